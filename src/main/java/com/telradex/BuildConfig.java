package com.telradex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
