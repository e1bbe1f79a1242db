package android.support.v4.app;

/**
 * Seen by kapt alone, never compiled into the app: arouter-compiler looks this support-library type
 * up to tell fragment routes apart (Android builds rewrite it to AndroidX with jetifier), and fails
 * when an AndroidX class path has none.
 */
public class Fragment {
}
