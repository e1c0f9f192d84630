/*
 * Robolectric tests of adding a word pair. start() deletes the database file, builds Result, then
 * AddNew, and keeps the two input fields. add() fills both fields, taps the add button and returns
 * the latest toast. background() tells the error background from the normal one. One test stores a
 * valid pair and finds it again through Result's search; the other checks the three refusals and
 * that none of them stores a row.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a word pair, with the ad try on every third tap. */
@RunWith(RobolectricTestRunner.class)
public class AddNewTest {
    AddNew activity;
    EditText edit1, edit2;

    @Before
    public void start() {
        Db.fresh();
        Robolectric.buildActivity(Result.class).setup();
        activity = Robolectric.buildActivity(AddNew.class).setup().get();
        edit1 = (EditText) activity.findViewById(R.id.add_new_word1);
        edit2 = (EditText) activity.findViewById(R.id.add_new_word2);
    }

    /**
     * The returned toast may be left over from an earlier tap if this tap shows none.
     */
    String add(String first, String second) {
        edit1.setText(first);
        edit2.setText(second);
        activity.findViewById(R.id.add_new_data_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * This is the resource id the field's background drawable was loaded from.
     */
    int background(EditText edit) {
        return shadowOf(edit.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aPairIsStoredOnTheThirdTapAndThenFoundBySearch() {
        // The two empty taps move the tap count on, so the valid pair is the third tap.
        add("", "");
        add("", "");
        assertEquals(activity.getString(R.string.added_data_success), add("مَرْحَبًا", "bonjour"));
        assertEquals("", edit1.getText().toString());
        // The Arabic is stored twice, once with vowel marks and once without, along with favorite
        // 0 and interest 5.
        assertEquals("bonjour|مَرْحَبًا|مرحبا|0|5", Db.value(
                "select Francais || '|' || Arabic1 || '|' || Arabic2 || '|' || favorite || '|' || interest"
                        + " from FrancaisArabic where Francais = 'bonjour'"));

        Result result = Robolectric.buildActivity(Result.class).setup().get();
        ListView list = (ListView) result.findViewById(R.id.listView);
        ((EditText) result.findViewById(R.id.edit_text)).setText("bonj");
        // The pair is found by a French prefix and, with the French shown second, by an unmarked
        // Arabic prefix.
        assertEquals("bonjour مَرْحَبًا", Rows.text(list, 0));
        ((EditText) result.findViewById(R.id.edit_text)).setText("مرح");
        assertEquals("مَرْحَبًا bonjour", Rows.text(list, 0));
    }

    @Test
    public void emptyOrOneLanguagePairsAreRefused() {
        // A field holding only a space counts as empty.
        assertEquals(activity.getString(R.string.add_is_empty), add("bonjour", " "));

        // With two French words, the second field gets the error background, and typing into it
        // restores the normal one.
        assertEquals(activity.getString(R.string.arr1_is_missing), add("bonjour", "salut"));
        assertEquals(R.drawable.edit_text_error_bg, background(edit2));
        edit2.setText("s");
        assertEquals(R.drawable.item_background, background(edit2));

        assertEquals(activity.getString(R.string.fr_is_missing), add("مرحبا", "سلام"));
        assertEquals(R.drawable.edit_text_error_bg, background(edit2));
        // No row past id 62 exists, so none of the refused pairs was stored.
        assertEquals("0", Db.value("select count(*) from FrancaisArabic where id > 62"));
    }
}
