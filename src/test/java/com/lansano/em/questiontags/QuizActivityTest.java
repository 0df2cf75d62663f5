package com.lansano.em.questiontags;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    static QuizActivity start(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("message_key1", key);
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFirstItemOfTheChosenSet() {
        QuizActivity activity = start("q1");
        assertEquals("Item N: 1 / 25", text(activity, R.id.indexTvP));
        assertEquals("You're tired, ____?", text(activity, R.id.question));
        assertEquals("are you", text(activity, R.id.a0));
        assertEquals("aren't you", text(activity, R.id.a1));
        assertEquals("don't you", text(activity, R.id.a2));
    }
}
