/*
 * Tests Result's navigation drawer under Robolectric. start() builds Result on a fresh database
 * and gives the search field focus. settle() drives the main looper and redraws the window so the
 * drawer's slide ends before its state is read. frame() reads which image the action-bar button
 * shows, and select() fires a menu item by id and returns the intent it started. The tests cover
 * opening and closing, the back key, the fab, and each item's target.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The drawer of Result, its button, back, the fab and its items. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    Result activity;
    DrawerLayout drawer;
    View button;

    @Before
    public void start() {
        Db.fresh();
        activity = Robolectric.buildActivity(Result.class).setup().get();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        button = activity.findViewById(R.id.imageActionBar);
        // On a device the search field has the focus that the drawer's keyboard calls read;
        // Robolectric's activity reports none unless told.
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.edit_text));
    }

    /** Runs the drawer's slide: frames pass and the window is drawn, as a device does. */
    void settle() {
        // The bitmap only gives draw() a surface; 100 steps of 16 ms advance the clock by 1.6 s.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // DrawerLayout moves its slide on from computeScroll, which runs during draw, so each
            // idle step is followed by a draw.
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    int frame() {
        // This is the resource the button's background was created from: action28 while the drawer
        // is open, action1 while closed.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    Intent select(int item) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's selection handler as a tap would, without a real
        // touch.
        navigation.getMenu().performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonBackAndFabOpenAndCloseTheDrawer() {
        button.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(R.mipmap.action28, frame());
        // A second tap on the same button closes the drawer again and restores the closed image.
        button.performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(R.mipmap.action1, frame());

        button.performClick();
        settle();
        // With the drawer open, back only closes it and the activity keeps running.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // The fab, by contrast, finishes the activity.
        activity.findViewById(R.id.fab).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemsStartTheirScreens() {
        int[] items = {R.id.add_new_menu, R.id.quiz_menu, R.id.favorite_menu, R.id.setting_menu, R.id.other_apps_id};
        Class<?>[] screens = {AddNew.class, Quiz.class, favorite_words.class, settings.class, Apps.class};
        // Class names are compared because the started intent holds a component name, not a class.
        for (int i = 0; i < items.length; i++)
            assertEquals(screens[i].getName(), select(items[i]).getComponent().getClassName());
    }

    @Test
    public void rateLikeAndShareSendTheStorePage() {
        String page = "https://play.google.com/store/apps/details?id=jalrerix.start.jalrerix_dict";
        // Rate and like both open the app's own store page.
        for (int item : new int[]{R.id.rate_menu, R.id.like_menu}) {
            Intent view = select(item);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(page, view.getDataString());
        }
        // Share wraps a plain-text ACTION_SEND in a chooser, and the shared text must end with the
        // store page address.
        Intent chooser = select(R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
    }

    @Test
    public void infoOpensADialogThatEitherCloseControlDismisses() {
        // The info dialog is opened anew for each close control, since the previous control
        // dismissed it.
        for (int close : new int[]{R.id.dialog_info_close, R.id.info_dialog_btn_close}) {
            select(R.id.info_menu);
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(info.isShowing());
            info.findViewById(close).performClick();
            assertFalse(info.isShowing());
        }
    }
}
