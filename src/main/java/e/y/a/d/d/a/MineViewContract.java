package e.y.a.d.d.a;

import com.jess.arms.mvp.IView;

/** The view of the Mine screen. */
public interface MineViewContract extends IView {
}
