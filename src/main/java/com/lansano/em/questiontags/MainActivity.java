package com.lansano.em.questiontags;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen. Each button's tag is the set key ("p1".."p4" or "q1".."q4") that is handed to
 * PracticeActivity or QuizActivity in "message_key1".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
    }

    // Click handler of all eight buttons, set in main_activity.xml.
    public void openSet(View view) {
        // Every button needs a String tag: a missing one fails at startsWith below, and any other
        // type fails this cast.
        String key = (String) view.getTag();
        // Any key that does not start with "p" opens QuizActivity.
        Intent intent = new Intent(this, key.startsWith("p") ? PracticeActivity.class : QuizActivity.class);
        intent.putExtra("message_key1", key);
        startActivity(intent);
    }
}
