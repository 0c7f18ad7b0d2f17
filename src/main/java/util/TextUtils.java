package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.JsonWriter;

import com.talradex.BuildConfig;
import com.talradex.state.ApplicationContext;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Map;
import java.security.SecureRandom;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

import app.text.LogTags;
import app.text.StringDecoder;
import app.text.TraceLogger;

public class TextUtils {

	static private final SecureRandom random = new SecureRandom();

	private TextUtils() {

	}

	/**
	 * Get the LocalBroadcastManager of the app.
	 *
	 * @return LocalBroadcastManager
     */
	public static LocalBroadcastManager getLocalBroadcastManager() {
		return LocalBroadcastManager.getInstance(ApplicationContext.get());
	}

	/**
	 * Generates an array of random bytes.
	 *
	 * @param length The length of the created array.
	 * @return Random bytes.
	 */
	@NonNull
	public static byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];

		random.nextBytes(bytes);

		return bytes;
	}

	/**
	 * Performs an XOR operation on the two given arrays of bytes (copying the
	 * remaining bytes of the longer one after the shorter one ends).
	 *
	 * @param left Left side of the XOR operation.
	 * @param right Right side of the XOR operation.
	 * @return Array of XORed bytes.
	 */
	@NonNull
	public static byte[] xorBytes(@NonNull byte[] left, @NonNull byte[] right) {
		int maximum = Math.max(left.length, right.length);
		int minimum = Math.min(left.length, right.length);
		byte[] result = new byte[maximum];

		int counter;

		for (counter = 0; counter < minimum; counter++) {
			result[counter] = (byte) (left[counter] ^ right[counter]);
		}

		for (; counter < left.length; counter++) {
			result[counter] = left[counter];
		}

		for (; counter < right.length; counter++) {
			result[counter] = right[counter];
		}

		return result;
	}

	/**
	 * Find the value for the given key in the map. If there are multiple
	 * possible matches, the first one is returned. The keys in the map
	 * are checked using a case-insensitive comparison.
	 * If the map is null or the key is null, it returns null.
	 *
	 * @param map Map to be checked
	 * @param key Key whose value should be looked up
	 * @return Value of the key.
	 */
	@Nullable
	public static String findValueIgnoreCase(@Nullable Map<String, String> map, @Nullable String key) {
		if (map == null || key == null) {
			return null;
		}

		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(key)) {
				return entry.getValue();
			}
		}

		return null;
	}

	/**
	 * Builds a description from the device model and the OS release, joined
	 * with decoded string parts.
	 *
	 * @return Device description.
	 */
	public static String getDeviceInfo() {
		return concat(
				Build.MODEL,
				StringDecoder.decodeString("", '\u00d0', '\u0005'),
				Build.VERSION.RELEASE,
				StringDecoder.decodeString("", 'b', '\u0002'),
				StringDecoder.decodeString("", '\u00f2', '\u0003'),
				StringDecoder.decodeString("", '*', '\u0005'));
	}
	/**
	 * Compresses the given data using Deflate.
	 *
	 * @param data Plain data
	 * @return Compressed data
	 * @throws IOException If writing the data fails
	 */
	@NonNull
	public static byte[] compress(@NonNull byte[] data) throws IOException {
		ByteArrayOutputStream byteArray = new ByteArrayOutputStream(data.length);
		DeflaterOutputStream output = new DeflaterOutputStream(byteArray);

		output.write(data);
		output.close();

		return byteArray.toByteArray();
	}

	/**
	 * Get the installer package of the application
	 *
	 * @param context Context
	 * @return Package name of the installer package.
     */
	public static String getInstallerPackage(@NonNull Context context) {
		PackageManager manager = context.getPackageManager();

		return manager.getInstallerPackageName(context.getPackageName());
	}

  @NonNull
  public static String buildJsonEntry(@Nullable String value) {
      String key = StringDecoder.decodeString("", '\u00a9', '\u0003');
      return buildJsonObject(key, value);
  }

  /**
	 * Converts the given JSONArray to an array of strings.
	 *
	 * @param data JSON data
	 * @return Collection of strings
	 */
	@Nullable
	public static String[] jsonArrayToStrings(@Nullable JSONArray data) {
		if (data != null) {
			String[] result = new String[data.length()];

			for (int counter = 0; counter < result.length; counter++) {
				result[counter] = data.optString(counter);
			}

			return result;
		}

		return null;
	}

	/**
	 * Concatenates all string into a single unit.
	 *
	 * @param strings String parts in the order their value is concatenated into
	 *     a single string.
	 * @return Concatenated string built from the given list of strings.
	 */
	public static String concat(final String... strings) {
		if (strings.length == 0) {
			return "";
		} else if (strings.length == 1) {
			return strings[0];
		} else {
			int size = 0;

			for (final String string : strings) {
				size += string.length();
			}

			CharBuffer buf = CharBuffer.allocate(size);

			for (final String string : strings) {
				buf.put(string);
			}

			return String.valueOf(buf.array());
		}
	}

	/**
	 * @return True if this is a testing version of the library.
     */
	public static boolean isTestingMode() {
		if (FlagHolder.testingMode) {
			return true;

		} else {
			return BuildConfig.TESTING_MODE;

		}
	}

    @NonNull
	private static String buildJsonObject(@NonNull String key, @Nullable String value) {
		StringWriter stringWriter = new StringWriter();

		JsonWriter writer = new JsonWriter(stringWriter);

		try {
			writer
					.beginObject()
					.name(key)
					.value(value)
					.endObject()
			;
		} catch (Exception e) {
			return StringDecoder.decodeString("", '\u00ac', '\u0003');
		} finally {
			closeQuietly(writer);
		}

		return stringWriter.toString();
	}

	/**
	 * Computes the HMAC from the given data.
	 *
	 * @param data Data to compute the HMAC from.
	 * @param key HMAC key
	 * @return HMAC
     */
	@Nullable
	public static byte[] computeMac(byte[] data, byte[] key) {
		SecretKeySpec macKey;

		if (key == null) {
			return null;
		}

		try {
			macKey = new SecretKeySpec(key, StringDecoder.decodeAndIntern("", '\u00ba', 'C', '\u0002'));

			final Mac mac = Mac.getInstance(StringDecoder.decodeAndIntern("", '\u00a7', '\u00a4', '\u0001'));

			mac.init(macKey);

			return mac.doFinal(data);
		} catch (Exception e) {
			TraceLogger.logMessage(LogTags.LogLevel.ERROR, e.toString());
		}

		return null;
	}

	/**
	 * Looks up the name of the method that called the caller of this method.
	 *
	 * @return Name of the caller method.
     */
	public static String getCallerMethodName() {
		return Thread.currentThread().getStackTrace()[3].getMethodName();
	}

	/**
	 * Closes a closeable quietly (i.e., it hides any exception from the
	 * caller).
	 *
	 * @param closeable A closeable object to close.
     */
	public static void closeQuietly(@Nullable Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
				// Close quietly.
			}
		}
	}

	/**
	 * Determines whether we have the required permission.
	 *
	 * @param context Application context
	 * @param permission Permission string.
     * @return Boolean whether the required permission is held by the
	 *			app.
     */
	public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * @param inputStream Stream to be read and converted to a string.
	 * @return Content of the stream in a string.
     */
	public static String readStream(InputStream inputStream) {
		InputStreamReader streamReader = new InputStreamReader(inputStream, Charset.forName(StringDecoder.decodeString("", '`', '\u0001')));

		StringBuilder result = new StringBuilder();

		BufferedReader reader = new BufferedReader(streamReader);

		String line;

		try {
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
		} catch (IOException e) {
			TraceLogger.logMessage(LogTags.LogLevel.ERROR, e.toString());
		} finally {
			closeQuietly(reader);
			closeQuietly(streamReader);
			closeQuietly(inputStream);
		}

		return result.toString();
	}

	/**
	 * @param context Application context
	 * @return Sensor manager from the application context.
     */
	@Nullable
	public static SensorManager getSensorManager(@NonNull Context context) {
		return (SensorManager)context.getSystemService(StringDecoder.decodeString("", '\u00eb', '\u0004'));
	}

}
