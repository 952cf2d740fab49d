/*
 * Covers the my-works tab and the personal centre. The first test saves two red bitmaps with
 * SaveUtils.saveBitmapZy and checks that the AI works page is empty while the other page lists
 * both. It then browses, shares and deletes them in LookPhotoDialog until the grid is empty. The
 * second test writes the user and token straight into SPUtils and pauses and resumes the activity
 * so the centre reads them. It then checks the name, VIP date, ad switch and sign-out. page()
 * finds a tab page's fragment by the tag FragmentPagerAdapter gives it.
 */
package com.yc.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.entity.User;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.logo.dialog.LoginDialog;
import com.yc.logo.dialog.LookPhotoDialog;
import com.yc.logo.ui.MainActivity;
import com.yc.logo.ui.VipActivity;
import com.yc.logo.ui.fragment.ThreeFragment;
import com.yc.logo.utils.SaveUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class WorksAndMeTest extends AppTest {

    @Test
    public void myWorksListsBrowsesAndDeletes() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String first = SaveUtils.saveBitmapZy(bitmap);
        idle();
        String second = SaveUtils.saveBitmapZy(bitmap);
        MainActivity activity = start();
        click(activity, R.id.tv_main_three);
        View aiPage = page(activity, 0);
        // Nothing was saved as AI work, so that page shows its empty-state view.
        assertTrue(aiPage.findViewById(R.id.tv_basis_no_message).isShown());

        click(activity, R.id.tv_three_zy);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_three)).getCurrentItem());
        View zyPage = page(activity, 1);
        RecyclerView grid = zyPage.findViewById(R.id.rlv_three_pager);
        // The two saved bitmaps give two grid items, and the empty-state view is hidden.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(zyPage.findViewById(R.id.tv_basis_no_message).isShown());

        clickItem(grid, 0);
        Dialog viewer = dialog();
        assertTrue(viewer instanceof LookPhotoDialog);
        ViewPager photos = viewer.findViewById(R.id.vp_look_photo);
        // From photo 0, left goes to index 1 and right back to 0.
        click(viewer.findViewById(R.id.iv_look_photo_left));
        assertEquals(1, photos.getCurrentItem());
        click(viewer.findViewById(R.id.iv_look_photo_right));
        assertEquals(0, photos.getCurrentItem());

        click(viewer.findViewById(R.id.fl_look_photo_fx));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // a swipe to the second photo, then delete: the file on screen goes
        File[] files = new File(first).getParentFile().listFiles();
        // Dragging by minus one page width pages forward to index 1.
        photos.beginFakeDrag();
        photos.fakeDragBy(-photos.getWidth());
        photos.endFakeDrag();
        idle();
        assertEquals(1, photos.getCurrentItem());
        // Deleting removes only the file on screen: the grid drops to 1 item and the viewer stays
        // open.
        click(viewer.findViewById(R.id.fl_look_photo_sc));
        assertFalse(files[1].exists());
        assertTrue(files[0].exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(viewer.isShowing());
        // Deleting the last photo closes the viewer, empties the grid and brings back the
        // empty-state view.
        click(viewer.findViewById(R.id.fl_look_photo_sc));
        assertFalse(new File(first).exists() || new File(second).exists());
        assertFalse(viewer.isShowing());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(zyPage.findViewById(R.id.tv_basis_no_message).isShown());
    }

    @Test
    public void personalCentreFollowsSignInAndSignsOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        click(activity, R.id.tv_main_me);
        assertEquals("未登录", text(activity, R.id.tv_me_name));
        assertEquals("登录", text(activity, R.id.tv_me_login));
        click(activity, R.id.tv_me_login);
        assertTrue(dialog() instanceof LoginDialog);
        dialog().dismiss();

        // a sign-in elsewhere (the phone sign-in screen) shows on return
        User user = new User();
        user.name = "云川";
        user.isVip = true;
        // The expiry is in epoch milliseconds and is shown as yyyy-MM-dd in the VIP label checked
        // below.
        user.time = 1893456000000L;
        SPUtils.setToken("token");
        SPUtils.setUser(user);
        // The centre reads the stored user again on resume, so the values written above appear
        // only after this pause and resume.
        controller.pause().resume();
        idle();
        assertEquals("云川", text(activity, R.id.tv_me_name));
        assertEquals("退出登录", text(activity, R.id.tv_me_login));
        assertEquals("会员中心   到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"), text(activity, R.id.tv_me_vip));
        View adSwitch = activity.findViewById(R.id.iv_me_ad);
        // Each tap flips both the switch's selection and SPUtils.getAd(); the third tap leaves
        // both on before sign-out.
        assertFalse(adSwitch.isSelected());
        click(adSwitch);
        assertTrue(adSwitch.isSelected() && SPUtils.getAd());
        click(adSwitch);
        assertFalse(adSwitch.isSelected() || SPUtils.getAd());
        click(adSwitch);
        click(activity, R.id.tv_me_vip);
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());

        // While signed in, the same button signs out and resets the name, button and VIP labels.
        click(activity, R.id.tv_me_login);
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(activity, R.id.tv_me_name));
        assertEquals("登录", text(activity, R.id.tv_me_login));
        assertEquals("会员中心", text(activity, R.id.tv_me_vip));
        // the flag was left on, but a user who is not VIP sees it off and can't turn it
        click(adSwitch);
        assertFalse(adSwitch.isSelected());
    }

    /**
     * The page view of my works' tab i.
     */
    private static View page(MainActivity activity, int i) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThreeFragment) {
                // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" +
                // position, so tab i is found without a reference to the adapter.
                return fragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_three + ":" + i).getView();
            }
        }
        throw new AssertionError("no my works");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
