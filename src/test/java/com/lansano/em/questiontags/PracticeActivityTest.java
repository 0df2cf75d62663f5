/*
 * Robolectric tests of the practice screen, plus static helpers that QuizActivityTest reuses:
 * start an activity with a set key in "message_key1", read and tap views by id, run Next to the
 * end and tap Finish, press dialog buttons and check the menu intents. The tests cover tick and
 * cross feedback, the Finish dialog, the menu, the banner width and orientation by screen size.
 */
package com.lansano.em.questiontags;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    /**
     * Expected store page of this app, used both by the rate item and inside the share text.
     */
    static final String APP_URL = "https://play.google.com/store/apps/details?id=com.lansano.em.questiontags";

    static <T extends Activity> T start(Class<T> screen, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_key1", key);
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be read and tapped when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps Next up to the last item, checks that Finish has replaced Next, and taps Finish. */
    static AlertDialog finish(Activity activity) {
        // With 25 items, 24 taps reach the last one, where Next hides; the bound of 30 ends the
        // loop if it never hides, so the asserts below report it.
        for (int i = 0; i < 30 && shown(activity, R.id.Next); i++) {
            click(activity, R.id.Next);
        }
        // startsWith accepts both "25/25" and "25 / 25", the counter formats of the practice and
        // quiz screens.
        assertTrue(text(activity, R.id.indexTvP).startsWith("Item N: 25"));
        assertEquals(View.GONE, activity.findViewById(R.id.Next).getVisibility());
        assertTrue(shown(activity, R.id.Finish));
        click(activity, R.id.Finish);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Great!", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog button clicks reach their listener through a message on the main looper, so
        // idling runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs each options menu item as inflated and checks the Intent it starts. */
    static void assertMenu(Activity activity, String otherAppsUrl) {
        // RoboMenu is an in-memory Menu; onCreateOptionsMenu inflates the real items into it so
        // findItem returns them by id.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_item_other));
        // Started intents are taken in order, so each one is checked right after its item is
        // selected.
        assertStorePage(shadowOf(activity).getNextStartedActivity(), otherAppsUrl);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_item_rate));
        assertStorePage(shadowOf(activity).getNextStartedActivity(), APP_URL);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_item_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Check out this: " + APP_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void assertStorePage(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        // Pinning the package makes the page open in the Play Store app.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void answerShowsTickOrCrossAndMayBeChanged() {
        PracticeActivity activity = start(PracticeActivity.class, "p1");
        assertEquals("Item N: 1/25", text(activity, R.id.indexTvP));
        click(activity, R.id.a1); // "aren't you", the right tag
        assertTrue(shown(activity, R.id.imageView3));
        assertFalse(shown(activity, R.id.imageView4));
        // A second tap swaps the tick for a cross, so practice answers stay open to change.
        click(activity, R.id.a0);
        assertFalse(shown(activity, R.id.imageView3));
        assertTrue(shown(activity, R.id.imageView4));
    }

    @Test
    public void nextRunsToFinishWhoseDialogRetakesOrGoesHome() {
        PracticeActivity activity = start(PracticeActivity.class, "p1");
        ProgressBar bar = activity.findViewById(R.id.pBarP);
        click(activity, R.id.Next);
        assertEquals("Item N: 2/25", text(activity, R.id.indexTvP));
        assertEquals("She isn't at home, ____?", text(activity, R.id.question));
        // The bar counts the item shown: item 2 gives progress 2.
        assertEquals(2, bar.getProgress());

        press(finish(activity), AlertDialog.BUTTON_POSITIVE);
        // Retake returns to item 1 with Next shown again, which the second finish relies on.
        assertEquals("Item N: 1/25", text(activity, R.id.indexTvP));
        assertEquals(1, bar.getProgress());
        assertTrue(shown(activity, R.id.Next));

        press(finish(activity), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensStorePagesAndShare() {
        assertMenu(start(PracticeActivity.class, "p2"),
                "https://play.google.com/store/search?q=Sample%20Developer&c=apps");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerTakesTheContainerWidthInDp() {
        PracticeActivity activity = start(PracticeActivity.class, "p3");
        // Runs work posted to the main looper so the banner is in the container before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertTrue(container.getWidth() > 0);
        // xhdpi has density 2, so a container 720 px wide is 360 dp, and the banner width in dp
        // must be 720 / 2.
        assertEquals(container.getWidth() / 2, banner.getAdSize().getWidth());
    }

    @Test
    public void orientationFollowsSmallestWidth() {
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, start(PracticeActivity.class, "p4").getRequestedOrientation());
        // The "+" adds sw480dp to the current qualifiers; activities started after this see a
        // smallest width of 480 dp.
        RuntimeEnvironment.setQualifiers("+sw480dp");
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, start(PracticeActivity.class, "p4").getRequestedOrientation());
    }
}
