/*
 * Checks through Robolectric that launcher buttons, found by their tag, carry the expected label
 * and start the screen picked by the tag's first letter, passing the tag as the set key. One
 * practice and one quiz button are tried on a single activity.
 */
package com.lansano.em.questiontags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starting the app: the launcher screen opens the chosen set. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheirSet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertStarts(activity, "Practice 2", PracticeActivity.class, "p2");
        assertStarts(activity, "Quiz 4", QuizActivity.class, "q4");
    }

    private static void assertStarts(MainActivity activity, String label, Class<?> screen, String key) {
        // The decor view is searched for the button whose tag equals the set key; no match gives
        // null and the next line fails.
        Button button = activity.getWindow().getDecorView().findViewWithTag(key);
        assertEquals(label, button.getText().toString());
        button.performClick();
        // The started intent is recorded rather than launched, so it can be read back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(key, started.getStringExtra("message_key1"));
    }
}
