package e.y.a.f.e.a;

import com.jess.arms.mvp.IModel;

/** The weather container page's model; it has no members. */
public interface WeatherContainerContract extends IModel {
}
