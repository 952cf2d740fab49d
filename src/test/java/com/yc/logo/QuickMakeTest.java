/*
 * Drives the quick-make tab and the template screen. The first two tests type a name, press design
 * and tap a grid cell. They check the "photo" extra of the started intent: PREVIEW, then the name,
 * a font file chosen by the cell and a short text. The third test checks that the template
 * screen's tab list and ViewPager follow each other and survive recreation. The fourth walks the
 * AI dialog's save button through sign-in, the VIP offer and saving. shown() finds the page
 * currently resumed.
 */
package com.yc.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.File10Util;
import com.yc.logo.adapter.TypeAdapter;
import com.yc.logo.dialog.AiDialog;
import com.yc.logo.dialog.LoginDialog;
import com.yc.logo.ui.DataListActivity;
import com.yc.logo.ui.MainActivity;
import com.yc.logo.ui.VipActivity;
import com.yc.logo.utils.VipUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class QuickMakeTest extends AppTest {

    /**
     * The name goes straight after txt=, followed by &txtfont= and &minitxt= parts.
     */
    private static final String PREVIEW = "http://www.uugai.com/logoa/ziphp/ziti_a.php?txt=";

    @Test
    public void quickMakeFillsTheGridForTheName() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.rlv_one);
        // The grid holds 96 cells before any name is typed.
        assertEquals(96, grid.getAdapter().getItemCount());
        clickItem(grid, 0);
        // The untouched page previews a preset name, with z001.ttf for cell 0 and the name's
        // pinyin as minitxt.
        assertEquals(PREVIEW + "蓝鲸设计&txtfont=z001.ttf&minitxt=lanjingsheji", nextStarted().getStringExtra("photo"));

        ((EditText) activity.findViewById(R.id.et_one_name)).setText("云川设计");
        // Pressing design rebuilds the grid for the typed name, still with 96 cells.
        click(activity, R.id.tv_one_sj);
        assertEquals(96, grid.getAdapter().getItemCount());
        // Fonts run cell 0 → z001, cell 1 → z002 and cell 95 → z409, so the font number is not
        // simply the cell index plus one.
        clickItem(grid, 95);
        Intent intent = nextStarted();
        assertEquals(DataListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PREVIEW + "云川设计&txtfont=z409.ttf&minitxt=yunchuansheji", intent.getStringExtra("photo"));

        ((EditText) activity.findViewById(R.id.et_one_py)).setText("YC");
        // With the pinyin field filled, minitxt takes that text ("YC") instead of the name's
        // pinyin.
        click(activity, R.id.tv_one_sj);
        clickItem(grid, 1);
        assertEquals(PREVIEW + "云川设计&txtfont=z002.ttf&minitxt=YC", nextStarted().getStringExtra("photo"));
    }

    @Test
    public void nameIsNeededAndLongNamesWarn() {
        MainActivity activity = start();
        click(activity, R.id.tv_one_sj);
        // An empty name is refused with a toast.
        assertEquals("请先输入设计LOGO名称", toast());

        ((EditText) activity.findViewById(R.id.et_one_name)).setText("一二三四五六七八");
        // Eight characters raise the seven-character warning, yet the next check shows the grid
        // still previews all eight.
        click(activity, R.id.tv_one_sj);
        assertEquals("最多只支持7个中文字符哦~", toast());
        clickItem(activity.findViewById(R.id.rlv_one), 0);
        assertTrue(nextStarted().getStringExtra("photo").contains("txt=一二三四五六七八&"));
    }

    @Test
    public void templateScreenKeepsTabsAndPagesInStep() {
        ActivityController<DataListActivity> screen = Robolectric.buildActivity(DataListActivity.class,
                new Intent().putExtra("photo", "P")).setup();
        DataListActivity activity = screen.get();
        idle();
        RecyclerView tabs = activity.findViewById(R.id.rlv_one_data_list);
        ViewPager pager = activity.findViewById(R.id.vp_one_data_list);
        TypeAdapter adapter = (TypeAdapter) tabs.getAdapter();
        String[] names = {"通用", "字母", "动物", "人物", "房屋", "植物", "龙凤", "餐饮"};
        assertEquals(names.length, adapter.getItemCount());
        for (int i = 0; i < names.length; i++) {
            // RecyclerView binds holders only for laid-out rows, and
            // findViewHolderForAdapterPosition returns null otherwise, so each row is scrolled
            // into view and idled first.
            tabs.scrollToPosition(i);
            idle();
            TextView name = tabs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_one_type_item_name);
            assertEquals(names[i], name.getText().toString());
        }
        // Clicking tab 3 moves the pager to page 3; moving the pager to 5 sets adapter.index to 5,
        // so the link works in both directions.
        clickItem(tabs, 3);
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(5);
        idle();
        assertEquals(5, adapter.index);

        RecyclerView list = shown(activity).getView().findViewById(R.id.rlv_refresh);
        assertEquals(3, list.getAdapter().getItemCount());
        clickItem(list, 0);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof AiDialog);
        assertTrue(dialog.isShowing());
        // Up to 20 idles wait for the first icon to get a drawable; the assert below fails if it
        // never does.
        for (int i = 0; i < 20 && ((ImageView) dialog.findViewById(R.id.iv_ai_icon1)).getDrawable() == null; i++) {
            idle();
        }
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_ai_icon1)).getDrawable());

        // Turning the phone builds the screen and its pages again.
        screen.recreate();
        idle();
        // After recreate, the rebuilt activity again has a resumed page listing 3 items.
        assertEquals(3, ((RecyclerView) shown(screen.get()).getView().findViewById(R.id.rlv_refresh)).getAdapter().getItemCount());
    }

    @Test
    public void aiDialogAsksForSignInThenVipThenSaves() {
        DataListActivity activity = Robolectric.buildActivity(DataListActivity.class,
                new Intent().putExtra("photo", "P")).setup().get();
        idle();
        clickItem(shown(activity).getView().findViewById(R.id.rlv_refresh), 0);
        Dialog ai = dialog();

        // Saving while signed out opens the sign-in dialog.
        click(ai.findViewById(R.id.tv_ai_xz));
        assertTrue(dialog() instanceof LoginDialog);

        // After signIn(false), saving offers a CommonDialog whose OK button starts VipActivity.
        signIn(false);
        click(ai.findViewById(R.id.tv_ai_xz));
        Dialog vip = dialog();
        assertTrue(vip instanceof CommonDialog);
        click(vip.findViewById(R.id.tv_common_ok));
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After signIn(true), saving writes one non-empty file under image_ai and raises the use
        // count by exactly one.
        signIn(true);
        int uses = VipUtils.getNumber();
        click(ai.findViewById(R.id.tv_ai_xz));
        assertEquals("保存成功", toast());
        File[] saved = new File(File10Util.getBasePath("image_ai")).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(uses + 1, VipUtils.getNumber());
        // A second save writes nothing new and answers with the already-saved toast.
        click(ai.findViewById(R.id.tv_ai_xz));
        assertEquals("已保存保存", toast());

        // Sharing starts a chooser and reuses the saved image, so image_ai still holds one file.
        click(ai.findViewById(R.id.tv_ai_fx));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(1, new File(File10Util.getBasePath("image_ai")).listFiles().length);
    }

    /**
     * Returns the first resumed fragment and fails the test if none is resumed.
     */
    private static Fragment shown(DataListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment;
            }
        }
        throw new AssertionError("no page shown");
    }
}
