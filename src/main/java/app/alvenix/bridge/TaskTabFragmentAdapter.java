/*
 * Task-tab fragment provider whose tab callbacks are empty and whose getFragment builds a new
 * DefaultFragment on every call, so nothing is cached between calls.
 */
package app.alvenix.bridge;

import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.impl.fragment.DefaultFragment;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

/**
 *描 述：任务中心fragment
 */
public class TaskTabFragmentAdapter implements IPangrowthTaskTabFragment {
    /**
     * The callback is not stored, so no tab events are reported back through it.
     */
    @Override
    public void setTaskTabCallback(ITaskTabCallback iTaskTabCallback) {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void onTabVisible() {

    }

    @Override
    public void onTabInvisible() {

    }

    @Override
    public Fragment getFragment() {
        return new DefaultFragment();
    }
}
