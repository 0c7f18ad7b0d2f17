package util;

// Set to run the library in testing mode.
public final class FlagHolder {
    public static boolean testingMode;
}
