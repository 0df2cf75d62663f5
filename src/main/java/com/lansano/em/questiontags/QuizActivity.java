/*
 * Runs a three-choice quiz drawn from one of four bundled JSON question sets, picked by the
 * "message_key1" intent extra. The chosen set is parsed into the static questList, then intViews
 * resets counters, binds views and listeners, and calls showQuestion to render the entry at
 * quesIndex. A click on an answer compares that button's text with corantxt, updates the correct
 * or incorrect tally and locks the answers until Next advances and re-enables them. Finish saves
 * the score to SharedPreferences and offers a retake or a return home, where a preloaded
 * interstitial is shown if one arrived. A banner ad is loaded once the container is laid out,
 * sized to its width.
 */
package com.lansano.em.questiontags;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity {

    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Number of questions played; each recognised key sets it to 25. It is the score denominator
     * and the "Item N" total, and it decides which index is last. It stays 0 when the key matches
     * none of the four.
     */
    private int limit = 0;
    private TextView question;
    private RadioGroup answers;
    private RadioButton answer1;
    private RadioButton answer2;
    private RadioButton answer3;
    /**
     * corNumString mirrors CorNum as text, and the finish dialog and saved score read the string,
     * so both must change together as upDateScore and intViews do.
     */
    private int CorNum = 0;
    private String corNumString;
    private int FalseNum = 0;
    private ImageView imageCor;
    private ImageView imageFalse;
    private TextView corTV;
    private TextView falseTV;
    private ImageView imageView3;
    private ImageView imageView4;
    private Button Finish;
    private Button Next;
    /**
     * Text of the current question's correct answer, set by showQuestion. Answers are judged by
     * matching this text, not by button position.
     */
    private String corantxt;
    private TextView indexTvP;
    private ProgressBar pgsBarPe;
    private InterstitialAd mInterstitialAd;

    private final static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";



    /**
     * Shared by all three answer buttons. Either branch calls disability, so only the first click
     * on a question is counted until ability re-enables the group.
     */
    private final View.OnClickListener checkanswer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            answers = findViewById(R.id.answers);
            imageView3 = findViewById(R.id.imageView3);
            imageView4 = findViewById(R.id.imageView4);
            // Clears the previous right/wrong marker so only the marker for this click remains
            // visible.
            if (imageView3.getVisibility() == View.VISIBLE || imageView4.getVisibility() == View.VISIBLE){
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);
            }

            // A RadioButton is checked before its click listener runs, so the checked id here is
            // the button just tapped.
            RadioButton selectedRadioButton = findViewById(answers.getCheckedRadioButtonId());
            String selectedrbtnText = selectedRadioButton.getText().toString();
            // Example: with CorrectAnswer 1, corantxt holds Answers[1].Answer, the text shown on
            // answer2. Any button carrying that same text would count as correct.
            if(selectedrbtnText.equals(corantxt)) {
                disability();
                imageView3.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                imageCor.startAnimation(anim);
                upDateScore();

            }else{
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                imageFalse.startAnimation(anim);
                disability();
                FalseNum++;
                falseTV = findViewById(R.id.falseTV);
                falseTV.setText("Incorrect: " + FalseNum);
                imageView4.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Per-question cache of the zero-based correct index; -1 means not yet parsed. intViews
     * rebuilds it with the question list's length.
     */
    private int[] correctAns = null;


    /**
     * Adds one to the correct count and refreshes both the text copy and the label.
     */
    private void upDateScore(){
        CorNum++;
        corTV = findViewById(R.id.corTV);
        corNumString = String.valueOf(CorNum);
        corTV.setText("Correct: " +corNumString );
    }




    /**
     * Returns the array filled by the last loadData call; it is static, so it outlives this
     * activity instance.
     */
    private static JSONArray getQuesList() {
        return questList;
    }
    private static JSONArray questList = null;

    /**
     * Saves "score1" as, for example, "18  / 25" under the private "myKey" preferences, then shows
     * the result dialog.
     */
    private final View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {



            SharedPreferences sharedPreferences = getSharedPreferences("myKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("score1", corNumString + "  / " + limit);
            editor.apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
            builder.setTitle("Great!");
            builder.setMessage("Your score is: " + corNumString + "/" + limit + ".Tap RETAKE to have another go or HOME to go home.");
            // intViews resets counters, progress, the cached arrays and the listeners, but it
            // draws the question at the old index. quesIndex is then reset and showQuestion runs
            // again to show the first question, and ability unlocks its answers.
            builder.setPositiveButton("RETAKE", (dialog, which)->{
                intViews();
                quesIndex = 0;
                showQuestion();
                ability();
            });
            builder.setNegativeButton("HOME", (dialog, which) ->{
                dialog.dismiss();
                // The reference is null until a load succeeds and again after dismissal, so going
                // home without a loaded ad just finishes.
                if (mInterstitialAd != null)
                    mInterstitialAd.show(QuizActivity.this);
                finish();
            });

            builder.show();

        }



    };





    private int quesIndex = 0; // position the current question
    private int[] selected = null; // to handle user input


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // smallest screen width >= 480dp
        int smallestWidth = getResources().getConfiguration().smallestScreenWidthDp;
        // Example: a screen whose smallest width is 600dp is locked to landscape, and one at 360dp
        // to portrait.
        if (smallestWidth >= 480) {
            // landscape, lock in landscape mode
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            // portrait,lock in portrait mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }


        // The layout must be inflated before any findViewById call below, including those in
        // intViews.
        setContentView(R.layout.quiz_activity);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().build());


        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        });
        // Receive the intent
        String key1 = getIntent().getStringExtra("message_key1");
        // Each key loads a different raw resource. If none matches, questList keeps whatever a
        // previous load left there, or stays null. In that case intViews fails at
        // getQuesList().length() and only shows a toast.
        if (key1.equals("q1")) {
            limit = 25;
            loadData1();}
        if (key1.equals("q2")) {
            limit = 25;
            loadData2(); }
        if (key1.equals("q3")) {
            limit = 25;
            loadData3(); }
        if (key1.equals("q4")) {
            limit = 25;
            loadData4(); }

        // Must follow loading, because intViews sizes selected and correctAns from questList.
        intViews();



        // Attached to each loaded interstitial; clearing the field on dismissal keeps the same ad
        // from being shown twice.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;

                    }
                };

        // The load is asynchronous, and the result arrives in onAdLoaded. On failure nothing is
        // stored and the HOME button skips the ad.
        InterstitialAd.load(
                this,
                "ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                });

    }



    /**
     * Resets the quiz UI and state for a fresh run. Everything is in one try block, so an
     * exception part-way leaves later views unbound or listeners unset, with only a toast shown.
     */
    private void intViews() {

        try {
            TextView textView1 = findViewById(R.id.textView1);
            textView1.setText(getString(R.string.instruct));


            pgsBarPe = findViewById(R.id.pBarP);
            pgsBarPe.setProgress(1);
            imageCor = findViewById(R.id.imageCor);
            imageFalse = findViewById(R.id.imageFalse);

            corTV = findViewById(R.id.corTV);
            corTV.setText("Correct: " + 0);
            falseTV = findViewById(R.id.falseTV);
            falseTV.setText("Incorrect: " + "0");


            CorNum = 0;
            FalseNum = 0;
            corNumString = String.valueOf(0);


            indexTvP = findViewById(R.id.indexTvP);
            // Shows the raw index only briefly, because showQuestion overwrites it with the "Item
            // N" format.
            indexTvP.setText(String.valueOf(quesIndex));

            question = findViewById(R.id.question);
            answers = findViewById(R.id.answers);
            answer1 = findViewById(R.id.a0);
            answer2 = findViewById(R.id.a1);
            answer3 = findViewById(R.id.a2);

            answer1.setOnClickListener(checkanswer);
            answer2.setOnClickListener(checkanswer);
            answer3.setOnClickListener(checkanswer);

            imageView3 = findViewById(R.id.imageView3);
            imageView4 = findViewById(R.id.imageView4);
            // INVISIBLE keeps the markers' layout space, whereas checkanswer uses GONE, which
            // frees that space until the next question.
            imageView3.setVisibility(View.INVISIBLE);
            imageView4.setVisibility(View.INVISIBLE);


            Finish = findViewById(R.id.Finish);
            Finish.setOnClickListener(finishListener);
            Next = findViewById(R.id.Next);
            Next.setOnClickListener(nextListener);


            // Both arrays match the full question count, not limit, so indexes 0 to limit-1 assume
            // the set holds at least 25 entries. Filling with -1 marks every slot as empty or
            // unparsed.
            selected = new int[getQuesList().length()];
            Arrays.fill(selected, -1);

            correctAns = new int[getQuesList().length()];
            Arrays.fill(correctAns, -1);

            showQuestion();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred at int", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the whole q_tag1 resource line by line, joining the lines without separators, then
     * parses a top-level object whose "Questions" array becomes questList. On any failure
     * questList is left unchanged and a toast appears.
     */
    private void loadData1() {
        try {
            String line;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.q_tag1)));
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            questList = jsonObject.getJSONArray("Questions");
            bufferedReader.close();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred at data1", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same procedure as loadData1, reading q_tag2 instead.
     */
    private void loadData2() {
        try {
            String line;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.q_tag2)));
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            questList = jsonObject.getJSONArray("Questions");
            bufferedReader.close();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same procedure as loadData1, reading q_tag3 instead.
     */
    private void loadData3() {
        try {
            String line;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.q_tag3)));
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            questList = jsonObject.getJSONArray("Questions");
            bufferedReader.close();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same procedure as loadData1, reading q_tag4 instead.
     */
    private void loadData4() {
        try {
            String line;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.q_tag4)));
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            questList = jsonObject.getJSONArray("Questions");
            bufferedReader.close();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }

    }

    // method to display the question and its answers
    private void showQuestion() {


        try {
            // Each entry is expected to hold "Question", "CorrectAnswer" (a zero-based index
            // parsed from a string) and an "Answers" array of objects with an "Answer" field.
            JSONObject quesObj = getQuesList().getJSONObject(quesIndex);
            String q = quesObj.getString("Question");
            // The index is parsed only the first time a question is shown after intViews.
            if (correctAns[quesIndex]== -1)
                correctAns[quesIndex] = Integer.parseInt(quesObj.getString("CorrectAnswer"));

            Animation move = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
            Animation move2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move2);


            // Example: quesIndex 0 with limit 25 shows "Item N: 1 / 25".
            indexTvP.setText("Item N: " + (quesIndex+1) + " / " + limit);
            question.setText(q.toCharArray(), 0, q.length());
            question.startAnimation(move2);
            // Clears any check left from the previous question before a stored choice, if any, is
            // restored below.
            answers.check(-1);
            answers.startAnimation(move);
            imageView3 = findViewById(R.id.imageView3);

            if (imageView3.getVisibility() == View.VISIBLE){
               imageView3.setVisibility(View.INVISIBLE);
            }

            imageView4 = findViewById(R.id.imageView4);

            if (imageView4.getVisibility() == View.VISIBLE){
               imageView4.setVisibility(View.INVISIBLE);

            }

            JSONArray aa = quesObj.getJSONArray("Answers");
            // Only the first three answers are shown. An array with fewer entries throws here and
            // ends in the toast.
            JSONObject a = aa.getJSONObject(0);
            String text = a.getString("Answer");
            answer1.setText(text.toCharArray(), 0, text.length());
            a = aa.getJSONObject(1);
            text = a.getString("Answer");
            answer2.setText(text.toCharArray(), 0, text.length());
            a = aa.getJSONObject(2);
            text = a.getString("Answer");
            answer3.setText(text.toCharArray(), 0, text.length());




            // Example: a CorrectAnswer of 2 makes corantxt the text of the third answer, shown on
            // answer3.
            a = aa.getJSONObject(correctAns[quesIndex]);
            corantxt = a.getString("Answer");


            // A stored choice of 0, 1 or 2 is re-checked and the group locked; -1 leaves the
            // answers open.
            if (selected[quesIndex] == 0){
                answers.check(R.id.a0);
                disability();
            }
            if (selected[quesIndex] == 1){
                answers.check(R.id.a1); disability();
            }
            if (selected[quesIndex] == 2){
                answers.check(R.id.a2);
                disability();
            }


            // With limit 25, index 24 swaps Next for Finish, and every earlier index shows Next.
            if (quesIndex == limit - 1) {
                Finish.setVisibility(View.VISIBLE);
                Next.setVisibility(View.GONE);
                Next.setEnabled(false);

            }


            if (quesIndex < limit - 1) {
                Finish.setVisibility(View.GONE);
                Next.setVisibility(View.VISIBLE);
                Next.setEnabled(true);
            }

        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred at showing!", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Enables each child of the answer group; its counterpart below disables them. Both act on
     * whatever children the RadioGroup holds.
     */
    private void ability(){
        for (int i = 0; i < answers.getChildCount(); i++) {
            answers.getChildAt(i).setEnabled(true);
        }
    }
    private void disability(){
        for (int i = 0; i < answers.getChildCount(); i++) {
            answers.getChildAt(i).setEnabled(false);
        }
    }


    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner runs, so each lifecycle call checks for it
        // first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Builds a fresh AdView each call and replaces anything already in the container. The width
     * must be known before getAdSize runs, which is why this is posted.
     */
    private void loadBanner() {


        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Converts the container width from pixels to dp for the adaptive banner. Example: 1080 px at
     * density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();


        // A width of 0 means the container has not been measured, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Advances one question and clamps at the last. Example: with limit 25, index 24 becomes 25
     * and is pulled back to 24. showQuestion runs before ability, so the new question's answers
     * end up enabled.
     */
    private final View.OnClickListener nextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            quesIndex++;

            indexTvP = findViewById(R.id.indexTvP);
            indexTvP.setText(String.valueOf(quesIndex));


            if (quesIndex >= limit)
                quesIndex = limit - 1;
            moveOn();
            showQuestion();
            ability();


        }
    };




    /**
     * Adds one to the progress bar's current value. intViews starts it at 1, so after n presses of
     * Next it reads 1 + n, held at its maximum by ProgressBar's own clamping.
     */
    public void moveOn() {

        indexTvP = findViewById(R.id.indexTvP);
        indexTvP.setText(String.valueOf(quesIndex));


        int progress = pgsBarPe.getProgress();
        pgsBarPe.setProgress(progress + 1);
    }






// Create the menu.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the main menu; returning true makes it shown.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


// Respond to user selection.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The "other" and "rate" items open store pages, with setPackage directing the view intent
        // to the Play Store app.
        if (item.getItemId() == R.id.menu_item_other) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=Jane%20Doe&c=apps"));
            intent.setPackage("com.android.vending");
            startActivity(intent);

            return true;
        }

        if (item.getItemId() == R.id.menu_item_rate) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lansano.em.questiontags"));
            intent.setPackage("com.android.vending");
            startActivity(intent);

            return true;
        }

        // Sends a plain-text share message through the system chooser.
        if (item.getItemId() == R.id.menu_item_share) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "Check out this: https://play.google.com/store/apps/details?id=com.lansano.em.questiontags");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Shearing Option"));

            return true;
        }

        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);

    }



}
