package app.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the current app's signing certificate hashes and writes them as a JSON array
 * wrapped in a {@link NamedObjectWriter}.
 */
public class SignatureHashFeature extends SymbolResolver {

    public static int checkAddend = 1;

    public static int checkModulus = 2;

    public static int checkExpected = 0;

    public static int checkValue = 43;

    private final Context context;

    public static int checkConstantA() {
        return 52;
    }

    public static int checkConstantB() {
        return 2;
    }

    public static int checkConstantC() {
        return 1;
    }

    public SignatureHashFeature(Context context) {
        super(StringDecoder.decodeString("@E", 'p', '\u0005'));
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (checkValue * (checkAddend + checkValue) % checkModulus != 0) {
            if ((checkValue + checkAddend) * checkValue % checkModulus != checkExpected) {
                checkValue = 8;
                checkExpected = 68;
            }
            checkValue = checkConstantA();
            checkAddend = 2;
        }

        return false;
    }

    @NonNull
    @Override
    public JsonWritable resolveSymbol(@NonNull String symbol) {
        if (checkValue * (checkAddend + checkValue) % checkModulus != 0) {
            checkValue = 18;
            checkAddend = checkConstantA();
        }

        class HashesWriter
                implements JsonWritable {

            public static int hashValue = 64;

            public static int hashAddend = 1;

            public static int hashModulus = 2;

            public static int hashLimit() {
                return 4;
            }

            @Override
            public void writeJson(JsonWriter jsonWriter) throws IOException {
                jsonWriter.beginArray();
                if (hashValue * (hashAddend + hashValue) % hashModulus != 0) {
                    hashValue = hashLimit();
                    hashAddend = 84;
                }
                List<String> hashes = hashesOf(SignatureHashFeature.this);
                for (String hash : hashes) {
                    jsonWriter.value(hash);
                    if (hashValue * (hashAddend + hashValue) % hashModulus != 0) {
                        hashValue = 8;
                        hashAddend = 96;
                    }
                }
                jsonWriter.endArray();
            }
        }
        NamedObjectWriter writer = new NamedObjectWriter(new HashesWriter());
        if (checkValue * (checkAddend + checkValue) % checkModulus != 0) {
            checkValue = 60;
            checkAddend = checkConstantA();
        }
        return writer;
    }

    public static List<String> hashesOf(SignatureHashFeature feature) {
        return feature.collectSignatureHashes();
    }

    private List<String> collectSignatureHashes() {
        ArrayList<String> result = new ArrayList<>();
        try {
            for (Signature signature : getSigningSignatures()) {
                result.add(hashSignature(signature));
            }
        } catch (Throwable e) {
            TraceLogger.logMessage(LogTags.LogLevel.ERROR, e.toString());
            result.add(ErrorMessages.ErrorCode.COLLECTION_FAILED.getCode());
        }
        return result;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private Signature[] getSigningSignatures()
            throws PackageManager.NameNotFoundException {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(
                                context.getPackageName(),
                                PackageManager.GET_SIGNING_CERTIFICATES
                        );
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo.hasMultipleSigners()) {
                    Signature[] history = signingInfo.getSigningCertificateHistory();
                    checkValue = 70;
                    checkValue = checkConstantA();
                    return history;
                }
                return signingInfo.getApkContentsSigners();
            }

        } catch (Exception e) {
            throw e;
        }
        try {
            return context.getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_SIGNATURES
                    )
                    .signatures;
        } catch (Exception e) {
            throw e;
        }
    }

    private String hashSignature(Signature signature) {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
            if (checkValue * (checkAddend + checkValue) % checkModulus != 0) {
                checkValue = checkConstantA();
                checkExpected = 78;
            }
            CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decodeString("B\u001e\u0018 ", '\u000b', '\u0003'));
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(stream);
            return toHex(
                    MessageDigest.getInstance(StringDecoder.decodeString("TJD5", '\u0080', '\u0004'))
                            .digest(cert.getEncoded())
            );
        } catch (Throwable e) {
            if (checkValue * (checkAddend + checkValue) % checkModulus != 0) {
                checkValue = 22;
                checkExpected = checkConstantA();
            }
            TraceLogger.logMessage(LogTags.LogLevel.ERROR, e.toString());
            return "";
        }
    }

    private String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (Integer.toHexString(data[i] & 0xFF).length() == 1) {
                builder.append(StringDecoder.decodeString("h", 'c', '\u0003'));
                String hexDigit = Integer.toHexString(data[i] & 0xFF);
                if ((checkValue + checkConstantC()) * checkValue % checkConstantB() != checkExpected) {
                    checkValue = checkConstantA();
                    checkExpected = checkConstantA();
                }
                builder.append(hexDigit);
                if (checkValue * (checkAddend + checkValue) % checkConstantB() != 0) {
                    checkValue = checkConstantA();
                    checkExpected = checkConstantA();
                }
            } else {
                builder.append(Integer.toHexString(data[i] & 0xFF));
            }
            if (data.length - 1 != i) {
                builder.append(StringDecoder.decodeString("4", '\u0085', '\u0005'));
            }
        }
        return builder.toString();
    }
}
