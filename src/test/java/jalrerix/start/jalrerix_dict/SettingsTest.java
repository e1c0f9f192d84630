/*
 * Sets a size and a colour on the settings screen, then builds a new Result and checks that its
 * action bar, search field and first row use them. The test runs on a fresh database because
 * Result lists rows from it.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The size and colour chosen in settings are what Result shows at its start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void chosenSizeAndColourReachResult() {
        Db.fresh();
        settings screen = Robolectric.buildActivity(settings.class).setup().get();
        TextView size = (TextView) screen.findViewById(R.id.settings_size);
        // With nothing stored yet, the screen shows the default size 16.
        assertEquals("16", size.getText().toString());
        ((SeekBar) screen.findViewById(R.id.settings_size_bar)).setProgress(14);
        assertEquals("24", size.getText().toString());
        LinearLayout palette = (LinearLayout) screen.findViewById(R.id.settings_colors);
        assertEquals(7, palette.getChildCount());
        // Child 3 is the fourth swatch, color3, since the palette starts with darkGold.
        palette.getChildAt(3).performClick();

        Result result = Robolectric.buildActivity(Result.class).setup().get();
        int color = result.getResources().getColor(R.color.color3);
        assertEquals(color, ((ColorDrawable) result.findViewById(R.id.linearActionBar).getBackground()).getColor());
        // Text sizes are read in pixels, so 24 sp is converted with the display metrics before
        // comparing.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, result.getResources().getDisplayMetrics());
        assertEquals(px, ((EditText) result.findViewById(R.id.edit_text)).getTextSize(), 0.01);
        ListView list = (ListView) result.findViewById(R.id.listView);
        TextView row = (TextView) Rows.view(list, 0).findViewById(R.id.textView_row_items1);
        assertEquals(px, row.getTextSize(), 0.01);
    }
}
