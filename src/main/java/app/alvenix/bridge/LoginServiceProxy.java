/*
 * Wraps another login service and forwards login and mini-game login results to it, logging each
 * call; with no delegate, both calls log an error and return false.
 */
package app.alvenix.bridge;

import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;

public class LoginServiceProxy extends AbsLoginService {


    /**
     * Null is allowed; each override then falls back to returning false.
     */
    public final AbsLoginService delegate;

    public LoginServiceProxy(AbsLoginService delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        Logger.d("LoginServiceProxy", "handleMicroGameLoginResult:" + requestCode + " "
                + resultCode + " " + (data == null ? "null" : data.toString()));
        if (delegate != null) {
            return delegate.handleMicroGameActivityLoginResult(requestCode, resultCode, data);
        }
        Logger.e("LoginServiceProxy", "handleMicroGameLoginResult:" + false);
        return false;
    }

    @Override
    public boolean login(Context context, PangrowthLoginType loginType, HashMap<String, Object> params) {
        // loginType.name() runs before the delegate check, so a null loginType throws here. The
        // logged flag is true when the context is null.
        Logger.d("LoginServiceProxy", "login:" + loginType.name() + ":mContext:" + (context == null));
        if (delegate != null) {
            return delegate.login(context, loginType, params);
        }
        Logger.e("LoginServiceProxy", "login()" + loginType.name());
        return false;
    }
}
