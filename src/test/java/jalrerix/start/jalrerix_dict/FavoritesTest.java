/*
 * Marks two words as favourites directly in the database after Result has run on a fresh file. It
 * then opens favorite_words and checks the row count, the order, each row's "word : translation"
 * text, and what the remove button does to the table and to the list.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favorite words, lowest interest first, and their remove button. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Test
    public void favoritesAreListedAndRemoveUnmarksThem() {
        Db.fresh();
        Robolectric.buildActivity(Result.class).setup();
        Db.exec("update FrancaisArabic set favorite = 1 where Francais in ('livre', 'lune')");
        favorite_words activity = Robolectric.buildActivity(favorite_words.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.favorite_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // The second row is built before removal, and its remove button is tapped afterwards.
        View second = Rows.view(list, 1);
        assertEquals("lune : قَمَر", ((TextView) Rows.view(list, 0).findViewById(R.id.favorite_text)).getText().toString());
        // lune is listed before livre, in line with lowest interest first.
        assertEquals("livre : كِتَاب", ((TextView) second.findViewById(R.id.favorite_text)).getText().toString());

        second.findViewById(R.id.favorite_remove).performClick();
        // Removing clears the mark and also lowers livre's interest, here to 8.
        assertEquals("0|8", Db.value("select favorite || '|' || interest from FrancaisArabic where Francais = 'livre'"));
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are the French words, so the only one left is lune.
        assertEquals("lune", list.getAdapter().getItem(0));
    }
}
