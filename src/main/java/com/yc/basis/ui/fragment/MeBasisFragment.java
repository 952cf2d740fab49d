/*
 * Profile page base built on fragment_me_basis. initView pads the title for the status bar and
 * looks up the photo, name, login, ad switch and membership views, and initData makes this
 * fragment their click listener. onResume, the login or logout click and the ad switch click all
 * refresh the display through the subclass's setUser and setVipText.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.logo.R;

/**
 * 个人中心基类：头像、昵称、登录/退出、会员入口和广告开关。
 * 每次回到页面(onResume)刷新用户和会员文字。
 */
public abstract class MeBasisFragment extends BaseFragment {

    protected ImageView userPhoto;
    protected TextView userName;
    /**
     * 登录 / 退出登录按钮
     */
    protected TextView login;
    /**
     * 广告开关，选中为开
     */
    protected View vipKg;
    /**
     * 会员中心入口
     */
    protected TextView vip;

    /**
     * 显示登录信息
     */
    protected abstract void setUser();

    /**
     * 显示会员文字
     */
    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    @Override
    protected int setLayout() {
        return R.layout.fragment_me_basis;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_me_title));
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vipKg = findViewById(R.id.iv_me_ad);
        vip = findViewById(R.id.tv_me_vip);
    }

    @Override
    protected void initData() {
        // BaseFragment runs initView first, so these views have already been looked up here.
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        setVipText();
    }

    @Override
    public void baseClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_me_login) {
            if (SPUtils.isLogin()) {
                // The display is refreshed right after logout, because onResume does not run again
                // here.
                SPUtils.logout();
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (id == R.id.tv_me_vip) {
            startVipActivity();
        } else if (id == R.id.iv_me_ad) {
            // 只有会员能切换广告开关
            if (SPUtils.isVip()) {
                SPUtils.setAd(!SPUtils.getAd());
            }
            // This refresh runs for members and non-members alike; for a non-member the tap
            // changes nothing else.
            setVipText();
        }
    }
}
