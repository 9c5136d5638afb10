package tw.ixteno.Ad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
