/*
 * Drives the editor tab of a freshly started MainActivity the way a user would, through taps,
 * list-item taps and hand-built touch events, then checks the canvas fl_two, whose child 0 stays
 * put while each added sticker or text box is appended from index 1. The private helpers find a
 * page's views through the editor's child fragments, catch the dialog a tap shows, wait for the
 * save's worker to open the share screen, and compare colours with a per-channel tolerance.
 * Sign-in state goes through SPUtils' own storage, and AppTest's tear-down resets the static
 * caches between tests.
 */
package com.yc.logo;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.yc.logo.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.File10Util;
import com.yc.logo.dialog.*;
import com.yc.logo.ui.*;
import com.yc.logo.ui.fragment.TwoFragment;
import com.yc.logo.utils.VipUtils;
import com.yc.logo.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** The editor tab: pages 0 icons, 1 background, 2 shapes, 3 text, adding onto the canvas fl_two. */
public class EditorTest extends AppTest {

    /**
     * Order matters: the request is checked with assertArrayEquals, which compares position by
     * position.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void iconStickerIsAddedDraggedScaledFlippedAndDeleted() {
        MainActivity a = editor();
        RecyclerView strip = a.findViewById(rlv_two_type), grid = find(a, 0, rlv_icon);
        click(a, iv_two_dakai);
        assertEquals(VISIBLE, strip.getVisibility());
        clickItem(strip, 1);
        // Written as end − start + 1, the inclusive count for a category running from 2 to 77,
        // which gives 76 items.
        assertEquals(77 - 2 + 1, grid.getAdapter().getItemCount());
        clickItem(strip, 0);
        assertEquals(179, grid.getAdapter().getItemCount());
        click(a, iv_two_shuoqi);
        assertEquals(GONE, strip.getVisibility());

        ViewGroup canvas = a.findViewById(fl_two);
        clickItem(grid, 3);
        // Child 1, because child 0 was there before any sticker.
        View sticker = canvas.getChildAt(1);
        assertTrue(selected(sticker));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sticker.getLayoutParams();
        // A new sticker is centred: e.g. a 1000 px wide canvas and a 200 px sticker give a left
        // margin of (1000 − 200) / 2 = 400.
        int left = (canvas.getWidth() - lp.width) / 2, top = (canvas.getHeight() - lp.height) / 2;
        assertEquals(left + "," + top, lp.leftMargin + "," + lp.topMargin);
        ImageView icon = sticker.findViewById(iv_free_fight_photo_icon);
        touch(icon, ACTION_DOWN, 200, 300);
        touch(icon, ACTION_MOVE, 230, 280);
        // The finger moved +30 and −20, and the margins move by the same amounts.
        assertEquals((left + 30) + "," + (top - 20), lp.leftMargin + "," + lp.topMargin);
        idle();

        // The handle dragged from 40 to 80 px off the centre doubles it; a quarter turn round it turns it.
        int[] at = new int[2];
        canvas.getLocationOnScreen(at);
        // The sticker's centre on screen: canvas position plus margin plus half the sticker's
        // size.
        float x = at[0] + lp.leftMargin + lp.width / 2f, y = at[1] + lp.topMargin + lp.height / 2f;
        View scale = sticker.findViewById(iv_free_fight_photo_scale);
        touch(scale, ACTION_DOWN, x + 40, y + 40);
        // From 40 to 80 px on both axes the distance from the centre doubles (40√2 to 80√2) while
        // the angle stays at 45°, so the scale becomes 2 with no rotation.
        touch(scale, ACTION_MOVE, x + 80, y + 80);
        assertEquals(0f, sticker.getRotation(), 1f);
        // The distance stays 80√2 while the angle goes from 45° to 135°, so the scale stays 2 and
        // the sticker turns by 90°.
        touch(scale, ACTION_MOVE, x - 80, y + 80);
        assertEquals(2f, sticker.getScaleX(), 0.05f);
        assertEquals(90f, sticker.getRotation(), 1f);

        Bitmap before = image(icon);
        click(sticker.findViewById(iv_free_fight_photo_jingxiang));
        // After mirroring, column i on row 48 must match column width − 1 − i from before; every
        // fifth column is sampled.
        for (int i = 0; i < before.getWidth(); i += 5) {
            assertEquals(before.getPixel(before.getWidth() - 1 - i, 48), image(icon).getPixel(i, 48));
        }
        // Tapping empty canvas clears the selection, so the handles are hidden.
        click(canvas);
        assertFalse(selected(sticker));
        // Touching the icon selects it again, which shows the delete handle tapped next.
        touch(icon, ACTION_DOWN, 0, 0);
        click(sticker.findViewById(iv_free_fight_photo_delete));
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void backgroundTakesPatternsColoursGradientsAlphaAndCorners() {
        MainActivity a = editor();
        click(a, tv_two_bg);
        assertEquals(GONE, a.findViewById(iv_two_dakai).getVisibility());
        int[] tabs = {tv_background_ta, tv_background_ys, tv_background_tz};
        int[] panels = {rlv_background, sl_background_color, sl_background_tz};
        // Order 1, 2, 0 makes each tab replace a different one, and ends on the patterns tab that
        // the next steps use.
        for (int t : new int[]{1, 2, 0}) {
            click(find(a, 1, tabs[t]));
            for (int p = 0; p < 3; p++) {
                assertEquals(p == t ? VISIBLE : GONE, find(a, 1, panels[p]).getVisibility());
            }
        }
        ImageView bg = a.findViewById(iv_two_bg);
        RecyclerView patterns = find(a, 1, rlv_background);
        assertEquals(90, patterns.getAdapter().getItemCount());
        clickItem(patterns, 3);
        Bitmap pattern = BitmapFactory.decodeResource(a.getResources(), R.drawable.yunchuan_grad_4);
        // Item 3 is expected to show the drawable numbered 4, so the pattern names count from 1.
        assertColour(pattern.getPixel(9, 9), image(bg).getPixel(9, 9));
        // A solid colour, so both ends of the background match.
        clickItem(find(a, 1, rlv_background_color_ds), 1);
        assertEnds(0xFF8A50FD, 0xFF8A50FD, bg);
        clickItem(find(a, 1, rlv_background_color_jb), 0);
        assertEnds(0xFFFFF0D4, 0xFFE43C78, bg);
        click(find(a, 1, ic_background_color_ds));
        // y = 210 is halfway down the 420 px bar, which the picker test below expects to give
        // 0xFF00FF20.
        touch(dialog().findViewById(gv_color), ACTION_DOWN, 10, 210);
        idle();
        click(dialog().findViewById(tv_dialog_ok));
        assertEnds(0xFF00FF20, 0xFF00FF20, bg);
        // The bar's pointer starts on red, which the selected left end takes; the right one starts on main_color.
        click(find(a, 1, ic_background_color_jb));
        click(dialog().findViewById(tv_dialog_ok));
        assertEnds(Color.RED, a.getResources().getColor(R.color.main_color), bg);

        ((SeekBar) find(a, 1, sb_background_tz_alpha)).setProgress(40);
        // Progress 40 out of 100 becomes a view alpha of 0.4, while the pixel read from the view
        // keeps alpha 255.
        assertEquals(0.4f, bg.getAlpha(), 0.001f);
        assertEquals(255, Color.alpha(BitmapUtils.getViewBp(bg).getPixel(0, 0)));
        ((SeekBar) find(a, 1, sb_background_tz_Fillet)).setProgress(30);
        // With a corner radius of 30 the corner pixel is cut away, while 30 px along the top edge
        // the curve has ended and the pixel is opaque.
        assertEquals(0, Color.alpha(BitmapUtils.getViewBp(bg).getPixel(0, 0)));
        assertEquals(255, Color.alpha(BitmapUtils.getViewBp(bg).getPixel(30, 0)));
    }

    @Test
    public void shapesAreTwoHundredAndFree() {
        MainActivity a = editor();
        click(a, tv_two_xz);
        // The shapes page reuses the icon page's grid id, so the same id is looked up on page 2.
        RecyclerView shapes = find(a, 2, rlv_icon);
        assertEquals(200, shapes.getAdapter().getItemCount());
        // The last of the 200 shapes opens no dialog, so no shape is locked.
        assertNull(popUp(shapes, 199));
        assertTrue(selected(((ViewGroup) a.findViewById(fl_two)).getChildAt(1)));
    }

    @Test
    public void textBoxBeingEditedTakesFontColourAndStyle() {
        MainActivity a = editor();
        ViewGroup canvas = a.findViewById(fl_two);
        click(a, tv_two_wz);
        click(a, tv_two_tb);
        click(a, tv_two_wz);
        // Text, another tab, then text again leaves one text box: the canvas child plus that box.
        assertEquals(2, canvas.getChildCount());
        EditView first = (EditView) canvas.getChildAt(1);
        // The box's fourth child adds a second box as child 2 and deselects the first, whose
        // delete handle goes.
        click(first.getChildAt(3));
        EditView box = (EditView) canvas.getChildAt(2);
        assertEquals(GONE, first.findViewById(edit_delete).getVisibility());
        EditText text = (EditText) box.getChildAt(0), other = (EditText) first.getChildAt(0);
        Typeface font = other.getTypeface();
        RecyclerView fonts = find(a, 3, rlv_text);
        assertEquals(50, fonts.getAdapter().getItemCount());
        clickItem(fonts, 2);
        click(find(a, 3, tv_text_tz));
        clickItem(find(a, 3, rlv_icon_tz_color), 1);
        ((SeekBar) find(a, 3, sb_icon_tz_alpha)).setProgress(50);
        click(find(a, 3, tv_text_ty));
        ((SeekBar) find(a, 3, sb_text_ty_size)).setProgress(20);
        ((SeekBar) find(a, 3, sb_text_ty_right)).setProgress(10);
        assertNotSame(font, text.getTypeface());
        // The new box's values: colour item 1, alpha 0.5, text size 30dp from progress 20, shadow
        // dx 6.0 from progress 10.
        assertEquals(0xFF8A50FD + " 0.5 " + dp(30) + " 6.0", style(text));
        assertSame(font, other.getTypeface());
        // The first box keeps its defaults: black, alpha 1, 14dp, no shadow offset.
        assertEquals(Color.BLACK + " 1.0 " + dp(14) + " 0.0", style(other));

        click(box.findViewById(edit_delete));
        // Three children minus the deleted box leaves two, with the first box still at index 1.
        assertEquals(2, canvas.getChildCount());
        assertSame(first, canvas.getChildAt(1));
    }

    @Test
    public void saveWaitsForStorageThenWritesAJpegAndOpensItsShareScreen() throws Exception {
        MainActivity a = editor();
        ViewGroup canvas = a.findViewById(fl_two);
        clickItem(find(a, 0, rlv_icon), 0);
        clickItem(find(a, 1, rlv_background), 0);
        click(a, tv_two_save);
        // Without the storage permission, save shows the reason and asks for it instead of
        // writing.
        assertEquals("该操作需要存储权限，用于保存图片到本地", toast());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Robolectric records the system permission screen as the next started activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        File dir = new File(File10Util.getBasePath("image_zy"));
        idle();
        // Nothing is written while the request is unanswered.
        assertEquals(0, dir.listFiles().length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Both results are 0, PackageManager.PERMISSION_GRANTED; MainActivity passes them on to
        // its fragments, whose save then goes ahead.
        a.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{0, 0});
        Intent shown = saved(dir);
        // After saving, the canvas is cleared back to its one base child and the background is
        // emptied.
        assertEquals(1, canvas.getChildCount());
        assertNull(image(a.findViewById(iv_two_bg)));
        byte[] jpeg = Files.readAllBytes(new File(shown.getStringExtra("photo")).toPath());
        // 0xFF 0xD8 is the marker every JPEG file starts with.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertEquals(canvas.getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        click(a, tv_two_save);
        saved(dir);
        // Each save makes a new file instead of overwriting the last one.
        assertEquals(2, dir.listFiles().length);

        click(Robolectric.buildActivity(ShareSjActivity.class, shown).setup().get(), tv_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream's last path segment must be the saved file's name.
        assertTrue(shown.getStringExtra("photo").endsWith("/" + file.getLastPathSegment()));
    }

    @Test
    public void vipGateGuardsIconsAndPatterns() {
        MainActivity a = editor();
        ViewGroup canvas = a.findViewById(fl_two);
        ImageView bg = a.findViewById(iv_two_bg);
        RecyclerView icons = find(a, 0, rlv_icon), patterns = find(a, 1, rlv_background);
        // Signed out, locked item 4 asks for sign-in on both the icon grid and the pattern grid.
        assertTrue(popUp(icons, 4) instanceof LoginDialog);
        assertTrue(popUp(patterns, 4) instanceof LoginDialog);
        signIn(false);
        // Signed in without VIP, the same items show the offer dialog instead.
        assertTrue(popUp(patterns, 4) instanceof CommonDialog);
        click(popUp(icons, 4).findViewById(tv_common_ok));
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, canvas.getChildCount());
        // Neither refused tap added a sticker or set a background.
        assertNull(bg.getDrawable());

        signIn(true);
        int uses = VipUtils.getNumber();
        assertNull(popUp(icons, 4));
        assertNull(popUp(patterns, 89));
        assertEquals(2, canvas.getChildCount());
        assertNotNull(bg.getDrawable());
        // With VIP both items apply at once, and each use adds one to VipUtils' counter.
        assertEquals(uses + 2, VipUtils.getNumber());
    }

    @Test
    public void alphaAndColourReachOnlyTheSelectedSticker() {
        MainActivity a = editor();
        ViewGroup canvas = a.findViewById(fl_two);
        clickItem(find(a, 0, rlv_icon), 0);
        // The second copy is added last and so is the selected one.
        clickItem(find(a, 0, rlv_icon), 0);
        ImageView first = canvas.getChildAt(1).findViewById(iv_free_fight_photo_icon);
        ImageView second = canvas.getChildAt(2).findViewById(iv_free_fight_photo_icon);
        click(find(a, 0, tv_icon_tz));
        SeekBar alpha = find(a, 0, sb_icon_tz_alpha);
        alpha.setProgress(40);
        clickItem(find(a, 0, rlv_icon_tz_color), 2);
        ColorFilter tint = second.getColorFilter();
        assertNotNull(tint);
        // Colour item 2 tints only the selected second copy; its centre pixel reads close to
        // 0xFFFC4114.
        assertColour(0xFFFC4114, BitmapUtils.getViewBp(second).getPixel(second.getWidth() / 2, second.getHeight() / 2));
        assertNull(first.getColorFilter());
        // The first copy keeps alpha 1.0 and no colour filter.
        assertEquals("1.0 0.4", first.getAlpha() + " " + second.getAlpha());

        touch(first, ACTION_DOWN, 0, 0);
        alpha.setProgress(70);
        click(find(a, 0, ic_icon_tz_color));
        // OK without touching the bar gives the first copy a filter of the dialog's starting
        // colour.
        click(dialog().findViewById(tv_dialog_ok));
        assertNotNull(first.getColorFilter());
        // The second copy keeps the very filter object it had, so nothing was reapplied to it.
        assertSame(tint, second.getColorFilter());
        assertEquals("0.7 0.4", first.getAlpha() + " " + second.getAlpha());

        // Of two copies of one icon, deleting one leaves the other editable.
        touch(second, ACTION_DOWN, 0, 0);
        click(((View) second.getParent()).findViewById(iv_free_fight_photo_delete));
        touch(first, ACTION_DOWN, 0, 0);
        alpha.setProgress(20);
        // After the other copy is deleted, the alpha bar still reaches the remaining one.
        assertEquals(0.2f, first.getAlpha(), 0.001f);
    }

    @Test
    public void colourPickersReportTheColourPicked() {
        MainActivity a = editor();
        GradientView bar = new GradientView(a);
        List<Integer> seen = new ArrayList<>();
        bar.setMoveListener(seen::add);
        // The bar runs 20dp..210dp (40..420 px); stops at 0.1, 0.32, 0.48, 0.64, 0.82, 1 of 210dp.
        for (float y : new float[]{30, 40, 134.4f, 210, 378, 420, 430}) {
            touch(bar, ACTION_DOWN, 10, y);
        }
        assertEquals(Arrays.asList(0xFFFF0000, 0xFFFFFF00, 0xFF00FF20, 0xFF7100FF, 0xFFFF00FF), seen);

        ColorGradientDialog dialog = new ColorGradientDialog(a);
        Object[] handed = new Object[1];
        dialog.setBaseDialogListener(colours -> handed[0] = colours);
        dialog.myShow();
        idle();
        touch(dialog.findViewById(gv_gradient_color), ACTION_DOWN, 10, 210);
        idle();
        // Tapping the right end makes the bar's next colour go to the right end instead of the
        // left.
        click(dialog.findViewById(fillet_gradient_color_right));
        touch(dialog.findViewById(gv_gradient_color), ACTION_DOWN, 10, 378);
        idle();
        click(dialog.findViewById(tv_dialog_ok));
        // The listener gets the two ends in order, left then right.
        assertArrayEquals(new int[]{0xFF00FF20, 0xFF7100FF}, (int[]) handed[0]);
    }

    private static MainActivity editor() {
        MainActivity activity = start();
        click(activity, tv_main_two);
        return activity;
    }

    /** A view of the editor's page (fragment_text reuses fragment_icon's ids). */
    private static <T extends View> T find(MainActivity activity, int page, int id) {
        // The editor is the TwoFragment in MainActivity's fragment manager; its pages are child
        // fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoFragment) {
                // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" +
                // position, so page is the tab position.
                return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp_two + ":" + page)
                        .getView().findViewById(id);
            }
        }
        // Reached only when no TwoFragment is attached.
        throw new AssertionError("no editor");
    }

    /** Taps a grid item; the dialog it shows (then closed), or null if none. */
    private static Dialog popUp(RecyclerView grid, int position) {
        clickItem(grid, position);
        Dialog dialog = dialog();
        // The latest dialog can be an earlier one already dismissed, so it counts only while
        // showing.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Dismissed here so the next tap starts with no dialog on screen.
        dialog.dismiss();
        return dialog;
    }

    /** Idles while the save's worker runs, until it opens the share screen on a JPEG of dir. */
    private static Intent saved(File dir) {
        Intent started = null;
        // Each idle() waits about 100 ms of real time, so 50 rounds wait about 5 s for the worker
        // before giving up.
        for (int i = 0; i < 50 && started == null; i++) {
            idle();
            started = nextStarted();
        }
        idle();
        assertEquals(ShareSjActivity.class.getName(), started.getComponent().getClassName());
        // The file must be written directly in the folder the test watches.
        assertEquals(dir, new File(started.getStringExtra("photo")).getParentFile());
        return started;
    }

    private static boolean selected(View sticker) {
        for (int id : new int[]{iv_free_fight_photo_delete, iv_free_fight_photo_scale, iv_free_fight_photo_jingxiang}) {
            // A sticker counts as selected only while all three of its handles show.
            if (sticker.findViewById(id).getVisibility() != VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static String style(EditText text) {
        // Colour, alpha, rounded text size in px and shadow dx, joined with spaces for a one-line
        // compare.
        return text.getCurrentTextColor() + " " + text.getAlpha() + " " + Math.round(text.getTextSize()) + " "
                + text.getShadowDx();
    }

    private static void touch(View view, int action, float x, float y) {
        // Sent straight to the view with no offset, so local and raw coordinates both equal x and
        // y; that is why the scale handle is given screen coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static int dp(float dp) {
        // Rounded the same way the size is read back in style, e.g. dp(30) is 60 at density 2.
        return Math.round(dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    private static Bitmap image(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The background's left and right edges, give or take RGB_565's rounding. */
    private static void assertEnds(int left, int right, ImageView bg) {
        assertColour(left, image(bg).getPixel(0, 5));
        // Both ends are sampled on row 5, at the first and last columns.
        assertColour(right, image(bg).getPixel(image(bg).getWidth() - 1, 5));
    }

    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            // Compares blue, green and red (shifts 0, 8, 16) with a tolerance of 8 each and
            // ignores alpha; e.g. 0xFF8A50FD against 0xFF8850F8 differs by 5, 0 and 2 and passes.
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 8);
        }
    }
}
