package com.IG.FixThePicture;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
