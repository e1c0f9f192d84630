/*
 * Takes a word pair typed by the user and sorts each entry by script into the Francais, arabic1
 * and arabic2 columns. It then inserts the row into the FrancaisArabic table of the database file
 * at path. onCreate loads an interstitial ad, applies the stored text size and background colour,
 * and wires the two fields and the add button. The button handler does all checking and the
 * insert, using getLang to decide which column each input fills. The Arabic column missing from
 * the input is derived from the other one.
 */
package jalrerix.start.jalrerix_dict;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AddNew extends AppCompatActivity
{
    String ads_user_id = "ca-app-pub-0000000000000000~1111111111";
    String ads_text_id = "ca-app-pub-0000000000000000/2222222222";
    InterstitialAd interstitialAd;
    /**
     * Counts presses of the add button; every third press tries to show an ad and restarts the
     * count at zero.
     */
    int interstitial_count;

    TextView tv_title;
    EditText edit1;
    EditText edit2;
    Button btn_add;
    int size_text;
    int color_bg;
    SharedPreferences size_shared;
    SharedPreferences color_shared;

    OpenSQLite openSQLite;
    String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_add_new_dict);

        try {

            MobileAds.initialize(AddNew.this,ads_user_id);
            interstitialAd=new InterstitialAd(AddNew.this);
            interstitialAd.setAdUnitId(ads_text_id);
            AdRequest adRequest=new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // As soon as an ad finishes loading it is shown; a failed load simply requests another
            // one.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if(interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                    }
                    else
                    {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    AdRequest adRequest=new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            });
            interstitial_count=0;

            // Takes the last ten characters of each ad id; if the hard-coded strings do not end
            // with them, onBackPressed is called, and the setup below still runs afterwards.
            String id1=ads_user_id.substring(ads_user_id.length() - 10, ads_user_id.length());
            String id2=ads_text_id.substring(ads_text_id.length() - 10, ads_text_id.length());
            String id12="1111111111";
            String id22="2222222222";
            if (!id12.endsWith(id1) || !id22.endsWith(id2))
            {
                AddNew.this.onBackPressed();
            }

            size_shared=getSharedPreferences("size_text",MODE_PRIVATE);
            color_shared=getSharedPreferences("color_bg",MODE_PRIVATE);
            // The size defaults to 16 and the colour to color6 when nothing is stored under these
            // keys; the title text is drawn two units larger than the fields.
            size_text=size_shared.getInt("size",16);
            color_bg=color_shared.getInt("color",getResources().getColor(R.color.color6));

            // Absolute path under the app's data directory; OpenSQLite receives it as the database
            // name, so SQLite opens that file directly.
            path=String.format(Environment.getDataDirectory() + "/data/%s/databases/xml/menu.xml",getPackageName());

            edit1=(EditText)findViewById(R.id.add_new_word1);
            edit1.setTextSize(size_text);
            edit2=(EditText)findViewById(R.id.add_new_word2);
            edit2.setTextSize(size_text);
            tv_title=(TextView)findViewById(R.id.add_new_word_rules);
            tv_title.setBackgroundColor(color_bg);
            tv_title.setTextSize(size_text+2);

            tv_title.setBackgroundColor(color_bg);

            // Any edit restores the normal background, undoing the error background the add
            // handler may have set on this field.
            edit1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    edit1.setBackgroundResource(R.drawable.item_background);
                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void afterTextChanged(Editable editable) {}
            });

            edit2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    edit2.setBackgroundResource(R.drawable.item_background);
                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void afterTextChanged(Editable editable) {}
            });

            btn_add=(Button)findViewById(R.id.add_new_data_btn);
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    interstitial_count++;
                    // On every third press the ad is shown if it has loaded; otherwise fresh ad
                    // requests are made.
                    if(interstitial_count>=3)
                    {
                        interstitial_count=0;

                        if (interstitialAd.isLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {
                            AdRequest adRequest= new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);

                            if (interstitialAd.isLoaded())
                            {
                                interstitialAd.show();
                            }

                            else
                            {
                                AdRequest adRequest1= new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest1);
                            }
                        }
                    }

                    // Both inputs are trimmed and each single quote is doubled so the text can sit
                    // inside the quoted SQL literals of the insert; for example l'eau becomes
                    // l''eau.
                    String str1=edit1.getText().toString();
                    str1=str1.trim();
                    str1=str1.replace("'","''");

                    String str2=edit2.getText().toString();
                    str2=str2.trim();
                    str2=str2.replace("'","''");

                    // Input made only of spaces counts as empty after the trim.
                    if (str1.isEmpty() || str2.isEmpty()) {

                        Toast.makeText(AddNew.this,
                                getResources().getString(R.string.add_is_empty),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String fr="";
                        String ar1="";
                        String ar2="";

                        // Each input fills the column for its script code; if both inputs get the
                        // same code the second overwrites the first, and a code of -1 fills
                        // nothing.
                        int lang1=getLang(str1);
                        int lang2=getLang(str2);

                        if(lang1==0)
                        {
                            fr=str1;
                        }
                        else if(lang1==1)
                        {
                            ar1=str1;
                        }
                        else if(lang1==2)
                        {
                            ar2=str1;
                        }

                        if(lang2==0)
                        {
                            fr=str2;
                        }
                        else if(lang2==1)
                        {
                            ar1=str2;
                        }
                        else if(lang2==2)
                        {
                            ar2=str2;
                        }

                        // Plain Arabic form: drop the diacritics (U+064B and above)
                        if(ar2.isEmpty())
                        {
                            // For example, a word written with a fatha (1614) keeps only its base
                            // letters, which lie below 1611.
                            for(char tx:ar1.toCharArray())
                            {
                                if(tx<1611)
                                {
                                    ar2+=tx;
                                }
                            }
                        }

                        // When only plain Arabic was entered, the vowelled column gets an
                        // identical copy.
                        if(ar1.isEmpty())
                        {
                            for(char ts:ar2.toCharArray())
                            {
                                ar1+=ts;
                            }
                        }

                        // Reached when neither input was classed as code 0, so no value exists for
                        // the Francais column.
                        if(fr.isEmpty())
                        {
                            if(lang1==0)
                            {
                                edit1.setBackgroundResource(R.drawable.edit_text_error_bg);
                            }
                            else
                            {
                                edit2.setBackgroundResource(R.drawable.edit_text_error_bg);
                            }
                            Toast.makeText(AddNew.this,getResources().getString(R.string.fr_is_missing),Toast.LENGTH_SHORT).show();
                        }
                        else if(ar1.isEmpty() || ar2.isEmpty())
                        {
                            if(lang1==0)
                            {
                                edit2.setBackgroundResource(R.drawable.edit_text_error_bg);
                            }
                            else
                            {
                                edit1.setBackgroundResource(R.drawable.edit_text_error_bg);
                            }
                            Toast.makeText(AddNew.this,getResources().getString(R.string.arr1_is_missing),Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            try
                            {
                                // A new helper opens the database for each insert, and the
                                // database is closed once the row is written; favorite starts at 0
                                // and interest at 5.
                                openSQLite=new OpenSQLite(AddNew.this,path);
                                SQLiteDatabase db = openSQLite.getWritableDatabase();
                                db.execSQL("insert into FrancaisArabic(Francais, arabic1, arabic2, favorite, interest) values('"
                                        +fr+"', '"+ar1+"', '"+ar2+"', 0, 5)");
                                db.close();
                                Toast.makeText(AddNew.this, getResources().getString(R.string.added_data_success), Toast.LENGTH_SHORT).show();
                                // Clearing the fields also fires their text watchers, so both
                                // backgrounds return to normal.
                                edit1.setText("");
                                edit2.setText("");
                            }
                            catch (Exception ex)
                            {
                                // On any failure the helper is closed and the exception text is
                                // shown in a toast.
                                openSQLite.close();
                                Toast.makeText(AddNew.this,ex.toString(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
        catch (Exception ex)
        {

        }
    }

    // 0: Latin text, 1: Arabic with diacritics, 2: plain Arabic, -1: unknown
    private int getLang(String text)
    {
        // Stays -1 for empty text; characters from 500 to 1000 never change it either.
        int res=-1;
        try {
            // A character above 1610 settles 1 at once. Above 1000 gives 2 unless 1 is already
            // set. Below 500 gives 0 only while nothing is set yet. So a later Arabic letter
            // overrides earlier Latin text, but not the reverse: "kitab" gives 0, "abc كتاب" gives
            // 2, and "كتاب abc" stays 2.
            for(char txt:text.toCharArray())
            {
                if (txt > 1610)
                {
                    res=1;
                    break;
                }
                else if (txt > 1000 && res!=1)
                {
                    res=2;
                }
                else if (txt < 500 && res==-1)
                {
                    res=0;
                }
            }
        }
        catch (Exception ex)
        {
            return -1;
        }
        return res;
    }

    /**
     * Only runs the default back handling, which finishes the activity; the ad id check in
     * onCreate relies on it.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
