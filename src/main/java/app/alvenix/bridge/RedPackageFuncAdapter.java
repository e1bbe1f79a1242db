/*
 * Default custom functions for the red-package feature. Every hook logs an error saying it is a
 * default empty implementation. The two pendant listener providers return null, openSchema returns
 * false, and the click and state-update hooks do nothing more.
 */
package app.alvenix.bridge;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

public class RedPackageFuncAdapter extends AbsRedPackageCustomFunc {

    @Override
    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        Logger.e("RedPackageFun", "pendantClickListenerProvider() 默认空实现 ");
        return null;
    }

    @Override
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        Logger.e("RedPackageFun", "pendantDefaultClickListenerProvider() 默认空实现 ");
        return null;
    }

    @Override
    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
        Logger.e("RedPackageFun", "excitingAdEventCallbackProvider() 默认空实现 ");

        // Unlike the pendant providers, this returns whatever the base class provides instead of
        // null.
        return super.excitingAdEventCallbackProvider();
    }

    @Override
    public void clickMicroAppButton(Context context, String schema) {
        Logger.e("RedPackageFun", "clickMicroAppButton() 默认空实现");
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        Logger.e("RedPackageFun", "openSchema() 默认空实现");
        // false reports the schema as not opened.
        return false;
    }

    @Override
    public void clickDPButton(Context context, DpSDKClickType clickType) {
        Logger.e("RedPackageFun", "clickDPButton() 默认空实现");
    }

    @Override
    public void updateRedPackageState(boolean b) {
        // The new state is only logged, not stored anywhere.
        Logger.e("RedPackageFun", "updateRedPackageState() 默认空实现 " + b);
    }
}
