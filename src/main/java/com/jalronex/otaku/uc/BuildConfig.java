package com.jalronex.otaku.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
