package lib.weather.app.common.listener;

/** Marks a page fragment that can be shown or hidden as a tab (onHiddenChanged). */
public interface VisibilityAware {
}
