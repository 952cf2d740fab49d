/*
 * Checks the main screen under Robolectric. The manifest's launcher entry must resolve to
 * MainActivity with MyApp as the application. Each bottom-tab click must move the ViewPager to
 * that tab's page and leave only that page's fragment resumed. A second test recreates the
 * activity, as a rotation does, and checks that the tabs and the editor page still work
 * afterwards. assertOpen holds the shared page-and-fragment check.
 */
package com.yc.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yc.logo.ui.MainActivity;
import com.yc.logo.ui.fragment.MeFragment;
import com.yc.logo.ui.fragment.OneFragment;
import com.yc.logo.ui.fragment.ThreeFragment;
import com.yc.logo.ui.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherStartsTheFourTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the next line checks the manifest's
        // launcher entry rather than a class named in the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof MyApp);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        assertOpen(activity, 0, OneFragment.class);
        click(activity, R.id.tv_main_two);
        assertOpen(activity, 1, TwoFragment.class);
        click(activity, R.id.tv_main_three);
        assertOpen(activity, 2, ThreeFragment.class);
        click(activity, R.id.tv_main_me);
        assertOpen(activity, 3, MeFragment.class);
        // The personal centre's name label shows its signed-out text.
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_me_name)).getText().toString());
    }

    @Test
    public void turningThePhoneRebuildsTheTabsAndTheEditorStillEdits() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate() destroys and rebuilds the activity as a configuration change does; the idle
        // afterwards lets the rebuilt fragments reach their states before the tabs are used.
        screen.recreate();
        idle();
        MainActivity activity = screen.get();
        click(activity, R.id.tv_main_two);
        assertOpen(activity, 1, TwoFragment.class);
        // Tapping the first icon adds a view to the editor's container, which then holds two
        // children.
        clickItem(activity.findViewById(R.id.rlv_icon), 0);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fl_two)).getChildCount());
    }

    /**
     * The tab's page is the current one and only its screen is resumed.
     */
    private static void assertOpen(MainActivity activity, int tab, Class<? extends Fragment> screen) {
        assertEquals(tab, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Each fragment's resumed state must equal whether it is of the expected class, so a
            // page of another tab left resumed fails, and so does an expected page left paused.
            assertEquals(fragment.getClass() == screen, fragment.isResumed());
        }
    }
}
