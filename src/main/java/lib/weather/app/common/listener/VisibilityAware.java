package lib.weather.app.common.listener;

/** A page whose visibility its host relays (onHiddenChanged, setUserVisibleHint); a tab page may also hear when it is shown or hidden. */
public interface VisibilityAware {
    default void onFragmentShow() {
    }

    default void onHideFragment() {
    }
}
