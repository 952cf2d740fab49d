/*
 * Fills in the profile page's user and membership views from values read through SPUtils, and
 * routes the login and membership actions. The view fields used here, and the callers of these
 * overrides, come from MeBasisFragment.
 */
package com.yc.logo.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.logo.R;
import com.yc.logo.dialog.LoginDialog;
import com.yc.logo.ui.VipActivity;

/**
 * 个人中心
 */

public class MeFragment extends MeBasisFragment {

    /**
     *设置登录信息
     */
    @Override
    protected void setUser() {
        // An empty stored token counts as logged out and shows the default avatar. Otherwise the
        // stored user supplies the photo and name, and the button switches to its log-out text.
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    /**
     * 设置vip文字信息
     */
    @Override
    protected void setVipText() {
        if (SPUtils.isVip()) {
            // For members, the switch's selected state follows SPUtils.getAd(); for non-members it
            // is always cleared.
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // Only a stored time above 1000 is shown as a yyyy-MM-dd expiry date; a value such as
            // 0 leaves the plain label.
            if (time > 1000) {
                vip.setText("会员中心   到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        // Linkify.ALL makes web, email and phone patterns in linkTv tappable; this runs on every
        // call.
        Linkify.addLinks(this.<TextView>findViewById(R.id.linkTv), Linkify.ALL);
    }

    /**
     * 登录
     */
    @Override
    protected void login() {
        // This check uses isLogin rather than the token test in setUser; when it reports logged
        // in, nothing happens.
        if (!SPUtils.isLogin()) {
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
