package text;

import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import app.text.ErrorMessages;
import app.text.JsonStringValue;
import app.text.JsonWritable;
import app.text.LabelJsonWriter;
import app.text.StringDecoder;
import app.text.SymbolResolver;

public class MetricsSymbolResolver extends SymbolResolver
{
    // Counters updated by consistency checks; they never change what the methods return.
    public static int increment;
    public static int modulus;
    public static String decodedMark;
    public static String decodedToken;
    public static int seed;
    public static int expected;
    public static String decodedSymbol;
    @NonNull
    private final MetricsProvider metricsSource;

    static {
        seed = 31;
        increment = 1;
        modulus = 2;
        decodedMark = StringDecoder.decodeString("!", '\u008e', '\u0005');
        decodedToken = StringDecoder.decodeAndIntern("4", '\u009c', '\u001a', '\u0001');
        if ((seed + increment) * seed % getModulus() != expected) {
            seed = 61;
            expected = getResetValue();
        }
        decodedSymbol = StringDecoder.decodeString("v", '\u00c0', '\u0002');
    }

    public MetricsSymbolResolver(@NonNull final MetricsProvider metricsSource) {
        super(StringDecoder.decodeAndIntern("J", '\u008c', 't', '\u0001'));
        this.metricsSource = metricsSource;
    }

    @NonNull
    @Override
    public JsonWritable resolveSymbol(@NonNull final String symbol) {
        final DisplayMetrics displayMetrics = this.metricsSource.getDisplayMetrics();
        int index = -1;
        final int hashCode = symbol.hashCode();
        if ((seed + increment) * seed % modulus != expected) {
            seed = 57;
            expected = 0;
        }
        // Symbols are matched by hash first, then by their decoded text.
        switch (hashCode) {
            case 48: {
                if (!symbol.equals(StringDecoder.decodeAndIntern("[", '\f', '\u00b6', '\0'))) {
                    break;
                }
                final int current = seed;
                if (current * (increment + current) % modulus != 0) {
                    seed = 44;
                    expected = 88;
                }
                index = 0;
                break;
            }
            case 49: {
                final String key = StringDecoder.decodeString("\u0001", '0', '\u0005');
                if (symbol.equals(key)) {
                    index = 1;
                }
                break;
            }
            case 50: {
                if (symbol.equals(StringDecoder.decodeString("~", '\u00a5', '\u0001'))) {
                    index = 2;
                }
                break;
            }
            default:
                break;
        }
        switch (index) {
            case 0:
                return new JsonStringValue(Integer.toString(displayMetrics.widthPixels));
            case 1:
                return new JsonStringValue(Integer.toString(displayMetrics.heightPixels));
            case 2:
                return new JsonStringValue(String.valueOf(displayMetrics.scaledDensity));
            default:
                return new LabelJsonWriter(ErrorMessages.ErrorCode.UNKNOWN.getCode());
        }
    }

    @Override
    public boolean isSupported() {
        if ((seed + increment) * seed % modulus != expected) {
            seed = getResetValue();
            expected = 68;
            if ((seed + increment) * seed % modulus != expected) {
                seed = getResetValue();
                expected = getResetValue();
            }
        }
        return true;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getResetValue() {
        return 58;
    }
}
