/*
 * Robolectric tests of the quiz screen, built on the helpers of PracticeActivityTest: the first
 * item of a set, grading on the first tap with answers locked until Next, the score saved and
 * shown on Finish, retake and closing, the menu, orientation, and an unknown set key.
 */
package com.lansano.em.questiontags;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static com.lansano.em.questiontags.PracticeActivityTest.click;
import static com.lansano.em.questiontags.PracticeActivityTest.finish;
import static com.lansano.em.questiontags.PracticeActivityTest.press;
import static com.lansano.em.questiontags.PracticeActivityTest.shown;
import static com.lansano.em.questiontags.PracticeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    static QuizActivity start(String key) {
        return PracticeActivityTest.start(QuizActivity.class, key);
    }

    @Test
    public void showsTheFirstItemOfTheChosenSet() {
        QuizActivity activity = start("q1");
        // Unlike the practice counter, this one has spaces around the slash.
        assertEquals("Item N: 1 / 25", text(activity, R.id.indexTvP));
        assertEquals("You're tired, ____?", text(activity, R.id.question));
        assertEquals("are you", text(activity, R.id.a0));
        assertEquals("aren't you", text(activity, R.id.a1));
        assertEquals("don't you", text(activity, R.id.a2));
    }

    @Test
    public void firstTapGradesOnceAndNextUnlocks() {
        QuizActivity activity = start("q1");
        click(activity, R.id.a1); // right
        assertEquals("Correct: 1", text(activity, R.id.corTV));
        assertTrue(shown(activity, R.id.imageView3));
        // A non-null animation shows the correct marker was animated on grading.
        assertNotNull(activity.findViewById(R.id.imageCor).getAnimation());
        // A button other than the one tapped is disabled too, so the item cannot be graded twice.
        assertFalse(activity.findViewById(R.id.a0).isEnabled());

        click(activity, R.id.Next);
        // Next enables the answers again for the new item.
        assertTrue(activity.findViewById(R.id.a0).isEnabled());
        click(activity, R.id.a1); // wrong: "is she" is a0
        assertEquals("Correct: 1", text(activity, R.id.corTV));
        assertEquals("Incorrect: 1", text(activity, R.id.falseTV));
        assertTrue(shown(activity, R.id.imageView4));
        assertFalse(shown(activity, R.id.imageView3));
        assertNotNull(activity.findViewById(R.id.imageFalse).getAnimation());
        assertFalse(activity.findViewById(R.id.a2).isEnabled());
    }

    @Test
    public void finishStoresTheScoreAndRetakeStartsAgain() {
        QuizActivity activity = start("q2");
        // One right and one wrong answer, then finish taps Next through the unanswered rest,
        // leaving the score at 1.
        click(activity, R.id.a2); // right: "don't you"
        click(activity, R.id.Next);
        click(activity, R.id.a0); // wrong: "doesn't she" is a1
        AlertDialog dialog = finish(activity);
        // The saved score has two spaces before the slash, while the dialog message below writes
        // it as "1/25".
        assertEquals("1  / 25", activity.getSharedPreferences("myKey", Context.MODE_PRIVATE)
                .getString("score1", null));
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your score is: 1/25."));

        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Retake clears both counters and returns to item 1.
        assertEquals("Correct: 0", text(activity, R.id.corTV));
        assertEquals("Incorrect: 0", text(activity, R.id.falseTV));
        assertEquals("Item N: 1 / 25", text(activity, R.id.indexTvP));

        // After the reset this run ends with no answers; the negative button then closes the
        // screen.
        press(finish(activity), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensStorePagesAndShare() {
        PracticeActivityTest.assertMenu(start("q3"), "https://play.google.com/store/search?q=Jane%20Doe&c=apps");
    }

    @Test
    public void orientationFollowsSmallestWidth() {
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, start("q4").getRequestedOrientation());
        // As with practice, a smallest width of 480 dp is expected to give landscape.
        RuntimeEnvironment.setQualifiers("+sw480dp");
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, start("q4").getRequestedOrientation());
    }

    @Test
    public void unknownSetShowsAToastAndKeepsTheScreenOpen() throws Exception {
        // questList is private and static, so setAccessible is needed and null is passed as the
        // target, since a static field has no instance.
        Field questList = QuizActivity.class.getDeclaredField("questList");
        questList.setAccessible(true);
        questList.set(null, null); // as in a process where no set was loaded yet
        // No set exists for "q9"; the toast text shows the failure is caught as an exception
        // instead of ending the screen.
        QuizActivity activity = start("q9");
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, an exception has occurred"));
    }
}
