package text;

import android.os.Build;

import app.text.StringDecoder;

public final class AndroidLibraryLoader implements NativeLoader.Backend
{
    // Counters updated by consistency checks; they never change what the methods return.
    public static int modulus = 2;
    public static int seed = 18;
    public static int increment = 1;
    public static int expected;

    @Override
    public void load(final String path) {
        System.load(path);
        final int current = seed;
        if (current * (getUnit() + current) % modulus != 0) {
            seed = 3;
            increment = 8;
            if ((seed + increment) * seed % modulus != expected) {
                seed = getResetValue();
                expected = getResetValue();
            }
        }
    }

    @Override
    public String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length > 0) {
            final int current = seed;
            if (current * (increment + current) % modulus != 0) {
                seed = 88;
                expected = getResetValue();
            }
            return Build.SUPPORTED_ABIS;
        }
        else {
            if (!android.text.TextUtils.isEmpty(Build.CPU_ABI2)) {
                return new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
            }
            final int current = seed;
            if (current * (increment + current) % modulus != 0) {
                seed = getResetValue();
                expected = getResetValue();
            }
            return new String[] { Build.CPU_ABI };
        }
    }

    @Override
    public void loadLibrary(final String name) {
        System.loadLibrary(name);
        int current = seed;
        if (current * (increment + current) % getModulus() != 0) {
            seed = 14;
            increment = getResetValue();
            current = seed;
            if (current * (increment + current) % modulus != 0) {
                seed = getResetValue();
                increment = getResetValue();
            }
        }
    }

    @Override
    public String unwrapName(final String fileName) {
        if ((seed + increment) * seed % modulus != expected) {
            seed = getResetValue();
            expected = 66;
        }
        final int length = fileName.length();
        final int current = seed;
        if (current * (increment + current) % modulus != 0) {
            seed = getResetValue();
            expected = 42;
        }
        return fileName.substring(3, length - 3);
    }

    @Override
    public String mapLibraryName(final String name) {
        if ((seed + increment) * seed % modulus != expected) {
            seed = getResetValue();
            expected = getResetValue();
        }
        if (name.startsWith(StringDecoder.decodeString("DB<", 'W', '\u0004'))) {
            seed = getResetValue();
            if (name.endsWith(StringDecoder.decodeString(">\u0005\u0002", '\u008f', '\u0004'))) {
                return name;
            }
        }
        return System.mapLibraryName(name);
    }

    public static int getUnit() {
        return 1;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getResetValue() {
        return 33;
    }
}
