/*
 * Runs a practice quiz of question-tag items with ads around it. onCreate picks one of four raw
 * JSON resources by the "message_key1" intent extra, parses its "Questions" array into the static
 * questList, and then intViews binds the views and calls showQuestion for the item at quesIndex.
 * showQuestion stores the correct answer's text in corantxt, and each radio button click compares
 * the chosen text with it to show a tick or a cross. Next advances and clamps quesIndex, while on
 * the last item Finish replaces it and offers a retake or a return home, which first shows the
 * interstitial if one has loaded. A banner is loaded once the container is laid out, and it is
 * paused, resumed and destroyed along with the activity.
 */
package com.lansano.em.questiontags;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeActivity extends AppCompatActivity {

    /**
     * Unit id used by loadBanner for the banner; the interstitial is loaded with its own id passed
     * inline in onCreate.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Static, so it outlives this activity instance and holds whichever question set was last
     * parsed; it is null until one of the loadData methods succeeds.
     */
    private static JSONArray questList = null;

    private RadioGroup answers;
    private TextView question;
    private RadioButton answer1;
    private RadioButton answer2;
    private RadioButton answer3;
    private ImageView imageView3;
    private ImageView imageView4;
    private ProgressBar pgsBarPe;

    private Button Finish;
    private Button Next;
    private TextView indexTvP;

    /**
     * Text of the current item's correct answer, set by showQuestion and compared by string
     * equality in checkanswer, so any option with the same text counts as correct.
     */
    private String corantxt;

    private AdView adView;
    private FrameLayout adContainerView;
    private InterstitialAd mInterstitialAd;


    /**
     * Runs after a radio button click has already checked that button, so the group's checked id
     * is the one just tapped; for example, if the item's CorrectAnswer is 1 and the tapped a1
     * carries that text, the tick shows.
     */
    private final View.OnClickListener checkanswer = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // find which answer the user clicked
            answers = findViewById(R.id.answers);
            imageView3 = findViewById(R.id.imageView3);
            imageView4 = findViewById(R.id.imageView4);
            // Clears the previous mark first so that only one of tick or cross shows after the
            // user changes the choice; GONE is used here while the reset paths use INVISIBLE.
            if (imageView3.getVisibility() == View.VISIBLE || imageView4.getVisibility() == View.VISIBLE) {
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);
            }
            int usersAnswer = answers.getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(usersAnswer);
            String usersAnswerText = radioButton.getText().toString(); //- user answer
            // compare the answer with correct one, and display the icon
            if (usersAnswerText.equals(corantxt)) {
                imageView3.setVisibility(View.VISIBLE);
            } else {
                imageView4.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Per item index into its "Answers" array, where -1 means not read yet; showQuestion fills
     * each slot from "CorrectAnswer" on first display.
     */
    private int[] correctAns = null;

    /**
     * Reached only from the Finish button, which showQuestion makes visible just on the last item.
     */
    private final View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // dialog box to retake the test or go home
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PracticeActivity.this);
            // Setting Dialog Title
            alertDialog.setTitle("Great!");
            // Setting Dialog Message
            alertDialog.setMessage("Tap RETAKE to have another go or HOME to go home.");
            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("RETAKE", (dialog, which) -> {
                // intViews ends with its own showQuestion at the old, last index, so the index is
                // reset only after it and shown again to land on the first item with fresh arrays
                // and a progress of 1.
                intViews(); // redo initials
                quesIndex = 0;
                showQuestion();
            });
            // Setting Negative "NO" Button
            alertDialog.setNegativeButton("HOME", (dialog, which) -> {
                dialog.dismiss();
                // The interstitial is null until it loads and again after it is dismissed, so an
                // ad shows at most once per load; without one the activity just finishes.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(PracticeActivity.this);
                }
                finish();
            });
            // Showing Alert Message
            alertDialog.show();
        }
    };

    /**
     * Zero based position in questList, kept between 0 and limit - 1 by nextListener.
     */
    private int quesIndex = 0;
    /**
     * Number of items in one run, 25 for each of the four sets; it stays 0 when the extra matches
     * none of them.
     */
    private int limit = 0;

    /**
     * Per item choice read by showQuestion, where 0, 1 or 2 re-checks a0, a1 or a2 and -1, the
     * fill value from intViews, leaves the group cleared.
     */
    private int[] selected = null; // keep track of the user selected answers

    /**
     * Advances one item and clamps at the end: with limit 25 and quesIndex 24 the increment gives
     * 25, which is pulled back to 24. moveOn then bumps the progress bar and showQuestion replaces
     * the raw number written here with the "Item N" text.
     */
    private final View.OnClickListener nextListener = view -> {
        quesIndex++;
        indexTvP = findViewById(R.id.indexTvP);
        indexTvP.setText(String.valueOf(quesIndex));
        if (quesIndex >= limit) {
            quesIndex = limit - 1;
        }
        moveOn();
        showQuestion();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A smallest width of 600 dp, for example, locks the screen to landscape, while 360 dp
        // locks it to portrait.
        int maxW = getResources().getConfiguration().smallestScreenWidthDp;
        if (maxW >= 480) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.practice_activity);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });

        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Posting defers loadBanner until after the layout pass, so getAdSize can read a measured
        // container width instead of 0.
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(this::loadBanner);


        // getting data from the extras of the activity

        String key1 = getIntent().getStringExtra("message_key1");

        // The intent must carry this extra, because equals is called on it; each branch sets limit
        // before loading so the counts line up with the chosen set.
        if (key1.equals("p1")) {
            limit = 25;
            loadData1();
        }
        if (key1.equals("p2")) {
            limit = 25;
            loadData2();
        }
        if (key1.equals("p3")) {
            limit = 25;
            loadData3();
        }
        if (key1.equals("p4")) {
            limit = 25;
            loadData4();
        }

        // Must follow the load, since intViews sizes its arrays from the parsed list and calls
        // showQuestion.
        intViews();

        // Nulling the reference after dismissal keeps the HOME button from showing the same ad
        // again.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // set the interstitial ad to null once it has been dismissed
                mInterstitialAd = null;
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and HOME
        // simply finishes the activity.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // ignored: no interstitial is shown
                    }
                });
    }

    /**
     * Binds views and listeners, resets the progress bar and the marks, allocates the per item
     * arrays and shows the current item. Any exception, such as a null questList, stops the
     * remaining steps and shows a toast instead.
     */
    private void intViews() {
        try {
            TextView textView1 = findViewById(R.id.textView1);
            textView1.setText(getString(R.string.instruct));
            // progress bar and related
            pgsBarPe = findViewById(R.id.pBarP);
            // Progress starts at 1 for the first item, and moveOn adds 1 for each Next.
            pgsBarPe.setProgress(1);
            indexTvP = findViewById(R.id.indexTvP);
            indexTvP.setText(String.valueOf(quesIndex));

            question = findViewById(R.id.question);
            answers = findViewById(R.id.answers);
            answer1 = findViewById(R.id.a0);
            answer2 = findViewById(R.id.a1);
            answer3 = findViewById(R.id.a2);

            // add click listener to radio buttons
            answer1.setOnClickListener(checkanswer);
            answer2.setOnClickListener(checkanswer);
            answer3.setOnClickListener(checkanswer);

            imageView3 = findViewById(R.id.imageView3); //tick mark
            imageView4 = findViewById(R.id.imageView4); //cross mark
            // hide the tick and cross marks
            imageView3.setVisibility(View.INVISIBLE);
            imageView4.setVisibility(View.INVISIBLE);

            Finish = findViewById(R.id.Finish);
            Finish.setOnClickListener(finishListener);

            Next = findViewById(R.id.Next);
            Next.setOnClickListener(nextListener);

            // Both arrays are sized to the full JSON list, which can be longer than limit; only
            // indexes below limit are ever shown.
            selected = new int[getQuesList().length()];
            Arrays.fill(selected, -1);

            correctAns = new int[getQuesList().length()];
            Arrays.fill(correctAns, -1);

            showQuestion();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single accessor for the static list, used for both sizing and item lookup.
     */
    private static JSONArray getQuesList() {
        return questList;
    }

    /**
     * Reads raw resource q_tag1 line by line and parses it as a JSON object whose "Questions"
     * array becomes questList; on any failure a toast shows and questList keeps its previous
     * value.
     */
    private void loadData1() {
        try {
            //initialize Buffered Reader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                    (getBaseContext().getResources().openRawResource(R.raw.q_tag1)));
            StringBuilder stringBuilder = new StringBuilder();//String builder
            String line;
            // Lines are joined with no separator; JSON line breaks between tokens are only
            // whitespace, so dropping them keeps the text parseable.
            while ((line = bufferedReader.readLine()) != null) {//read until end of stream
                stringBuilder.append(line);//append line
            }
            JSONObject questions = new JSONObject(stringBuilder.toString());
            questList = questions.getJSONArray("Questions");//save the 'Questions key as a jsonArray

            bufferedReader.close(); //close the Buffered Reader

        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as loadData1 for raw resource q_tag2.
     */
    private void loadData2() {
        try {
            //initialize Buffered Reader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                    (getBaseContext().getResources().openRawResource(R.raw.q_tag2)));
            StringBuilder stringBuilder = new StringBuilder();//String builder
            String line;
            while ((line = bufferedReader.readLine()) != null) {//read until end of stream
                stringBuilder.append(line);//append line
            }
            JSONObject questions = new JSONObject(stringBuilder.toString());
            questList = questions.getJSONArray("Questions");//save the 'Questions key as a jsonArray

            bufferedReader.close(); //close the Buffered Reader
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as loadData1 for raw resource q_tag3.
     */
    private void loadData3() {
        try {
            //initialize Buffered Reader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                    (getBaseContext().getResources().openRawResource(R.raw.q_tag3)));
            StringBuilder stringBuilder = new StringBuilder();//String builder
            String line;
            while ((line = bufferedReader.readLine()) != null) {//read until end of stream
                stringBuilder.append(line);//append line
            }
            JSONObject questions = new JSONObject(stringBuilder.toString());
            questList = questions.getJSONArray("Questions");//save the 'Questions key as a jsonArray
            bufferedReader.close(); //close the Buffered Reader
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as loadData1 for raw resource q_tag4.
     */
    private void loadData4() {
        try {
            //initialize Buffered Reader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                    (getBaseContext().getResources().openRawResource(R.raw.q_tag4)));
            StringBuilder stringBuilder = new StringBuilder();//String builder
            String line;
            while ((line = bufferedReader.readLine()) != null) {//read until end of stream
                stringBuilder.append(line);//append line
            }
            JSONObject questions = new JSONObject(stringBuilder.toString());
            questList = questions.getJSONArray("Questions");//save the 'Questions key as a jsonArray
            bufferedReader.close(); //close the Buffered Reader
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders the item at quesIndex, which must carry a "Question" string, a "CorrectAnswer"
     * string holding an integer, and an "Answers" array of at least three objects, each with an
     * "Answer" field.
     */
    private void showQuestion(){
        try {
            JSONObject questions = getQuesList().getJSONObject(quesIndex);
            String questionText = questions.getString("Question");

            // The answer index is parsed only on the first display of each item and then reused
            // from the cache.
            if (correctAns[quesIndex] == -1) {
                correctAns[quesIndex] = Integer.parseInt(questions.getString("CorrectAnswer"));
            }
            Animation move = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
            Animation move2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move2);

            // Shows a one based position, so quesIndex 0 with limit 25 reads "Item N: 1/25".
            indexTvP.setText("Item N: " + (quesIndex + 1) + "/" + limit);
            question.setText(questionText.toCharArray(), 0, questionText.length());
            question.startAnimation(move2); //animation

            // Clearing the selection keeps the previous item's choice from carrying over before
            // any stored choice is restored below.
            answers.check(-1);
            answers.startAnimation(move); //animation
            // hide the tick and cross marks
            imageView3 = findViewById(R.id.imageView3);
            if (imageView3.getVisibility() == View.VISIBLE) {
                imageView3.setVisibility(View.INVISIBLE);
            }
            imageView4 = findViewById(R.id.imageView4);
            if (imageView4.getVisibility() == View.VISIBLE) {
                imageView4.setVisibility(View.INVISIBLE);
            }

            // This local shadows the RadioGroup field of the same name, which is why the group is
            // reached as this.answers further down.
            JSONArray answers = questions.getJSONArray("Answers");
            JSONObject ans0 = answers.getJSONObject(0);
            String answerText1 = ans0.getString("Answer");
            answer1.setText(answerText1.toCharArray(), 0, answerText1.length());
            JSONObject ans1 = answers.getJSONObject(1);
            String answerText2 = ans1.getString("Answer");
            answer2.setText(answerText2.toCharArray(), 0, answerText2.length());
            JSONObject ans2 = answers.getJSONObject(2);
            String answerText3 = ans2.getString("Answer");
            answer3.setText(answerText3.toCharArray(), 0, answerText3.length());

            // The cached index picks the correct option's text; for example, CorrectAnswer "2"
            // makes corantxt the text of the third option.
            JSONObject answer = answers.getJSONObject(correctAns[quesIndex]);
            corantxt = answer.getString("Answer");

            // selection checking (to allow users return and leave an selected answer)
            if (selected[quesIndex] == 0) {
                // Restores a stored choice so that returning to an item shows what was picked.
                this.answers.check(R.id.a0);
            }
            if (selected[quesIndex] == 1) {
                this.answers.check(R.id.a1);
            }
            if (selected[quesIndex] == 2) {
                this.answers.check(R.id.a2);
            }
            // finish test
            if (quesIndex == limit - 1) {
                // On the last item Finish replaces Next, and Next is also disabled so it cannot
                // advance past the end.
                Finish.setVisibility(View.VISIBLE);
                Next.setVisibility(View.GONE);
                Next.setEnabled(false);
            }
            if (quesIndex < (limit - 1)) {
                // On any earlier item Next is shown and enabled while Finish stays hidden.
                Finish.setVisibility(View.GONE);
                Next.setVisibility(View.VISIBLE);
                Next.setEnabled(true);
            }
        } catch (Exception e) {
            // A missing key or an index out of range stops the update part way, leaving some views
            // showing the previous item.
            Toast.makeText(this, "Sorry, an exception has occurred!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method for loading banner ads.
     */
    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
        // A new AdView is made on each call, and the container is emptied first so it holds only
        // this one banner.
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size is computed after the view is added, from the container width measured by then.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     *    Determine the screen width (less decorations) to use for the ad width.
     *    If the ad hasn't been laid out, default to the full screen width.
     * @return AdSize
     */
    private AdSize getAdSize() {
        // Converts the container width from pixels to dp, for example 1080 px at density 2.75
        // gives 392 dp, and falls back to the screen width when the container reports 0.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Update the index text and advance the progress bar
    public void moveOn() {
        // Writes the raw index, which showQuestion then overwrites, and adds one step to the
        // progress bar; ProgressBar clamps the value to its own maximum.
        indexTvP = findViewById(R.id.indexTvP);
        indexTvP.setText(String.valueOf(quesIndex));
        int progress = pgsBarPe.getProgress();
        pgsBarPe.setProgress(progress + 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.menu_item_other) {
            // Opens a store search and sets the store app's package so that no other handler
            // receives the intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=Sample%20Developer&c=apps"));
            intent.setPackage("com.android.vending");
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.menu_item_rate) {
            // Opens this app's store page, limited to the store app in the same way.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lansano.em.questiontags"));
            intent.setPackage("com.android.vending");
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.menu_item_share) {
            // Plain text share offered through a system chooser, so the user picks the target app.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
            String app_url = "https://play.google.com/store/apps/details?id=com.lansano.em.questiontags";
            intent.putExtra(Intent.EXTRA_TEXT, "Check out this: " + app_url);
            startActivity(Intent.createChooser(intent, "Shearing Option"));
            return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner has run, so each lifecycle hook checks it
        // before use.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
