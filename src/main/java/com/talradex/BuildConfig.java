package com.talradex;

public final class BuildConfig {
    public static final boolean TESTING_MODE = false;
}
