package lib.weather.app.common.listener;

/** A tab page that hears when its host shows or hides it. */
public interface VisibilityAware {
    void onFragmentShow();

    void onHideFragment();
}
