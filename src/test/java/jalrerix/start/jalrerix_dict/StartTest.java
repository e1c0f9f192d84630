/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent against the app's manifest and
 * starts it on a deleted database file. It checks that the file was recreated, that the random
 * pair shown exists in the table, and that the list shows five fixed words in order. It prints the
 * random word and each row, since the pair differs between runs.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher from the manifest, started on the bundled database; prints the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartCopiesTheDatabaseShowsARandomPairAndListsTheMostConsultedWords() throws Exception {
        Db.fresh();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the intent instead of naming a class keeps the test on whichever activity the
        // manifest marks as launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

        assertTrue(Db.file().exists());
        String random = ((TextView) activity.findViewById(R.id.viewtext_random_word)).getText().toString();
        System.out.println("random word: " + random);
        String[] pair = random.split(" : ");
        // The shown text splits on " : " into French and Arabic; these two parts become the query
        // arguments, and exactly one row must hold them.
        assertEquals("1", Db.value("select count(*) from FrancaisArabic where Francais = ? and Arabic1 = ?", pair));

        ListView list = (ListView) activity.findViewById(R.id.listView);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = Rows.text(list, i);
            System.out.println("listed: " + row);
            // Only the first word of each row, the French headword, is kept.
            shown.append(row.split(" ")[0]).append(' ');
        }
        assertEquals("livre maison eau soleil ami ", shown.toString());
    }
}
