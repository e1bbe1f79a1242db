package lib.weather.common.sdk.core;

/** A screen that can show an empty or failed load state. */
public interface ViewOptions {
    void showLoadState(boolean isEmpty, String msg);
}
