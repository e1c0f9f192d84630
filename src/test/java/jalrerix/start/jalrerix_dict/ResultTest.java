/*
 * Exercises Result on a fresh database. start() builds the activity and keeps its search field and
 * list. rows() joins every shown row, highlighted() measures the coloured prefix of a headword,
 * and openCard() taps a laid-out row and returns the dialog it opens. The tests cover prefix
 * search in both languages, the card's interest count, speech, clipboard copy, the favorite toggle
 * and confirmed deletion.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Result's search, the word card and its speak, copy, favorite and delete. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    Result activity;
    EditText edit;
    ListView list;

    @Before
    public void start() {
        Db.fresh();
        activity = Robolectric.buildActivity(Result.class).setup().get();
        edit = (EditText) activity.findViewById(R.id.edit_text);
        list = (ListView) activity.findViewById(R.id.listView);
    }

    String rows() {
        StringBuilder shown = new StringBuilder();
        // A search with no match leaves the adapter null, so the loop checks for that before
        // counting.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            shown.append(Rows.text(list, i)).append('|');
        return shown.toString();
    }

    /** The length of the highlighted start of a row's headword. */
    int highlighted(int position) {
        Spanned text = (Spanned) ((TextView) Rows.view(list, position).findViewById(R.id.textView_row_items1)).getText();
        // Indexing [0] throws when the headword carries no foreground span, so a row without
        // highlighting fails here.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, text.getSpanStart(span));
        return text.getSpanEnd(span);
    }

    /** Taps the row as the list shows it, and returns the card that opens. */
    Dialog openCard(int position) {
        // Unlike Rows.view, this taps the row the list really shows, and that row exists only once
        // the looper has run the layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(position).findViewById(R.id.linear_rows).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void searchMatchesPrefixesHighlightsThemAndClears() {
        edit.setText("MAI");
        // Search ignores case: MAI matches maison and main, and the first 3 letters are
        // highlighted.
        assertEquals("maison بَيْت|main يَد|", rows());
        assertEquals(3, highlighted(0));

        edit.setText("كت");
        assertEquals("كِتَاب livre|", rows());
        // The typed unmarked كت matches the marked headword, and the highlight spans the marked
        // prefix كِت, 3 chars long.
        assertEquals("كِت".length(), highlighted(0));
        // A query typed with vowel marks matches as well.
        edit.setText("كِتَ");
        assertEquals("كِتَاب livre|", rows());

        edit.setText("zzz");
        // A search with no match sets no adapter rather than an empty one.
        assertNull(list.getAdapter());

        activity.findViewById(R.id.clear_edit_text).performClick();
        assertEquals("", edit.getText().toString());
        // Clearing the field brings back the default list of five rows.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void tappingARowOpensItsCardAndRaisesItsInterest() {
        edit.setText("livre");
        Dialog card = openCard(0);
        assertTrue(card.isShowing());
        assertEquals("livre", ((TextView) card.findViewById(R.id.tv1)).getText().toString());
        assertEquals("كِتَاب", ((TextView) card.findViewById(R.id.tv2)).getText().toString());
        // The first opening raises livre's interest to 10, and the second to 11.
        assertEquals("10", Db.value("select interest from FrancaisArabic where Francais = 'livre'"));
        card.findViewById(R.id.btn_close_dialog).performClick();
        assertFalse(card.isShowing());

        card = openCard(0);
        assertEquals("11", Db.value("select interest from FrancaisArabic where Francais = 'livre'"));
        // The cancel button also dismisses the card, as the close button did.
        card.findViewById(R.id.cancel_custom_dialog_btn).performClick();
        assertFalse(card.isShowing());
    }

    @Test
    public void speakSaysTheFrenchWordInFrench() {
        // Searching by the Arabic still speaks the French word of the pair.
        edit.setText("مدرس");
        openCard(0).findViewById(R.id.speak_word).performClick();
        // tts is read straight from the activity's field.
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        assertEquals("école", tts.getLastSpokenText());
        assertEquals(Locale.FRENCH, tts.getCurrentLanguage());
    }

    @Test
    public void copyPutsTheTranslationOnTheClipboard() {
        edit.setText("soleil");
        openCard(0).findViewById(R.id.copy_It).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the Arabic translation, and the toast adds it after the copy_toast
        // string.
        assertEquals("شَمْس", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_toast) + " شَمْس", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteTogglesTheMarkTheInterestAndTheIcon() {
        edit.setText("lune");
        View favorite = openCard(0).findViewById(R.id.favorite_word);
        // The word starts unmarked; each tap flips favorite and moves interest by one in the same
        // direction, from 6 to 7 and back to 6.
        assertEquals(R.drawable.disabled_favorite, shadowOf(favorite.getBackground()).getCreatedFromResId());

        favorite.performClick();
        assertEquals("1", Db.value("select favorite from FrancaisArabic where Francais = 'lune'"));
        assertEquals("7", Db.value("select interest from FrancaisArabic where Francais = 'lune'"));
        assertEquals(R.drawable.enabled_favorite, shadowOf(favorite.getBackground()).getCreatedFromResId());

        favorite.performClick();
        assertEquals("0", Db.value("select favorite from FrancaisArabic where Francais = 'lune'"));
        assertEquals("6", Db.value("select interest from FrancaisArabic where Francais = 'lune'"));
        assertEquals(R.drawable.disabled_favorite, shadowOf(favorite.getBackground()).getCreatedFromResId());
    }

    @Test
    public void deleteRemovesTheWordOnlyWhenConfirmed() {
        // ma matches several rows, and maison is the first.
        edit.setText("ma");
        int shown = list.getAdapter().getCount();
        Dialog card = openCard(0);
        // Both the cancel button and the close button of the confirm dialog leave the word in
        // place.
        for (int keep : new int[]{R.id.cancel_delete, R.id.btn_close_confirm}) {
            card.findViewById(R.id.delete_it).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(keep).performClick();
            assertFalse(confirm.isShowing());
            assertEquals("1", Db.value("select count(*) from FrancaisArabic where Francais = 'maison'"));
        }
        card.findViewById(R.id.delete_it).performClick();
        // Only agree_button deletes: the card closes, the row leaves the database and the list
        // shrinks by one.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        assertFalse(card.isShowing());
        assertEquals("0", Db.value("select count(*) from FrancaisArabic where Francais = 'maison'"));
        assertEquals(shown - 1, list.getAdapter().getCount());
        assertFalse(rows().contains("maison"));
    }
}
