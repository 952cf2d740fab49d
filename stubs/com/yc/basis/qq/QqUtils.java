/*
 * Stand-in: replaces QQ sign-in (the QQ open SDK and the maker's server behind it), which is not
 * part of this build. It says so and reports a failed sign-in.
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class QqUtils {

    private static final QqUtils INSTANCE = new QqUtils();

    private QqUtils() {
    }

    public static QqUtils getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Toaster.toast("QQ登录暂不可用");
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
