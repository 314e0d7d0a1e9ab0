package com.velralor.condomsplash;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
