/*
 * Runs a ten-question vocabulary quiz over the FrancaisArabic table of the app's local database,
 * and shows an interstitial ad once one loads and again with the score. onCreate applies the saved
 * text size and title colour, opens the database, derives the range of ids to draw from and asks
 * the first question. newQuestion picks a word, randomly shows either its French or its Arabic1
 * form, fills six tappable options and wires each to a handler that scores the tap and calls
 * sleep. After 250 ms, sleep either asks the next question or calls showScore, whose dialog resets
 * the counters and starts a new round. The fields note, index and answered carry the round's state
 * between these calls.
 */
package jalrerix.start.jalrerix_dict;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class Quiz extends AppCompatActivity {
    /**
     * path is the database file opened in onCreate; the two ad ids are the app id passed to
     * MobileAds and the interstitial unit id.
     */
    String path, ads_user_id = "ca-app-pub-0000000000000000~0000000000", ads_text_id = "ca-app-pub-0000000000000000/0000000000";
    /**
     * tv1 to tv6 are the six answer options, tv_random shows the word being asked and tv_of_teen
     * shows the question counter.
     */
    TextView quiz_title, tv1, tv2, tv3, tv4, tv5, tv6, tv_random, tv_of_teen;
    OpenSQLite openSQLite;
    SQLiteDatabase sql;
    InterstitialAd interstitialAd;
    Cursor cursor;
    SharedPreferences size_shared, color_shared;
    /**
     * max is the highest id that can be drawn, index the 1-based number of the current question,
     * note the count of correct answers in this round and size_text the text size read from
     * preferences.
     */
    int max, index, note, size_text;
    // Set while an answer waits the 250 ms before the next question, so further taps count nothing.
    boolean answered;
    Bundle bundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_quiz_layout);
        // Any exception during setup is swallowed, which leaves the screen only partly set up.
        try {
            bundle = savedInstanceState;
            // ads pubs
            MobileAds.initialize(this, ads_user_id);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(ads_text_id);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // The listener shows the interstitial as soon as a load completes, so an ad can appear
            // over the quiz right after it opens.
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                    else
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                }
                @Override
                public void onAdFailedToLoad(int code) {
                    super.onAdFailedToLoad(code);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            if ((!ads_user_id.endsWith("0000000000")) || (!ads_text_id.endsWith("0000000000")))
                onBackPressed();
            // start action
            size_shared = getSharedPreferences("size_text", MODE_PRIVATE);
            color_shared = getSharedPreferences("color_bg", MODE_PRIVATE);
            // The text size defaults to 16 when none was saved; the title uses two units more.
            size_text = size_shared.getInt("size", 16);
            // Points at menu.xml under databases/xml in the app's private data directory, the same
            // file that dict_by_int copies from its raw resource.
            path = String.format(Environment.getDataDirectory() + "/data/%s/databases/xml/menu.xml", getPackageName());
            quiz_title = (TextView) findViewById(R.id.quiz_title);
            // The title background comes from the colour preference and defaults to the darkGold
            // resource.
            quiz_title.setBackgroundColor(color_shared.getInt("color", getResources().getColor(R.color.darkGold)));
            quiz_title.setTextSize(size_text+2);
            tv1 = (TextView) findViewById(R.id.quiz_word1);
            tv1.setTextSize(size_text);
            tv2 = (TextView) findViewById(R.id.quiz_word2);
            tv2.setTextSize(size_text);
            tv3 = (TextView) findViewById(R.id.quiz_word3);
            tv3.setTextSize(size_text);
            tv4 = (TextView) findViewById(R.id.quiz_word4);
            tv4.setTextSize(size_text);
            tv5 = (TextView) findViewById(R.id.quiz_word5);
            tv5.setTextSize(size_text);
            tv6 = (TextView) findViewById(R.id.quiz_word6);
            tv6.setTextSize(size_text);
            tv_random = (TextView) findViewById(R.id.quiz_word_random);
            tv_of_teen = (TextView) findViewById(R.id.quiz_word_of_teen);
            tv_of_teen.setTextSize(size_text);
            openSQLite = new OpenSQLite(this, path);
            sql = openSQLite.getReadableDatabase();
            cursor = sql.rawQuery("select MAX(id) from FrancaisArabic", null);
            cursor.moveToNext();
            // Random ids are drawn as nextInt(max)+1, giving 1 to max. For example, MAX(id) = 1002
            // gives max = 1000 and ids 1 to 1000, so the two highest ids are never drawn. If max
            // is 0 or less, nextInt throws, and newQuestion's catch leaves the options empty.
            max = cursor.getInt(0) - 2;
            cursor.close();
            // A round starts with no points at question 1.
            note = 0;
            index = 1;
            newQuestion();
        }
        catch (Exception ignored) {}
    }

    @Override
    protected void onDestroy() {
        // The database stays open across questions because every newQuestion call queries it, and
        // it is closed only here.
        if (sql != null)
            sql.close();
        super.onDestroy();
    }

    /**
     * Builds one question by drawing the asked word and six candidate wrong ids, flipping a coin
     * for the direction and binding fresh click listeners to the six option views. Every query
     * uses the open sql connection and the shared cursor field, and each cursor is closed before
     * the next is opened. Any exception, such as a null column value, is swallowed and leaves the
     * previous question's texts and listeners on screen.
     */
    public void newQuestion(){
        try {
            // Shows the counter as index followed by the from_teen string.
            tv_of_teen.setText(index + " " + getResources().getString(R.string.from_teen));
            int [] wrong_ids = new int[6];
            int id_random = (new Random().nextInt(max)+1);
            // Each wrong id is redrawn until it differs from the id drawn just before it; only
            // neighbouring draws are compared.
            for (int i = 0; i < 6; i++) {
                wrong_ids[i] = (new Random().nextInt(max)+1);
                if (i>0)
                    while (wrong_ids[i-1] == wrong_ids[i])
                        wrong_ids[i] = (new Random().nextInt(max)+1);
            }
            // Assumes a row exists for the drawn id. A gap in the ids leaves the cursor with no
            // row, so getString throws and the catch ends the question early.
            cursor = sql.rawQuery("select Francais, Arabic1, Arabic2 from FrancaisArabic where id = " + id_random, null);
            cursor.moveToNext();
            String fr = cursor.getString(0);
            String ar1 = cursor.getString(1);
            String ar2 = cursor.getString(2);
            // Redraws the asked word until both its French and its Arabic2 forms have at least two
            // characters; for example, a row whose Francais is "a" is skipped.
            while (fr.length() < 2 || ar2.length() < 2) {
                id_random = (new Random().nextInt(max)+1);
                cursor.close();
                cursor = sql.rawQuery("select Francais, Arabic1, Arabic2 from FrancaisArabic where id = " + id_random, null);
                cursor.moveToNext();
                fr = cursor.getString(0);
                ar1 = cursor.getString(1);
                ar2 = cursor.getString(2);
            }
            cursor.close();
            // nextInt(2) picks the direction with equal odds: 0 shows the French word and offers
            // Arabic1 answers, and 1 shows Arabic1 and offers French answers.
            if (new Random().nextInt(2) == 0) {
                tv_random.setText(fr);
                final String[] opts = new String[6];
                // A final copy, so the click listeners created below can capture it.
                final String ar = ar1;
                // answer_slot (0..5) holds the correct answer. The wrong option fetched for that
                // slot is still looked up but then discarded.
                int answer_slot = new Random().nextInt(6); String wrong_option;
                for (int i = 0; i<wrong_ids.length; i++){
                    cursor = sql.rawQuery("select Arabic1 from FrancaisArabic where id = " + wrong_ids[i], null);
                    cursor.moveToNext();
                    wrong_option = cursor.getString(0);
                    // A wrong option is redrawn while it exactly equals the correct Arabic1 text
                    // or is shorter than six characters.
                    while (wrong_option.equals(ar1) || wrong_option.length()<6) {
                        wrong_ids[i] = (new Random().nextInt(max)+1);
                        cursor.close();
                        cursor = sql.rawQuery("select Arabic1 from FrancaisArabic where id = " + wrong_ids[i], null);
                        cursor.moveToNext();
                        wrong_option = cursor.getString(0);
                    }
                    // Only the slot chosen by answer_slot gets ar1 itself; every other slot gets a
                    // text that differs from it.
                    if (answer_slot == i)
                        opts[i] = ar1;
                    else
                        opts[i] = wrong_option;
                    cursor.close();
                }
                tv1.setText(opts[0]);
                // Each option listener ignores taps while answered is set. When its text matches
                // the answer ignoring case, it turns its view green and adds a point; otherwise it
                // turns the view red. It then advances index and hands the view to sleep. New
                // listeners replace the old ones on every question.
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[0].equalsIgnoreCase(ar)) {
                            note++;
                            tv1.setBackgroundColor(Color.GREEN);
                        } else
                            tv1.setBackgroundColor(Color.RED);
                        // index is raised before sleep runs, so sleep sees the number of the next
                        // question; the tenth answer makes it 11.
                        index++;
                        sleep(tv1);
                    }
                });
                tv2.setText(opts[1]);
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[1].equalsIgnoreCase(ar)) {
                            note++;
                            tv2.setBackgroundColor(Color.GREEN);
                        } else
                            tv2.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv2);
                    }
                });
                tv3.setText(opts[2]);
                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[2].equalsIgnoreCase(ar)) {
                            note++;
                            tv3.setBackgroundColor(Color.GREEN);
                        } else
                            tv3.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv3);
                    }
                });
                tv4.setText(opts[3]);
                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[3].equalsIgnoreCase(ar)) {
                            note++;
                            tv4.setBackgroundColor(Color.GREEN);
                        } else
                            tv4.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv4);
                    }
                });
                tv5.setText(opts[4]);
                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[4].equalsIgnoreCase(ar)) {
                            note++;
                            tv5.setBackgroundColor(Color.GREEN);
                        } else
                            tv5.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv5);
                    }
                });
                tv6.setText(opts[5]);
                tv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[5].equalsIgnoreCase(ar)) {
                            note++;
                            tv6.setBackgroundColor(Color.GREEN);
                        } else
                            tv6.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv6);
                    }
                });
            }
            else {
                // In the reverse direction, the Arabic1 form is asked and French options are
                // offered, using the same slot scheme.
                tv_random.setText(ar1);
                final String[] opts = new String[6];
                // A final copy of the French answer for the listeners below.
                final String fr_final = fr;
                int answer_slot = new Random().nextInt(6); String wrong_option;
                for (int i = 0; i<wrong_ids.length; i++){
                    cursor = sql.rawQuery("select Francais from FrancaisArabic where id = " + wrong_ids[i], null);
                    cursor.moveToNext();
                    wrong_option = cursor.getString(0);
                    // Wrong French options must differ exactly from the right one and have at
                    // least three characters.
                    while (wrong_option.equals(fr) || wrong_option.length()<3) {
                        wrong_ids[i] = (new Random().nextInt(max)+1);
                        cursor.close();
                        cursor = sql.rawQuery("select Francais from FrancaisArabic where id = " + wrong_ids[i], null);
                        cursor.moveToNext();
                        wrong_option = cursor.getString(0);
                    }
                    if (answer_slot == i)
                        opts[i] = fr;
                    else
                        opts[i] = wrong_option;
                    cursor.close();
                }
                tv1.setText(opts[0]);
                // Uses the same tap handling as the first branch, but compares against fr_final.
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[0].equalsIgnoreCase(fr_final)) {
                            note++;
                            tv1.setBackgroundColor(Color.GREEN);
                        } else
                            tv1.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv1);
                    }
                });
                tv2.setText(opts[1]);
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[1].equalsIgnoreCase(fr_final)) {
                            note++;
                            tv2.setBackgroundColor(Color.GREEN);
                        } else
                            tv2.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv2);
                    }
                });
                tv3.setText(opts[2]);
                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[2].equalsIgnoreCase(fr_final)) {
                            note++;
                            tv3.setBackgroundColor(Color.GREEN);
                        } else
                            tv3.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv3);                    }
                });
                tv4.setText(opts[3]);
                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[3].equalsIgnoreCase(fr_final)) {
                            note++;
                            tv4.setBackgroundColor(Color.GREEN);
                        } else
                            tv4.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv4);
                    }
                });
                tv5.setText(opts[4]);
                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[4].equalsIgnoreCase(fr_final)) {
                            note++;
                            tv5.setBackgroundColor(Color.GREEN);
                        } else
                            tv5.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv5);
                    }
                });
                tv6.setText(opts[5]);
                tv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answered)
                            return;
                        if(opts[5].equalsIgnoreCase(fr_final)) {
                            note++;
                            tv6.setBackgroundColor(Color.GREEN);
                        } else
                            tv6.setBackgroundColor(Color.RED);
                        index++;
                        sleep(tv6);
                    }
                });
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Shows the round's score in a dialog that the back key cannot dismiss. Only its close text
     * resets index to 1 and note to 0 and starts a new round with newQuestion.
     */
    public void showScore() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_dialog_result_quiz);
            dialog.setCancelable(false);
            TextView dialog_tv = (TextView) dialog.findViewById(R.id.tv_show_quiz_result);
            // Appending "" turns the int into text, because setText with a bare int would treat it
            // as a string resource id.
            dialog_tv.setText(note+"");
            TextView tv_close = (TextView) dialog.findViewById(R.id.close_quiz_result);
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    index = 1;
                    note = 0;
                    newQuestion();
                }
            });
            // A transparent window background, so only the dialog layout's own drawing is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            // Shows the interstitial over the score dialog if one is already loaded. Otherwise it
            // requests loads, so the listener set in onCreate can show an ad when one arrives.
            if (interstitialAd.isLoaded())
                interstitialAd.show();
            else {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
                else
                    interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        }
        catch (Exception ignored) { }
    }

    /**
     * Marks the question answered, then after 250 ms, via a Handler on the calling main thread,
     * restores the tapped view's background and chooses the next step from index. Below 11 it asks
     * the next question, at exactly 11 it shows the score, and above 11 it only resets index to 1.
     * For example, the tenth tap raises index from 10 to 11, so the score dialog appears instead
     * of an eleventh question.
     */
    public void sleep(final TextView tv) {
        try {
            answered = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // answered is cleared before newQuestion runs so the taps on the next question
                    // count.
                    answered = false;
                    tv.setBackgroundResource(R.drawable.item_background);
                    if (index < 11)
                        newQuestion();
                    else if (index == 11)
                        showScore();
                    else
                        index = 1;
                }
            }, 250);
        }catch (Exception ignored){}
    }
}
