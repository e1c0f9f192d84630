/*
 * Builds list rows straight from a list's adapter with no recycled view, so rows need not be on
 * screen. It also joins the two text views of a Result row with a space, headword first.
 */
package jalrerix.start.jalrerix_dict;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** A row as a list makes it, and what a row of Result's list shows. */
final class Rows {
    static View view(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(ListView list, int position) {
        View row = view(list, position);
        return ((TextView) row.findViewById(R.id.textView_row_items1)).getText() + " "
                + ((TextView) row.findViewById(R.id.textView_row_items2)).getText();
    }
}
