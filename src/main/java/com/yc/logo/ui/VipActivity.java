/*
 * Membership screen built on BasisVipActivity: a grid of VipEntity plans, each showing prices for
 * whichever pay methods payType enables, with the cell at the inherited index drawn selected and
 * taps passed to setIndex. The payment order arrives through typeListener, which hands it to
 * WeChatPay or ZFBPay. A logged-out user gets a LoginDialog; a successful login event reloads the
 * stored user and refreshes the time text, and while the grid binds, the name of the user's
 * current plan is written into vipName.
 */
package com.yc.logo.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.logo.R;
import com.yc.logo.dialog.LoginDialog;
import com.yc.logo.pay.WeChatPay;
import com.yc.logo.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {

    private GridView gv;
    private TextView time;
    private User user;
    private TextView vipName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // Every branch, error included, removes the loading layout, so it never outlives the order
        // request.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity entity) {
                WeChatPay.pay(VipActivity.this, entity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String orderInfo) {
                ZFBPay.startAlipay(VipActivity.this, orderInfo);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);

        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        // convert runs for each cell whenever the grid rebinds, so the highlight and vipName
        // follow the current index and user on each refresh.
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder,VipEntity item,int position) {
                View ll = holder.getView(R.id.ll_vip_item);
                TextView tv = holder.getView(R.id.tv_vip_item_name);
                TextView money = holder.getView(R.id.tv_vip_item_zfb);
                TextView money2 = holder.getView(R.id.tv_vip_item_wx);
                ImageView tj = holder.getView(R.id.iv_vip_tj);
                ll.setSelected(position == VipActivity.this.index);
                tv.setText(item.name);
                money.setText(DataUtils.getYuan()+item.zfbMoney);
                money2.setText(DataUtils.getYuan()+item.wxMoney);
                // Each price row is hidden when payType turns that method off, so a cell can show
                // two, one or no prices.
                money2.setVisibility(payType.isWxPay?View.VISIBLE:View.GONE);
                money.setVisibility(payType.isZfbPay?View.VISIBLE:View.GONE);
                // vipName is set as a side effect of binding: the plan whose id equals the user's
                // vipId names the membership, and with no match or no user the text keeps its
                // previous value.
                if (user!=null && !DataUtils.isEmpty(user.vipId)){//会员
                    if(user.vipId.equals(item.id)){//会员
                        vipName.setText(item.name);
                    }
                }
                // The badge is hidden for every plan.
                tj.setVisibility(View.GONE);
            }
        };
        gv.setAdapter(adapter);

        gv.setOnItemClickListener((parent, view, position, id) -> {
            setIndex(position);
        });
    }

    /**
     * Runs on the main thread for each LoginEventEntity; flag "1" means success. On failure user
     * keeps its previous value, which may be null, and setTimeText still runs with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity event) {
        if ("1".equals(event.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("会员中心");
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            setTimeText(user, time);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String data) {
                }
            });
        }
    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }

    @Override
    public void baseClick(View v) {

    }
}
