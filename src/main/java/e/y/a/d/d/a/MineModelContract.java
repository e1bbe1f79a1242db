package e.y.a.d.d.a;

import com.jess.arms.mvp.IModel;

/** The model of the Mine screen. */
public interface MineModelContract extends IModel {
}
