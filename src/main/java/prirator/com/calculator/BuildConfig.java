package prirator.com.calculator;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
