package e.y.a.f.e.a;

import com.jess.arms.mvp.IView;

/** The weather container page's view; it has no members. */
public interface WeatherContainerView extends IView {
}
