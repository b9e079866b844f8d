package cn.pelvitec.joke.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
