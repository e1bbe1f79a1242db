package e.y.a.d.d.a;

import com.jess.arms.mvp.IView;

/** The view of the Setting screen. */
public interface SettingViewContract extends IView {
}
