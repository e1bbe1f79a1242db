package lib.weather.app.common.listener;

/** A page whose visibility its host relays (onHiddenChanged, setUserVisibleHint). */
public interface VisibilityAware {
}
