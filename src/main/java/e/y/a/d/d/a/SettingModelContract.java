package e.y.a.d.d.a;

import com.jess.arms.mvp.IModel;

/** The model of the Setting screen. */
public interface SettingModelContract extends IModel {
}
