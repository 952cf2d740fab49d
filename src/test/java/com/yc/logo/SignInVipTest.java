/*
 * Covers signing in and the VIP centre. The tests exercise the sign-in sheet's QQ, WeChat, phone
 * and cancel buttons. On the phone screen they check the number and code rules, the 60-second
 * resend countdown run on the main looper's clock, the agreement links and the agreement toggle.
 * In the VIP centre they check the response to LoginEventEntity posts, the plan grid and Alipay
 * payments, whose results arrive as PayEntity events on EventBus. The use counter and trial rules
 * in VipUtils and BuildConfigUtils are also tested. The @After method resets the static PayTask
 * answer, unregisters the Payments subscriber and destroys any VIP activity a test built.
 */
package com.yc.logo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.ui.WebActivity;
import com.yc.basis.utils.SPUtils;
import com.yc.logo.dialog.LoginDialog;
import com.yc.logo.ui.LoginActivity;
import com.yc.logo.ui.MainActivity;
import com.yc.logo.ui.VipActivity;
import com.yc.logo.utils.BuildConfigUtils;
import com.yc.logo.utils.VipUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SignInVipTest extends AppTest {

    /**
     * Kept in a field so stopPayments can destroy the activity even when a test fails midway.
     */
    private ActivityController<VipActivity> vip;
    /**
     * One subscriber per test instance, collecting payment messages in arrival order.
     */
    private final Payments payments = new Payments();

    @After
    public void stopPayments() {
        // PayTask's paid flag is static and outlives the test, so it goes back to unpaid here or
        // later tests would see payments succeed.
        PayTask.answerPaid(false);
        EventBus.getDefault().unregister(payments);
        if (vip != null) {
            vip.destroy();
        }
    }

    @Test
    public void signInSheetOffersQqWeChatPhoneAndCancel() {
        MainActivity activity = start();
        click(activity, R.id.tv_main_me);

        // sheet() is called again for each button, so every tap starts from a newly opened sheet.
        click(sheet(activity).findViewById(R.id.iv_login_qq));
        assertEquals("QQ登录暂不可用", toast());
        click(sheet(activity).findViewById(R.id.iv_login_wx));
        assertEquals("请先安装微信", toast());
        Dialog sheet = sheet(activity);
        // The phone option closes the sheet and starts LoginActivity.
        click(sheet.findViewById(R.id.iv_login_sj));
        assertFalse(sheet.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        sheet = sheet(activity);
        click(sheet.findViewById(R.id.iv_dialog_cancel));
        assertFalse(sheet.isShowing());
        // Cancel starts nothing, so there is no next started intent.
        assertEquals(null, nextStarted());
    }

    @Test
    public void phoneSignInChecksCountsDownAndSignsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_login_phone);
        EditText code = activity.findViewById(R.id.et_login_yzm);
        TextView send = activity.findViewById(R.id.tv_login_send);
        TextView xy = activity.findViewById(R.id.tv_login_xy);

        // Ten digits are refused; the eleven-digit number below is accepted.
        phone.setText("1391234567");
        click(send);
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13912345678");
        click(send);
        assertEquals("发送成功", toast());
        // The button counts down from 60S and stays disabled; idleFor moves the paused main
        // looper's clock forward and runs what falls due, giving 59S after 1 s and re-enabling it
        // after 60 more.
        assertEquals("60S", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59S", send.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());

        // Each span in the agreement line opens WebActivity with the matching BasisInfo URL.
        Intent page = link(xy, "用户协议");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BasisInfo.XY_URL, page.getStringExtra(WebActivity.URL));
        assertEquals(BasisInfo.ZC_URL, link(xy, "隐私政策").getStringExtra(WebActivity.URL));

        // Sign-in checks run in order: the phone number first, then a 6-digit code (5 digits
        // fail), then agreement.
        phone.setText("139");
        click(activity, R.id.tv_login_dl);
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13912345678");
        code.setText("12345");
        click(activity, R.id.tv_login_dl);
        assertEquals("请输入正确的验证码", toast());
        code.setText("123456");
        click(activity, R.id.tv_login_dl);
        assertEquals("请先阅读和同意协议", toast());
        // Each tap on the agreement line flips the stored flag, so three taps leave it set.
        click(xy);
        assertTrue(SPUtils.getAgree());
        click(xy);
        assertFalse(SPUtils.getAgree());
        click(xy);
        click(activity, R.id.tv_login_dl);
        // Success finishes the screen, marks the user signed in and masks the name's middle four
        // digits: 13912345678 → 139****5678.
        assertEquals("登录成功", toast());
        assertTrue(activity.isFinishing());
        assertTrue(SPUtils.isLogin());
        assertEquals("139****5678", SPUtils.getUser().name);
    }

    @Test
    public void vipCentreAsksForSignInAndFollowsSignInEvents() {
        vip = Robolectric.buildActivity(VipActivity.class).setup();
        idle();
        // Opening the VIP centre signed out shows the sign-in dialog at once.
        assertTrue(dialog() instanceof LoginDialog);
        assertTrue(dialog().isShowing());

        signIn(true);
        // The posted login event makes the centre read the user again, and after signIn(true) it
        // shows the lifetime-member label.
        EventBus.getDefault().post(new LoginEventEntity("1"));
        idle();
        assertEquals("永久会员", ((TextView) vip.get().findViewById(R.id.tv_vip_time)).getText().toString());
    }

    @Test
    public void vipCentreListsSelectsAndPaysByAlipay() {
        signIn(false);
        EventBus.getDefault().register(payments);
        vip = Robolectric.buildActivity(VipActivity.class).setup();
        idle();
        VipActivity activity = vip.get();
        assertEquals("未开通会员", ((TextView) activity.findViewById(R.id.tv_vip_time)).getText().toString());
        GridView gv = activity.findViewById(R.id.gv_vip);
        // The grid has three plans; cell 2 is the annual plan at ¥128 under both Alipay and
        // WeChat.
        assertEquals(3, gv.getAdapter().getCount());
        View cell = gv.getAdapter().getView(2, null, gv);
        assertEquals("年度会员", ((TextView) cell.findViewById(R.id.tv_vip_item_name)).getText().toString());
        assertEquals("¥128", ((TextView) cell.findViewById(R.id.tv_vip_item_zfb)).getText().toString());
        assertEquals("¥128", ((TextView) cell.findViewById(R.id.tv_vip_item_wx)).getText().toString());

        // Runs the grid's item-click listener for position 2; cells are then built afresh with a
        // null convertView, so their selection comes from the adapter alone.
        gv.performItemClick(cell, 2, 2);
        assertTrue(gv.getAdapter().getView(2, null, gv).findViewById(R.id.ll_vip_item).isSelected());
        assertFalse(gv.getAdapter().getView(0, null, gv).findViewById(R.id.ll_vip_item).isSelected());

        // While PayTask answers unpaid (status 6001) the payment reports failure; after
        // answerPaid(true) it answers 9000 and reports success.
        click(activity, R.id.tv_vip_zfb);
        awaitPayment(1);
        assertEquals("支付失败", toast());
        PayTask.answerPaid(true);
        click(activity, R.id.tv_vip_zfb);
        awaitPayment(2);
        assertEquals("支付成功", toast());
        // Both results reach the subscriber, in the order paid.
        assertEquals(Arrays.asList("支付失败", "支付成功"), payments.msgs);
    }

    @Test
    public void useCountStopsPast200() {
        // The count is set to 200 directly, then saveNumber raises it to 201 and a second call
        // leaves it at 201.
        VipUtils.editor.putInt("Number", 200).commit();
        VipUtils.saveNumber();
        assertEquals(201, VipUtils.getNumber());
        VipUtils.saveNumber();
        assertEquals(201, VipUtils.getNumber());
    }

    @Test
    public void expiredTrialLeavesNonVipUserNonVip() {
        signIn(false);
        VipUtils.editor.putInt("Number", 0).commit();
        // With the counter at 0, neither isTime() nor isHuaWei() holds, and isVip() is false for a
        // signed-in non-VIP user.
        assertFalse(BuildConfigUtils.isTime());
        assertFalse(BuildConfigUtils.isHuaWei());
        assertFalse(VipUtils.isVip());
    }

    /** Opens the sign-in sheet from the personal centre's sign-in button. */
    private static Dialog sheet(MainActivity activity) {
        click(activity, R.id.tv_me_login);
        Dialog sheet = dialog();
        assertTrue(sheet instanceof LoginDialog);
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** Taps the agreement line's link on word and returns the page it starts. */
    private static Intent link(TextView xy, String word) {
        // Finds the ClickableSpan whose covered text equals word, clicks it and checks that the
        // started page's title is that word; fails if no span matches.
        Spanned text = (Spanned) xy.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (word.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                span.onClick(xy);
                idle();
                Intent page = nextStarted();
                assertEquals(word, page.getStringExtra(WebActivity.TITLE));
                return page;
            }
        }
        throw new AssertionError("no link " + word);
    }

    /** ZFBPay pays on a worker thread and posts back: idles until the nth result arrives. */
    private void awaitPayment(int n) {
        // Idles up to 50 times; the exact-count assert then also fails if more than n results
        // came.
        for (int i = 0; i < 50 && payments.msgs.size() < n; i++) {
            idle();
        }
        assertEquals(n, payments.msgs.size());
    }

    public static class Payments {
        final List<String> msgs = new ArrayList<>();

        @Subscribe
        public void onPay(PayEntity event) {
            msgs.add(event.msg);
        }
    }
}
