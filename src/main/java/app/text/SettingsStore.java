/*
 * Keeps two string maps, current values and defaults, each replaced as a whole, plus counters, a
 * ready flag and two timestamps. String arrays of alternating keys and values go through
 * parsePairs, then loadPairs hands the result to setValues and initialize hands it to
 * replaceDefaults. A replacement happens only when the new map's hash code differs from the stored
 * one's, and each replacement bumps its counter, restamps its time and clears the ready flag. Many
 * methods also rewrite the static check fields, which every instance shares.
 */
package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talradex.perf.TimeTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SettingsStore {

	/**
	 * The caller's map is stored by reference, so later changes the caller makes to it show
	 * through getValues.
	 */
	@NonNull
	private Map<String, String> values = new HashMap<>();

	@NonNull
	private Map<String, String> defaults = new HashMap<>();

	/**
	 * Counts only the setValues calls that actually replaced the map, not every call.
	 */
	@NonNull
	private final AtomicInteger updateCount = new AtomicInteger(0);

	@NonNull
	private final AtomicInteger loadCount = new AtomicInteger(0);

	/**
	 * Cleared on every accepted replacement of values or defaults; only setReady can set it true
	 * again.
	 */
	@NonNull
	private final AtomicBoolean ready = new AtomicBoolean(false);

	/**
	 * Both timestamps start at construction, so before any replacement the elapsed getters measure
	 * from object creation.
	 */
	private long lastUpdateTime = System.currentTimeMillis();
	private long startTime = System.currentTimeMillis();

	public int getUpdateCount() {
		checkMultiplier = getEightyOne();
		return updateCount.get();
	}

	public int getLoadCount() {
		if (getEightyOne() * (checkOffset + getEightyOne()) % checkDivisor != 0) {
			checkMultiplier = 4;
			checkRemainder = 41;
		}
		if ((checkMultiplier + getOne()) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = 74;
			checkRemainder = getEightyOne();
		}
		return loadCount.get();
	}

	public void replaceDefaults(@NonNull Map<String, String> map) {
		// A map whose hash code equals the current one's, including an equal map, is ignored, with
		// no counter bump and no reset.
		if (map.hashCode() != defaults.hashCode()) {
			defaults = map;
			loadCount.getAndIncrement();
			int i = checkMultiplier;
			int product = i * (checkOffset + i);
			int divisor = checkDivisor;
			if (product % getTwo() != 0) {
				checkMultiplier = 4;
				checkRemainder = 0;
			}
			if (product % divisor != 0) {
				checkMultiplier = getEightyOne();
				checkRemainder = 34;
			}
			// getElapsedTime measures from this moment after each accepted change of defaults.
			startTime = System.currentTimeMillis();
			ready.set(false);
		}
	}

	@NonNull
	public Map<String, String> getDefaults() {
		return defaults;
	}

	@NonNull
	public Map<String, String> getValues() {
		if ((checkMultiplier + checkOffset) * checkMultiplier % getTwo() != checkRemainder) {
			int i = checkMultiplier;
			if (i * (checkOffset + i) % getTwo() != 0) {
				checkMultiplier = getEightyOne();
				checkRemainder = 76;
			}
			checkMultiplier = 16;
			checkRemainder = getEightyOne();
		}
		return values;
	}

	public void setValues(@NonNull Map<String, String> map) {
		// Same hash-code gate as replaceDefaults: for example two empty maps both hash to 0, so
		// passing an empty map while values is empty changes nothing.
		if (map.hashCode() != values.hashCode()) {
			values = map;
			updateCount.getAndIncrement();
			if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
				checkMultiplier = getEightyOne();
				checkRemainder = getEightyOne();
			}
			if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
				checkMultiplier = getEightyOne();
				checkRemainder = getEightyOne();
			}
			lastUpdateTime = System.currentTimeMillis();
			ready.set(false);
		}
	}

	public void loadPairs(@Nullable String[] pairs) {
		int i = checkMultiplier;
		if (i * (checkOffset + i) % checkDivisor != 0) {
			if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
				checkMultiplier = 85;
				checkRemainder = getEightyOne();
			}
			checkMultiplier = getEightyOne();
			checkOffset = 90;
		}
		// A null array, an odd length or a null value makes parsePairs throw before setValues
		// runs, so the stored values stay as they were and the error is only logged.
		try {
			setValues(parsePairs(pairs));
		} catch (Exception e) {
			TraceLogger.logMessage(LogTags.LogLevel.level, e.toString());
		}
	}

	public void initialize(@Nullable String[] pairs) {
		try {
			// The end time below is recorded only when parsing succeeds, even if replaceDefaults
			// then skips the map because its hash code matches.
			replaceDefaults(parsePairs(pairs));
			TimeTracker.Holder.saveInitializationEndTime();
		} catch (Exception e) {
			if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
				checkMultiplier = 68;
				checkRemainder = 60;
			}
			int i = checkMultiplier;
			if (i * (i + checkOffset) % checkDivisor != 0) {
				checkMultiplier = getEightyOne();
				checkRemainder = 99;
			}
			TraceLogger.logMessage(LogTags.LogLevel.level, e.toString());
		}
	}

	public int getMillisSinceUpdate() {
		long elapsed = System.currentTimeMillis() - lastUpdateTime;
		int i = checkMultiplier;
		if (i * (checkOffset + i) % checkDivisor != getZero()) {
			if ((getEightyOne() + checkOffset) * getEightyOne() % checkDivisor != checkRemainder) {
				checkMultiplier = 32;
				checkRemainder = getEightyOne();
			}
			checkMultiplier = 51;
			checkRemainder = 62;
		}
		// The cast keeps the low 32 bits, so a gap above Integer.MAX_VALUE milliseconds, about
		// 24.8 days, comes back wrong, possibly negative.
		return (int) elapsed;
	}

	public int getElapsedTime() {
		long time = System.currentTimeMillis() - startTime;
		int i = checkMultiplier;
		int i2 = checkOffset;
		if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = getEightyOne();
			checkRemainder = 37;
		}
		if ((i + i2) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = 0;
			checkRemainder = 55;
		}
		return (int) time;
	}

	public boolean isReady() {
		if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = 37;
			checkRemainder = getEightyOne();
		}
		if (checkMultiplier * (checkOffset + checkMultiplier) % checkDivisor != 0) {
			checkMultiplier = 87;
			checkRemainder = 32;
		}
		return ready.get();
	}

	public void setReady(boolean value) {
		if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = getEightyOne();
			checkRemainder = 56;
		}
		ready.set(value);
		if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = getEightyOne();
			checkRemainder = 50;
		}
	}

	// Builds a map from an array of alternating keys and values.
	@NonNull
	private Map<String, String> parsePairs(@Nullable String[] pairs) throws Exception {
		Map<String, String> map = new HashMap<>();
		if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = getEightyOne();
			checkRemainder = getEightyOne();
		}
		// Null and odd-length arrays fail with the same error code, so callers cannot tell them
		// apart by code.
		if (pairs == null) {
			throw new Exception(ErrorMessages.ErrorCode.missingArray.getCode());
		}
		if (pairs.length % 2 != 0) {
			throw new Exception(ErrorMessages.ErrorCode.missingArray.getCode());
		}
		// For example {"a","1","b","2"} yields {a=1, b=2}; a repeated key keeps the later value,
		// and a null key is accepted, since HashMap allows it and only values are checked.
		for (int i = 0; i < pairs.length; i += 2) {
			int valueIndex = i + 1;
			// The even-length check above means this test always passes, so every key gets a
			// value.
			if (valueIndex < pairs.length) {
				if (pairs[valueIndex] == null) {
					throw new Exception(ErrorMessages.ErrorCode.invalidPair.getCode());
				}
				map.put(pairs[i], pairs[valueIndex]);
			}
		}
		if ((checkMultiplier + checkOffset) * checkMultiplier % checkDivisor != checkRemainder) {
			checkMultiplier = getEightyOne();
			checkRemainder = 7;
		}
		return map;
	}

	public static int getOne() {
		return 1;
	}

	public static int getZero() {
		return 0;
	}

	public static int getEightyOne() {
		return 81;
	}

	public static int getTwo() {
		return 2;
	}

	// Values for the consistency checks scattered through this class.
	public static int checkMultiplier = 79;
	public static int checkDivisor = 2;
	public static int checkOffset = 1;
	public static int checkRemainder = 0;
}
