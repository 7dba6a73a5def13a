package com.elbelia.optimizer2016;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
