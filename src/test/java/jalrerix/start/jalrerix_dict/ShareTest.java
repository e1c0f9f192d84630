/*
 * Starts dict_by_int with a plain-text ACTION_SEND intent, as another app's share would, and reads
 * the dialog it shows. The dialog holds the shared text on top and its translation below.
 * translate() builds a new activity for each call and keeps the last one, so the test can check
 * that closing the dialog finishes it.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Text shared from another app, translated in a dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    Activity activity;

    String translate(String text) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity = Robolectric.buildActivity(dict_by_int.class, share).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.intent_tv1)).getText().toString());
        return ((TextView) dialog.findViewById(R.id.intent_tv2)).getText().toString();
    }

    @Test
    public void sharedWordsAreTranslatedBothWaysAndCloseLeaves() {
        Db.fresh();
        // Lookup ignores case (Maison) and also works from Arabic to French.
        assertEquals("بَيْت", translate("Maison"));
        assertEquals("livre", translate("كِتَاب"));
        // A word not in the dictionary gets a fixed Arabic message instead of a translation.
        assertEquals("لم يتم العثور على ترجمة", translate("ordinateur"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_intent_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
