/*
 * Membership purchase screen base: lists plans, shows the enabled payment channels and places
 * orders. It registers on EventBus in onCreate and unregisters in onDestroy. initData loads plans
 * and channel flags through HttpVip into mData and payType, then wires the two pay buttons. pay
 * checks login and the selected index, shows the overlay and hands the order to HttpVip with
 * typeListener. A successful pay event reloads everything through initData.
 */
package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心基类：套餐列表、支付方式和下单。子类在 initView 里给下面的控件赋值，
 * 再在 initData 里调用 super.initData()。
 */
public abstract class BasisVipActivity extends BasisBaseActivity {

    /**
     * Passed unchanged to HttpVip.order; subclasses assign it.
     */
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View wxZfLayout, zfbZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    /**
     * 选中的套餐
     */
    protected int index;
    /**
     * Passed to getVipList and read after it succeeds, to show or hide each channel's layout.
     */
    protected HttpVip.PayType payType = new HttpVip.PayType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 未登录时由子类打开登录
     */
    protected abstract void login();

    /**
     * 加载套餐和支付方式
     */
    @Override
    protected void initData() {
        HttpVip.getVipList(payType, new BaseHttpListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object data) {
                mData.clear();
                mData.addAll((List<VipEntity>) data);
                // Keeps the selection if it is still in range after a reload, and otherwise resets
                // it to the first plan; with 3 plans, an index of 5 becomes 0. An empty list also
                // leaves 0, which pay then rejects.
                if (index < 0 || index >= mData.size()) {
                    index = 0;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (wxZfLayout != null) {
                    wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                }
                if (zfbZfLayout != null) {
                    zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                }
            }

            // A failure leaves the list and the channel layouts as they were.
            @Override
            public void error(String data) {
            }
        });
        // The listeners are set again on each initData, including the reload after a payment, and
        // replace the earlier ones.
        if (zfbZf != null) {
            zfbZf.setOnClickListener(v -> pay(HttpVip.PAY_ZFB));
        }
        if (wxZf != null) {
            wxZf.setOnClickListener(v -> pay(HttpVip.PAY_WX));
        }
    }

    /**
     * 用选中的套餐和支付方式下单，结果交给 typeListener
     */
    private void pay(String payWay) {
        // Login is checked before the plan, so a signed-out user is sent to login even when no
        // plans are loaded.
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        if (index < 0 || index >= mData.size()) {
            Toaster.toast("请选择会员套餐");
            return;
        }
        showLoadLayout();
        HttpVip.order(mData.get(index), payWay, typeListener);
    }

    public void setIndex(int index) {
        this.index = index;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 会员到期时间文字
     */
    public void setTimeText(User user, TextView textView) {
        if (textView == null) {
            return;
        }
        if (user != null && user.isVip) {
            // Expiry times of 1000 ms or less are treated as lifetime membership, so a time of 0
            // shows the permanent label.
            if (user.time > 1000) {
                textView.setText("到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
            } else {
                textView.setText("永久会员");
            }
        } else {
            textView.setText("未开通会员");
        }
    }

    /**
     * 支付结果(失败已由支付处提示)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity event) {
        // Only the exact success text triggers the toast and the reload; any other message is
        // ignored here.
        if ("支付成功".equals(event.msg)) {
            Toaster.toast("支付成功");
            initData();
        }
    }
}
