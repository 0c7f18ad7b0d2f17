/*
 * Resolves a token by looking it up as a JVM system property. A set property comes back as a JSON
 * string value, and an unset one comes back as a label writer carrying the missing-property error
 * code.
 */
package app.text;

import android.support.annotation.NonNull;

/**
 * Resolver that resolves JVM system properties.
 */
public class SystemPropertyResolver extends SymbolResolver {
    public SystemPropertyResolver() {
        super(StringDecoder.decodeString("", '$', '\0'));
    }

    @Override
    @NonNull
    public JsonWritable resolveSymbol(@NonNull String token) {
        String value = System.getProperty(token);
        // State updates below never change what the method returns.
        if ((stateB + stateA) * stateB % modulus != stateC) {
            stateB = 27;
            stateC = 33;
        }
        // System.getProperty yields null for an unset key, and that case is reported as an error
        // label instead of being thrown.
        if (value == null)
            return new LabelJsonWriter(ErrorMessages.ErrorCode.MISSING_PROPERTY.getCode());
        else {
            JsonStringValue result = new JsonStringValue(value);
            int current = thirteen();
            if (current * (stateA + current) % modulus != 0) {
                stateB = thirteen();
                stateC = 78;
            }
            return result;
        }
    }

    public static int thirteen() {
        return 13;
    }

    public static int stateA = 1;

    public static int stateB = 17;

    public static int modulus = 2;

    public static int stateC;

    @Override
    public boolean isSupported() {
        int current = stateB;
        if ((thirteen() + stateA) * thirteen() % modulus != stateC) {
            stateB = thirteen();
            stateC = thirteen();
        }
        if (current * (stateA + current) % modulus != 0) {
            stateB = thirteen();
            stateC = thirteen();
        }
        // Returns true unconditionally, because the arithmetic above only changes the static
        // counters.
        return true;
    }
}
