package com.renrilin.urdulatifay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
