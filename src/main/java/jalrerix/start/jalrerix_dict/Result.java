/*
 * A French–Arabic dictionary screen with a search box over a SQLite table named FrancaisArabic. On
 * first start it copies a bundled raw resource into app storage, then shows a random word pair and
 * refills the result list after every edit. Each edit goes through getResult, which chooses the
 * French or Arabic column from the first character, runs a prefix query ordered by interest and
 * returns parallel id, French and Arabic arrays; StartAdapter turns these into rows. The field
 * search_column is shared: getResult writes it, and row binding, the copy action and the row
 * dialog read it to decide which language is the highlighted headword. Tapping a row opens a
 * dialog that raises the word's interest and offers speech, copying, a favorite toggle and
 * deletion. A navigation drawer, with its action-bar image animated over 28 frames, opens the
 * other screens, and interstitial ads load at start and after every 39 edits.
 */
package jalrerix.start.jalrerix_dict;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as the navigation listener for its own drawer, so onNavigationItemSelected below handles
 * every drawer menu tap.
 */
public final class Result extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

  

    /**
     * Created once in onCreate with the full path of the copied database file; every query in this
     * class gets its database handles from it.
     */
    OpenSQLite openSQLite;
    EditText editText;
    ListView listView;
    LinearLayout layout, linearActionBar;
    StartAdapter startAdapter;
    /**
     * Holds the last getResult output as three parallel arrays: index 0 holds ids as strings,
     * index 1 the French words and index 2 the Arabic words.
     */
    String[][] result;
    ImageView clear_edit;
    TextView randomly;
    /**
     * Two separate preference files, one for the text size and one for the background colour.
     */
    SharedPreferences size_shared, color_shared;
    /**
     * Read once in onCreate; size_text is also used when binding rows and building dialogs, so a
     * change only shows after the screen is recreated.
     */
    int size_text, color_bg;
    /**
     * Written only by getResult when the query is not blank. StartAdapter.getView and the row
     * dialog read it, so it must reflect the search that produced the current adapter.
     */
    String search_column = "Francais";
    /**
     * database_path is filled in onCreate; the two values are joined both to copy the file and to
     * open it.
     */
    String database_file = "menu.xml", database_path;
    TextToSpeech tts;
    ImageButton imageActionBar;
    /**
     * ads_user_id initialises MobileAds and ads_text_id is the interstitial unit. Both are also
     * tested by suffix in afterTextChanged and getResult, so editing them changes how searching
     * behaves, as noted there.
     */
    String ads_user_id = "ca-app-pub-0000000000000000~0000000000", ads_text_id ="ca-app-pub-0000000000000000/0000000000",ads_text_id1 = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Becomes the marquee's direction attribute in the title WebView, so the scrolling follows the
     * text direction.
     */
    String speedDirection = "left";
    DrawerLayout drawer;
    InterstitialAd interstitialAd;
    /**
     * Counts edits to the search box between interstitial attempts; it is reset to 0 when it
     * reaches 39.
     */
    int interstitial_count;
    /**
     * Twenty-eight drawer-button frames: index 0 is shown when the drawer is closed and index 27
     * when it is fully open.
     */
    int[] imageRes;

    /**
     * Set for right-to-left locales; it puts the Arabic word first in the random-word line.
     */
    boolean isRight = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.tr_activity_result);

        linearActionBar = (LinearLayout) findViewById(R.id.linearActionBar);
        // This is a substring test on one comma-separated string. For example, "fa" is found and
        // selects the right-to-left frames, while "fr" is not found and keeps the default frames.
        if ("ar, dv, fa, ha, he, iw, ji, ps, ur, yi".contains(Locale.getDefault().getLanguage())) {
            isRight = true;

            speedDirection = "right";
            imageRes = new int[]{
                    R.mipmap.action1,
                    R.mipmap.araction2,
                    R.mipmap.araction3,
                    R.mipmap.araction4,
                    R.mipmap.araction5,
                    R.mipmap.araction6,
                    R.mipmap.araction7,
                    R.mipmap.araction8,
                    R.mipmap.araction9,
                    R.mipmap.araction10,
                    R.mipmap.araction11,
                    R.mipmap.araction12,
                    R.mipmap.araction13,
                    R.mipmap.araction14,
                    R.mipmap.araction15,
                    R.mipmap.araction16,
                    R.mipmap.araction17,
                    R.mipmap.araction18,
                    R.mipmap.araction19,
                    R.mipmap.araction20,
                    R.mipmap.araction21,
                    R.mipmap.araction22,
                    R.mipmap.araction23,
                    R.mipmap.araction24,
                    R.mipmap.araction25,
                    R.mipmap.araction26,
                    R.mipmap.araction27,
                    R.mipmap.araction28};
        } else {
            imageRes = new int[]{
                    R.mipmap.action1,
                    R.mipmap.action2,
                    R.mipmap.action3,
                    R.mipmap.action4,
                    R.mipmap.action5,
                    R.mipmap.action6,
                    R.mipmap.action7,
                    R.mipmap.action8,
                    R.mipmap.action9,
                    R.mipmap.action10,
                    R.mipmap.action11,
                    R.mipmap.action12,
                    R.mipmap.action13,
                    R.mipmap.action14,
                    R.mipmap.action15,
                    R.mipmap.action16,
                    R.mipmap.action17,
                    R.mipmap.action18,
                    R.mipmap.action19,
                    R.mipmap.action20,
                    R.mipmap.action21,
                    R.mipmap.action22,
                    R.mipmap.action23,
                    R.mipmap.action24,
                    R.mipmap.action25,
                    R.mipmap.action26,
                    R.mipmap.action27,
                    R.mipmap.action28};
        }
        // All setup runs in one try. If any step throws, a toast shows the exception and every
        // later step, including the listeners, is skipped.
        try {

            MobileAds.initialize(this, ads_user_id);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(ads_text_id);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Once the listener is set, any ad that finishes loading is shown at once, and a
            // failed load simply requests another. This is why an interstitial can appear right
            // after start without any typing.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }else {interstitialAd.loadAd(new AdRequest.Builder().build());}

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });


            // Counting restarts on every onCreate, so a recreated screen needs another 39 edits
            // before the typing path tries to show an ad.
            interstitial_count = 0;


            size_shared = getSharedPreferences("size_text", Context.MODE_PRIVATE);
            color_shared = getSharedPreferences("color_bg", Context.MODE_PRIVATE);
            // The defaults are 16 for the text size and the darkGold colour resource, used until
            // the settings screen stores values.
            size_text = size_shared.getInt("size", 16);
            color_bg = color_shared.getInt("color", getResources().getColor(R.color.darkGold));


            // This builds a path of the form <data dir>/data/<package>/databases/xml/. The file
            // name is appended separately, both here and when OpenSQLite is built.
            database_path = String.format(Environment.getDataDirectory() + "/data/%s/databases/xml/", getPackageName());

            File file = new File(database_path + database_file);

            // The bundled copy is written only when no file exists. Later starts reuse the file as
            // it stands, so interest counts, favorites and deletions persist.
            if (!file.exists()) {
                InputStream mInput = null;
                OutputStream mOutput = null;
                try {
                    // The folder chain must exist before FileOutputStream can create the file
                    // inside it.
                    new File(database_path).mkdirs();
                    mInput = getResources().openRawResource(R.raw.error);
                    mOutput = new FileOutputStream(database_path + database_file);
                    Log.d("path: ", database_path);
                    byte[] mBuffer = new byte[8192];
                    int mLength;

                    // Copies in 8192-byte chunks until read returns -1. If the copy fails, the
                    // streams are closed, the partial file is removed so that the next launch
                    // copies again, a toast is shown and setup goes on; OpenSQLite below is still
                    // pointed at the same path.
                    while ((mLength = mInput.read(mBuffer)) > -1) {
                        mOutput.write(mBuffer, 0, mLength);
                    }

                    mOutput.close();
                    mInput.close();
                    Log.d("db copied  ", "db created and copied successful!!!");
                } catch (Exception e) {
                    try {
                        mInput.close();
                        mOutput.close();
                    } catch (Exception ignored) {
                    }
                    file.delete();
                    Toast.makeText(this, "db: " + e.toString(), Toast.LENGTH_SHORT).show();
                    Log.d(e.toString(), "Can Not Copy Database  < " + database_file + " > at " + database_path);
                }
            }
            linearActionBar.setBackgroundColor(color_bg);
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            imageActionBar = (ImageButton) findViewById(R.id.imageActionBar);
            imageActionBar.setBackgroundResource(imageRes[0]);
            // This must come after the copy step, so that on first launch the helper opens the
            // freshly written file.
            openSQLite = new OpenSQLite(this, database_path + database_file);
            clear_edit = (ImageView) findViewById(R.id.clear_edit_text);
            editText = (EditText) findViewById(R.id.edit_text);
            editText.setTextSize(size_text);
            listView = (ListView) findViewById(R.id.listView);
            layout = (LinearLayout) findViewById(R.id.layout_result);
            layout.setBackgroundColor(color_bg);
            randomly = (TextView) findViewById(R.id.viewtext_random_word);
            randomly.setTextSize(size_text);


            // Failures here are swallowed on purpose, so a missing table or row only leaves the
            // random-word view with its layout text.
            try {
                Random random = new Random();
                SQLiteDatabase database = openSQLite.getReadableDatabase();
                int xrandom;
                // If the MAX query's cursor cannot be read, the catch below keeps this default and
                // ids are drawn from 1 to 10.
                int xmax = 10;
                String xquery = "select MAX(id) from FrancaisArabic";
                Cursor xcursor = database.rawQuery(xquery, null);

                try {
                    xcursor.moveToNext();
                    xmax = xcursor.getInt(0);
                } catch (Exception ignored) {
                }

                // Picks an id from 1 to xmax. For example, xmax = 500 gives 1..500. If xmax is 0
                // or less, nextInt throws, the catch below skips the rest, and the random-word view
                // keeps its layout text.
                xrandom = random.nextInt(xmax) + 1;
                xcursor.close();

                // Ids can have gaps after rows are deleted. When no row has the drawn id,
                // moveToNext returns false, getString throws and the catch leaves the random-word
                // text unchanged.
                xquery = "select Francais, arabic1 from FrancaisArabic where id = " + xrandom + " limit 1";
                xcursor = database.rawQuery(xquery, null);
                xcursor.moveToNext();
                String strrand1 = xcursor.getString(0);
                String strrand2 = xcursor.getString(1);
                // Example: for the pair "chat" and its Arabic word, right-to-left locales show
                // "<Arabic> : chat" and other locales show "chat : <Arabic>".
                if (isRight) {
                    randomly.setText(strrand2 + " : " + strrand1);
                } else {
                    randomly.setText(strrand1 + " : " + strrand2);
                }
                xcursor.close();
                database.close();
            } catch (Exception ignored) {
            }


            // Clearing the box also triggers afterTextChanged, so the list switches back to the
            // popular words that a blank query returns.
            clear_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText("");
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Every change counts as one edit, including programmatic ones such as
                    // clearing the box.
                    interstitial_count = interstitial_count  + 1;
                    // When either id fails this suffix test, each edit also closes the screen
                    // through onBackPressed; getResult applies the same test and throws, so no
                    // results are shown.
                    if(!ads_user_id.endsWith("0000000000") || !ads_text_id.endsWith("0000000000")){
                        onBackPressed();
                    }
                    // Example: on the 39th edit the counter returns to 0 and a new load is
                    // requested. The ad appears here only if isLoaded already reports one ready;
                    // otherwise the onAdLoaded listener shows it once loading ends.
                    if (interstitial_count>= 39) {
                        interstitial_count = 0;
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        if(interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }else {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            if (interstitialAd.isLoaded()){
                                interstitialAd.show();
                            }else {
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                if (interstitialAd.isLoaded()){
                                    interstitialAd.show();
                                }
                            }
                        }

                    }


                    try {

                        // The raw text is passed on, and getResult decides by itself between blank
                        // and non-blank handling.
                        String get_text = editText.getText().toString();
                        result = getResult(get_text);
                        // getResult marks "no match" with a single null entry in each column, and
                        // a blank query with no popular word gives empty columns. The adapter is
                        // cleared instead of being built from either.
                        if (result[0].length == 0 || result[0][0] == null) {
                            listView.setAdapter(null);
                        } else {

                            // A new adapter is built for each edit, and the startAdapter field
                            // always points at the one on screen, which the delete action relies
                            // on.
                            startAdapter = new StartAdapter(Result.this, R.layout.all_items, result);
                            listView.setAdapter(startAdapter);
                        }
                    } catch (Exception ignored) {
                    }

                }
            });

            // The text watcher is attached above, so this empty text runs afterTextChanged once
            // and fills the list with popular words at start. It also counts as the first edit.
            editText.setText("");
            WebView webView = (WebView) findViewById(R.id.webView);

            // A marquee scrolls the app name in white at scroll amount 3 in the direction chosen
            // from the locale.
            String text1 = "<html><head></head>"
                    + "<body><font color=#FFFFFF><marquee direction=" + speedDirection + " scrollamount=" + 3 + ">" + getResources().
                    getString(R.string.app_name) + "</marquee></font></body></html>";

            webView.loadData(text1, "text/html; charset=UTF-8", "UTF-8");
            webView.setBackgroundColor(color_bg);
            // The WebView is drawn in software, with the background colour set to match the action
            // bar.
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            webView.reload();

            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // The drawer button's image follows the drawer as it moves, and the keyboard is hidden
            // while the drawer is out and shown again when it closes.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    // Each band is 0.035 of the slide offset wide. For example, an offset of 0.10
                    // lies under .105 and shows frame 2, while 0.99 passes every test and shows
                    // frame 27.
                    if (slideOffset < .035) {
                        imageActionBar.setBackgroundResource(imageRes[0]);
                    } else if (slideOffset < .07) {
                        imageActionBar.setBackgroundResource(imageRes[1]);
                    } else if (slideOffset < .105) {
                        imageActionBar.setBackgroundResource(imageRes[2]);
                    } else if (slideOffset < .14) {
                        imageActionBar.setBackgroundResource(imageRes[3]);
                    } else if (slideOffset < .175) {
                        imageActionBar.setBackgroundResource(imageRes[4]);
                    } else if (slideOffset < .21) {
                        imageActionBar.setBackgroundResource(imageRes[5]);
                    } else if (slideOffset < .245) {
                        imageActionBar.setBackgroundResource(imageRes[6]);
                    } else if (slideOffset < .28) {
                        imageActionBar.setBackgroundResource(imageRes[7]);
                    } else if (slideOffset < .315) {
                        imageActionBar.setBackgroundResource(imageRes[8]);
                    } else if (slideOffset < .35) {
                        imageActionBar.setBackgroundResource(imageRes[9]);
                    } else if (slideOffset < .385) {
                        imageActionBar.setBackgroundResource(imageRes[10]);
                    } else if (slideOffset < .42) {
                        imageActionBar.setBackgroundResource(imageRes[11]);
                    } else if (slideOffset < .455) {
                        imageActionBar.setBackgroundResource(imageRes[12]);
                    } else if (slideOffset < .49) {
                        imageActionBar.setBackgroundResource(imageRes[13]);
                    } else if (slideOffset < .525) {
                        imageActionBar.setBackgroundResource(imageRes[14]);
                    } else if (slideOffset < .56) {
                        imageActionBar.setBackgroundResource(imageRes[15]);
                    } else if (slideOffset < .595) {
                        imageActionBar.setBackgroundResource(imageRes[16]);
                    } else if (slideOffset < .665) {
                        imageActionBar.setBackgroundResource(imageRes[17]);
                    } else if (slideOffset < .70) {
                        imageActionBar.setBackgroundResource(imageRes[18]);
                    } else if (slideOffset < .735) {
                        imageActionBar.setBackgroundResource(imageRes[19]);
                    } else if (slideOffset < .77) {
                        imageActionBar.setBackgroundResource(imageRes[20]);
                    } else if (slideOffset < .805) {
                        imageActionBar.setBackgroundResource(imageRes[21]);
                    } else if (slideOffset < .84) {
                        imageActionBar.setBackgroundResource(imageRes[22]);
                    } else if (slideOffset < .875) {
                        imageActionBar.setBackgroundResource(imageRes[23]);
                    } else if (slideOffset < .91) {
                        imageActionBar.setBackgroundResource(imageRes[24]);
                    } else if (slideOffset < .945) {
                        imageActionBar.setBackgroundResource(imageRes[25]);
                    } else if (slideOffset < .98) {
                        imageActionBar.setBackgroundResource(imageRes[26]);
                    } else {
                        imageActionBar.setBackgroundResource(imageRes[27]);
                    }

                    // This runs on every slide callback, not only once, so the keyboard stays down
                    // during the whole drag.
                    hideSoftKeyboard(Result.this);

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    hideSoftKeyboard(Result.this);
                }

                // Closing the drawer returns the keyboard to the focused view, which is normally
                // the search box.
                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    showSoftKeyboard(Result.this);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });


            // The button toggles the drawer and sets the first or last frame at once instead of
            // waiting for slide callbacks.
            imageActionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                            imageActionBar.setBackgroundResource(imageRes[0]);
                        } else {
                            drawer.openDrawer(GravityCompat.START);
                            imageActionBar.setBackgroundResource(imageRes[27]);
                        }
                    }catch (Exception e){
                        Toast.makeText(Result.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // Speech is set to French at start; if that language is missing or unsupported, only a
            // log entry is written. The speak action checks again and warns the user.
            tts = new TextToSpeech(Result.this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(Locale.FRENCH);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("error", getResources().getString(R.string.language_not_exist));
                        }
                    } else {
                        Log.e("error", "Initialisation Failed!");
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns three parallel arrays of id, French and Arabic, with at most 300 entries, ordered by
     * interest from high to low. A blank query returns the popular words, with interest above 5,
     * and may be empty. A query with no match returns one null per array, which the caller tests
     * for.
     */
    private String[][] getResult(String search_text) throws Exception {
        // This throws before any query is made, so the caller's catch leaves the list as it was.
        if(!ads_user_id.endsWith("0000000000") || !ads_text_id.endsWith("0000000000")){
            throw new Exception("app cracked");
        }
        List<String> res0 = new ArrayList<>();
        List<String> res1 = new ArrayList<>();
        List<String> res2 = new ArrayList<>();

        SQLiteDatabase database = openSQLite.getReadableDatabase();
        // Text made only of spaces counts as blank, and in that case search_column keeps its
        // previous value.
        if (search_text.trim().length() == 0) {
            String query;
            query = "select id, Francais, arabic1 from FrancaisArabic " +
                    "where interest > 5 " +
                    "order by " +
                    "interest desc limit 300";

            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Ids go through a string here and are parsed back with Integer.parseInt in
                // StartAdapter, so each value must stay a plain integer.
                res0.add(cursor.getInt(0) + "");
                res1.add(cursor.getString(1));
                res2.add(cursor.getString(2));
            }
            cursor.close();

            // Each array is sized from res0, which is safe because all three lists receive exactly
            // one entry per row.
            String[] res01 = new String[res0.size()];
            res01 = res0.toArray(res01);
            String[] res11 = new String[res0.size()];
            res11 = res1.toArray(res11);
            String[] res21 = new String[res0.size()];
            res21 = res2.toArray(res21);

            return new String[][]{res01, res11, res21};
        } else {
            // a first letter above the Latin range searches the Arabic column
            if (search_text.trim().charAt(0) > '\u03e8') {
                // Example: "b" is under the limit and searches Francais, while text starting with
                // an Arabic letter searches arabic2.
                search_column = "arabic2";


            } else {
                search_column = "Francais";
            }

            String plain_text = "";
            for (char e : search_text.toCharArray()) {
                // Characters at or above U+064B are dropped before matching. A word typed with
                // marks therefore matches the same stored prefix as the bare letters.
                if (e < '\u064b') {
                    plain_text += e;
                }
            }

            // Doubling single quotes keeps them inside the SQL string literal. For example, l'eau
            // becomes l''eau.
            plain_text = plain_text.replace("'", "''");
            String query;
            // The trailing % makes this a prefix match. For example, "ma" finds words beginning
            // with "ma" in the chosen column, and the highest interest comes first.
            query = "select id, Francais, arabic1 from FrancaisArabic " +
                    "where " + search_column + " like '" + plain_text + "%' " +
                    "order by " +
                    "interest desc limit 300"
            ;

            Cursor cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                res0.add(cursor.getInt(0) + "");
                res1.add(cursor.getString(1));
                res2.add(cursor.getString(2));
            }

            cursor.close();

            if (res0.size() > 0) {
                String[] res01 = new String[res0.size()];
                res01 = res0.toArray(res01);
                String[] res11 = new String[res0.size()];
                res11 = res1.toArray(res11);
                String[] res21 = new String[res0.size()];
                res21 = res2.toArray(res21);

                return new String[][]{res01, res11, res21};
            } else {
                // A null in each slot marks "no match", as opposed to the empty arrays a blank
                // query can give.
                return new String[][]{{null}, {null}, {null}};
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine created in onCreate.
        if (tts != null)
            tts.shutdown();
        super.onDestroy();
    }

    private static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    private static void showSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.getWindow().getCurrentFocus(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // The store page address is built from the running package name, so it follows the
        // application id.
        String rate_link = "https://play.google.com/store/apps/details?id=" + getPackageName();

        int id = item.getItemId();
        if (id == R.id.add_new_menu) {
            Intent intent = new Intent(this, AddNew.class);
            startActivity(intent);

        } else if (id == R.id.quiz_menu) {
            Intent intent = new Intent(this, Quiz.class);
            startActivity(intent);

        } else if (id == R.id.favorite_menu) {
            startActivity(new Intent(this, favorite_words.class));

        } else if (id == R.id.rate_menu) {
            // The rate and like items open the same store page.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(rate_link));
            startActivity(intent);

        } else if (id == R.id.like_menu) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(rate_link));
            startActivity(i);
        } else if (id == R.id.share_app) {
            // The second setAction replaces the first, so the chooser offers apps that accept a
            // plain-text ACTION_SEND.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "install this cool App " + rate_link);
            i.putExtra(Intent.EXTRA_SUBJECT, rate_link);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share_app)));

        } else if (id == R.id.setting_menu) {
            startActivity(new Intent(this, settings.class));

        } else if (id == R.id.info_menu) {
            // The info dialog cannot be dismissed by back or by an outside tap; only its two close
            // controls dismiss it.
            final Dialog dialog = new Dialog(Result.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_info);
            TextView textView = (TextView) dialog.findViewById(R.id.dialog_info_close);
            Button button = (Button) dialog.findViewById(R.id.info_dialog_btn_close);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else if (id == R.id.other_apps_id) {
            Intent intent = new Intent(this, Apps.class);
            startActivity(intent);
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * An inner adapter that reads the activity's size_text, search_column, editText, openSQLite
     * and tts at bind time and on click. Its three lists must stay the same length and in the same
     * order.
     */
    class StartAdapter extends BaseAdapter {
        List<Integer> listId = new ArrayList<>();
        List<String> listfrs = new ArrayList<>();
        List<String> listarb = new ArrayList<>();
        int resource;
        Context context;


        /**
         * It copies the three arrays of getResult's output into lists so that rows can be removed
         * later. A null slot would fail in parseInt, which is why the caller skips the "no match"
         * result.
         */
        private StartAdapter(@NonNull Context context, int resource, @NonNull String[][] strings) {
            super();
            this.resource = resource;
            this.context = context;

            for (String str : strings[0]) {
                listId.add(Integer.parseInt(str));
            }
            for (String str : strings[1]) {
                listfrs.add(str);
            }
            for (String str : strings[2]) {
                listarb.add(str);
            }

        }

        /**
         * This is the database id, used in the row dialog's updates and deletes, not the list
         * position.
         */
        public int getId(int i) {
            return listId.get(i);
        }

        public String getFrancais(int i) {
            return listfrs.get(i);
        }

        public String getArabic1(int i) {
            return listarb.get(i);
        }

        /**
         * Removes the same index from all three lists so that their positions stay aligned.
         */
        public void removeIt(int index) {
            listId.remove(index);
            listfrs.remove(index);
            listarb.remove(index);
        }

        @Override
        public int getCount() {
            return listId.size();
        }

        @Nullable
        @Override
        public String getItem(int i) {
            // getItem returns the French word. getItemId below returns the position, not the
            // database id.
            return listfrs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @NonNull
        @Override
        public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {

            // A recycled row view is reused, and a new one is inflated only when none is passed
            // in.
            View view1 = view;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view1 = inflater.inflate(resource, viewGroup, false);
            }

            TextView textView1 = (TextView) view1.findViewById(R.id.textView_row_items1);
            textView1.setTextSize(size_text);

            final TextView textView2 = (TextView) view1.findViewById(R.id.textView_row_items2);
            textView2.setTextSize(size_text);

            LinearLayout rowLayout = (LinearLayout) view1.findViewById(R.id.linear_rows);


            final int id = getId(i);
            // The French word is lowercased here. Both the highlighting and the text spoken in the
            // dialog use this lowercased form.
            String frs1 = getFrancais(i).toLowerCase();
            String arb1 = getArabic1(i);

            String get_word = null;
            // search_column records which column the last search used. It decides whether the
            // Arabic or the French text is the highlighted headword.
            if (search_column.equals("arabic2")) {
                // The highlight reads the search box as it is at bind time, not the query that
                // built this adapter.
                String search_text = editText.getText().toString();
                String plain_text = "";
                boolean plainReplace = false;

                for (char e : search_text.toCharArray()) {

                    if (e < '\u064b') {
                        plain_text += e;
                    } else {
                        plainReplace = true;
                    }
                }
                // A typed mark or an empty box sends the row down the plain replace path below
                // instead of the prefix count.
                plainReplace = search_text.isEmpty() || plainReplace;

                if (!plainReplace) {

                    // highlight the prefix of the Arabic word, skipping diacritics
                    int plain_length = plain_text.length();
                    // Example: typing two letters against a stored word of letter, mark, letter
                    // gives xLength 1, 1, 2 and count1 3, so the first three characters, including
                    // the mark, are wrapped.
                    int xLength = 0;
                    int count1 = 0;
                    for (char e : arb1.toCharArray()) {
                        if (e < '\u064b') {
                            xLength++;
                        }
                        count1++;
                        if (xLength >= plain_length) {
                            break;
                        }


                    }
                    String temp_word = arb1.substring(0, count1);
                    // String.replace wraps every occurrence of the prefix in the word, not only
                    // the first.
                    get_word = arb1.replace(temp_word, "<font color=#ff4800>" + temp_word + "</font>");
                    textView1.setText(Html.fromHtml(get_word));
                    textView2.setText(frs1);
                } else {
                    // Here the typed text is matched exactly, marks included, so only words whose
                    // stored text contains that exact sequence get the colour.
                    get_word = arb1.replace(search_text, "<font color=#ff4800>" + search_text + "</font>");
                    textView1.setText(Html.fromHtml(get_word));
                    textView2.setText(frs1);
                }


            } else {
                // The query is lowercased to match frs1, which makes the French highlight ignore
                // case.
                String search_text = editText.getText().toString().toLowerCase();
                get_word = frs1.replace(search_text, "<font color=#ff4800>" + search_text + "</font>");
                textView1.setText(Html.fromHtml(get_word));
                textView2.setText(arb1);
            }
            // The highlighted headword is captured for the row dialog, which shows the same
            // markup.
            final String get_word1 = get_word;
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    try {
                        // The position is fixed when the row is bound, and the delete action
                        // removes the adapter entry at that index.
                        final int position = i;
                        final Dialog alert = new Dialog(context);
                        alert.setContentView(R.layout.custom_dialog);
                        TextView textView = (TextView) alert.findViewById(R.id.tv1);
                        textView.setTextSize(size_text);

                        TextView textView1 = (TextView) alert.findViewById(R.id.tv2);
                        textView1.setTextSize(size_text);

                        TextView cancel_button = (TextView) alert.findViewById(R.id.btn_close_dialog);
                        Button cancel = (Button) alert.findViewById(R.id.cancel_custom_dialog_btn);
                        ImageView speak_It = (ImageView) alert.findViewById(R.id.speak_word);
                        ImageView favorite_word = (ImageView) alert.findViewById(R.id.favorite_word);

                        SQLiteDatabase database = openSQLite.getReadableDatabase();

                        String query = "select favorite, interest from FrancaisArabic where id = " + id;
                        Cursor cursor = database.rawQuery(query, null);
                        cursor.moveToNext();
                        int favorite = cursor.getInt(0);
                        int interest = cursor.getInt(1);
                        // Opening the dialog adds 1 to the word's interest. Example: interest 5
                        // becomes 6, so the word now enters the blank-query list, which needs
                        // interest above 5, and ranks higher in searches.
                        interest = interest + 1;

                        SQLiteDatabase writableDatabase = openSQLite.getWritableDatabase();
                        query = "update FrancaisArabic set interest = " + interest + " where id = " + id;
                        // Interest is written before the dialog appears, so simply viewing a word
                        // counts, even if no action is taken.
                        writableDatabase.execSQL(query);

                        if (favorite == 1) {
                            favorite_word.setBackgroundResource(R.drawable.enabled_favorite);
                        } else {
                            favorite_word.setBackgroundResource(R.drawable.disabled_favorite);
                        }

                        cursor.close();

                        writableDatabase.close();

                        ImageView copy_It = (ImageView) alert.findViewById(R.id.copy_It);
                        ImageView delete_it = (ImageView) alert.findViewById(R.id.delete_it);


                        // In both cases the first line is the highlighted headword and the second
                        // is the other language, chosen by search_column.
                        if (search_column.equals("arabic2")) {
                            textView.setText(Html.fromHtml(get_word1));
                            textView1.setText(Html.fromHtml(frs1));
                        } else {
                            textView.setText(Html.fromHtml(get_word1));
                            textView1.setText(Html.fromHtml(arb1));
                        }

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert.dismiss();
                            }
                        });


                        cancel_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert.dismiss();
                            }
                        });

                        speak_It.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Speech already playing is stopped and French is set again before
                                // queuing the lowercased French word.
                                if (tts.isSpeaking()) {
                                    tts.stop();
                                }
                                int result = tts.setLanguage(Locale.FRENCH);

                                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    Toast.makeText(Result.this, getResources().getString(R.string.language_not_exist), Toast.LENGTH_SHORT).show();
                                }
                                tts.speak(frs1, TextToSpeech.QUEUE_ADD, null);
                            }
                        });


                        favorite_word.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Favorite and interest are read again on each tap, so repeated
                                // toggles work from the stored values rather than from those read
                                // when the dialog opened.
                                SQLiteDatabase database = openSQLite.getReadableDatabase();

                                String query = "select favorite, interest from FrancaisArabic where id = " + id;
                                Cursor cursor = database.rawQuery(query, null);
                                cursor.moveToNext();
                                int  favorite = cursor.getInt(0);

                                int  interest = cursor.getInt(1);

                                cursor.close();

                                database.close();

                                SQLiteDatabase writableDatabase = openSQLite.getWritableDatabase();


                                try {
                                    // Example: favorite 0 with interest 6 becomes favorite 1 with
                                    // interest 7; tapping again gives favorite 0 with interest 6.
                                    if (favorite == 1) {
                                        interest = interest - 1;
                                        query = "update FrancaisArabic set favorite = 0, interest = " + interest + " where id = " + id;
                                        writableDatabase.execSQL(query);
                                        favorite_word.setBackgroundResource(R.drawable.disabled_favorite);
                                    } else {
                                        interest = interest + 1;
                                        query = "update FrancaisArabic set favorite = 1, interest = " + interest + " where id = " + id;
                                        writableDatabase.execSQL(query);
                                        favorite_word.setBackgroundResource(R.drawable.enabled_favorite);

                                    }


                                } catch (Exception e) {
                                    Toast.makeText(Result.this, e.toString(), Toast.LENGTH_SHORT).show();
                                }

                                writableDatabase.close();
                            }
                        });

                        copy_It.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The translation is copied: the French word after an Arabic
                                // search and the Arabic word otherwise.
                                String translateWord = search_column.equalsIgnoreCase("arabic2") ? frs1 : arb1;

                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("Message", translateWord);
                                clipboardManager.setPrimaryClip(clipData);
                                Toast.makeText(context, getResources().getString(R.string.copy_toast) + " " + translateWord, Toast.LENGTH_SHORT).show();
                            }
                        });

                        delete_it.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion needs a second confirmation dialog, which cannot be
                                // dismissed by back or by an outside tap.
                                final Dialog dialog1 = new Dialog(context);
                                dialog1.setContentView(R.layout.delete_confirmation);
                                TextView y_dialog_close = (TextView) dialog1.findViewById(R.id.btn_close_confirm);
                                Button agree_button = (Button) dialog1.findViewById(R.id.agree_button);
                                Button cancel_delete = (Button) dialog1.findViewById(R.id.cancel_delete);

                                dialog1.setCancelable(false);

                                y_dialog_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog1.dismiss();
                                    }
                                });

                                cancel_delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog1.dismiss();
                                    }
                                });

                                agree_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            String query;
                                            SQLiteDatabase database = openSQLite.getWritableDatabase();

                                            // The row is removed from the table first, and the
                                            // list entry is removed only if that statement did not
                                            // throw.
                                            query = "delete from FrancaisArabic where id = " + id;
                                            database.execSQL(query);

                                            database.close();

                                            // This uses the current adapter and the position
                                            // captured at binding time, then refreshes the list
                                            // and closes both dialogs.
                                            startAdapter.removeIt(position);
                                            startAdapter.notifyDataSetChanged();
                                            dialog1.dismiss();
                                            alert.dismiss();

                                        } catch (Exception e) {
                                            dialog1.dismiss();
                                            alert.dismiss();
                                            Toast.makeText(Result.this, e.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog1.show();
                            }
                        });
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The row dialog can be dismissed only through its two close controls, not
                        // by back or by an outside tap.
                        alert.setCancelable(false);
                        alert.show();
                    } catch (Exception ignored) {
                    }
                }
            });


            // The same view is returned for the ListView to display, with its texts and click
            // listener bound again on every call.
            return view1;
        }


    }
}
