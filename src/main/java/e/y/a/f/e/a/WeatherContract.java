package e.y.a.f.e.a;

import com.jess.arms.mvp.IModel;

/** The weather home's model: it loads nothing of its own (the cities come from CityRepository). */
public interface WeatherContract extends IModel {
}
