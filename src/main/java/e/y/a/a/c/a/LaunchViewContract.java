package e.y.a.a.c.a;

import com.jess.arms.mvp.IView;

/** The view of the launch screen. */
public interface LaunchViewContract extends IView {
    /** Leaves the launch screen for the drawer MainActivity. */
    void goToMain();

    /** The launch screen is itself the page that shows the splash ad while it loads, so it stays. */
    default void goToLoadingPage() {
    }
}
