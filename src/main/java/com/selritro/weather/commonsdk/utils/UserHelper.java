package com.selritro.weather.commonsdk.utils;

import android.content.Context;

import com.selritro.weather.commonsdk.bean.LoginBean;

/** The signed-in user, kept in the app's store. */
public final class UserHelper {
    private UserHelper() {
    }

    public static void saveLogin(Context context, LoginBean login) {
        SpUtils.put("sp_user_login", login);
    }
}
