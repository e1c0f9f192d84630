/*
 * Checks the Apps screen's two-row list. For each row it compares the title, then taps the row
 * layout, the title and the icon in turn. Each tap must start an ACTION_VIEW on the store details
 * page for that row's package.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other apps, each row, title and icon opening that app's store page. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    @Test
    public void eachPartOfARowOpensThatAppsStorePage() {
        Apps activity = Robolectric.buildActivity(Apps.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.apps_listview);
        assertEquals(2, list.getAdapter().getCount());
        String[] titles = {activity.getString(R.string.app1), activity.getString(R.string.app2)};
        String[] packages = {"tr_ar.start.tr_ar_dict", "org.en_ar.fgs.en_ar_dict"};
        for (int i = 0; i < 2; i++) {
            // Rows.view builds the row straight from the adapter, so the row need not be laid out
            // on screen.
            View row = Rows.view(list, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.more_apps_title_id)).getText().toString());
            for (int part : new int[]{R.id.apps_linear_layout, R.id.more_apps_title_id, R.id.more_apps_icon_id}) {
                row.findViewById(part).performClick();
                // The recorded intent is consumed here, so each of the three taps is checked on
                // its own.
                Intent view = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals("https://play.google.com/store/apps/details?id=" + packages[i], view.getDataString());
            }
        }
    }
}
