package com.RenraVel.baby;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
