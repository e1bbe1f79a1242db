/*
 * Adapts an account-config interface onto an injected login service and a shared user-id source.
 * Login state and the user id both come from AppContextProvider.getUserId(), so a logged-in user
 * is one with a non-empty id. GxxGxQxI stores the context that GQQQ later passes to the login
 * service, so until it is called, login runs with a null context.
 */
package app.alvenix.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

/**
 *描 述：兼容account的服务
 */
public class AccountConfigAdapter implements IAccountConfig {
    /**
     * May be null; GQQQ then only logs and starts no login.
     */
    public AbsLoginService loginService;
    /**
     * Set only by GxxGxQxI and null until then.
     */
    public Context context;

    public AccountConfigAdapter(AbsLoginService loginService) {
        this.loginService = loginService;
    }

    /**
     * Whatever loginType is passed, the service is always asked for PangrowthLoginType.REDPACKAGE
     * with no extra params; the callback is not invoked here.
     */
    public void GQQQ(LoginType loginType, ILoginCallback iLoginCallback) {
        Logger.d("LoginServiceAdapter", "login()：" + loginType);

        if (loginService != null) {
            loginService.login(context, PangrowthLoginType.REDPACKAGE, null);
        }
    }

    public void QnGGxinQ(IAccountDepend iAccountDepend) {

    }

    public void GxxGxQxI(@NonNull Context context) {
        this.context = context;

    }

    public boolean InxGxnIGG() {
        String userId = AppContextProvider.getUserId();
        // A null or empty id gives false; any other id gives true.
        boolean isLogin = !TextUtils.isEmpty(userId);
        Logger.d("LoginServiceAdapter", "isLogin:" + isLogin);
        return isLogin;
    }

    public String nIix() {
        Logger.d("LoginServiceAdapter", "getUserId:" + AppContextProvider.getUserId());

        // Returns whatever AppContextProvider holds, null included, without checking login state
        // first.
        String userId = AppContextProvider.getUserId();

        return userId;
    }

    public void IQGQ(Activity activity) {

    }
}
