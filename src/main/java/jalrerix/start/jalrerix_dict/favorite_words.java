/*
 * Lists the dictionary words flagged as favourites and lets each one be removed. onCreate reads
 * the id, French and Arabic1 of every row with favorite = 1, ordered by ascending interest, into
 * three parallel lists and hands them to CustomAdapter. Each row shows "French : Arabic" and a
 * button that clears the flag, lowers the row's interest by one and drops the entry from the lists
 * so the list view refreshes. Any failure while loading is swallowed and leaves the list empty.
 */
package jalrerix.start.jalrerix_dict;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class favorite_words extends AppCompatActivity {
    ListView listView;
    String path;
    CustomAdapter customAdapter;
    TextView favorite_title;
    SharedPreferences size_shared, color_shared;
    int size_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_word_list);
        try {
            // The same database file that the quiz reads.
            path = String.format(Environment.getDataDirectory() + "/data/%s/databases/xml/menu.xml", this.getPackageName());
            listView = (ListView) findViewById(R.id.favorite_list_view);
            favorite_title = (TextView) findViewById(R.id.favorite_title);
            size_shared = getSharedPreferences("size_text", MODE_PRIVATE);
            color_shared = getSharedPreferences("color_bg", Context.MODE_PRIVATE);
            size_text = size_shared.getInt("size", 16);
            // The title colour and text size come from the same preferences the quiz uses, with
            // the same defaults: darkGold and 16, plus two for the title.
            favorite_title.setBackgroundColor(color_shared.getInt("color", getResources().getColor(R.color.darkGold)));
            favorite_title.setTextSize(size_text + 2);
            OpenSQLite openSQLite = new OpenSQLite(this, path);
            SQLiteDatabase sql = openSQLite.getReadableDatabase();
            // Ascending order puts the favourites with the lowest interest first.
            Cursor cursor = sql.rawQuery("select id, Francais, arabic1 from FrancaisArabic where favorite = 1 order by interest", null);
            // The three lists stay index-aligned, so entry i of each describes the same row; the
            // adapter relies on this.
            List<Integer> ids = new ArrayList<>();
            List<String> fr = new ArrayList<>();
            List<String> ar = new ArrayList<>();
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
                fr.add(cursor.getString(1));
                ar.add(cursor.getString(2));
            }
            cursor.close();
            sql.close();
            customAdapter = new CustomAdapter(this, R.layout.favorite_items, ids, fr, ar);
            listView.setAdapter(customAdapter);
        } catch (Exception ignored) { }
    }

    /**
     * An adapter over the three lists it is given; its row count is the size of ids, getItem
     * returns the French text and item ids are plain positions.
     */
    class CustomAdapter extends BaseAdapter {
        Context context;
        int resource;
        List<Integer> ids;
        List<String> fr, ar;
        CustomAdapter(@NonNull Context context, int id, List<Integer> ids, List<String> fr, List<String> ar) {
            this.context = context;
            this.resource = id;
            this.ids = ids;
            this.fr = fr;
            this.ar = ar;
        }
        public int getId(int index) {
            return ids.get(index);
        }
        public String getFr(int index) {
            return fr.get(index);
        }
        public String getAr(int index) {
            return ar.get(index);
        }
        @Override
        public int getCount() {
            return ids.size();
        }
        @Override
        public Object getItem(int position) {
            return fr.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Removes the same position from all three lists to keep them aligned.
         */
        public void remove(int position){
            ids.remove(position);
            fr.remove(position);
            ar.remove(position);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when no recycled view is passed in. The listener is set
            // again on every bind, so a recycled row's button acts on that row's current position
            // and id.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(resource, parent, false);
            }
            try {
                final Button button = (Button) convertView.findViewById(R.id.favorite_remove);
                TextView textView = (TextView) convertView.findViewById(R.id.favorite_text);
                textView.setTextSize(size_text);
                final int id = getId(position);
                // The row text is the French word and its Arabic1 form separated by " : ".
                final String ww = getFr(position) + " : " + getAr(position);
                textView.setText(ww);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the row's current interest, then writes favorite = 0 and that
                        // interest minus one in a single update; for example, interest 5 becomes
                        // 4.
                        OpenSQLite openSQLite = new OpenSQLite(favorite_words.this, path);
                        SQLiteDatabase sql = openSQLite.getReadableDatabase();
                        Cursor cursor = sql.rawQuery("select interest from FrancaisArabic where id = " + id, null);
                        cursor.moveToNext();
                        int in = cursor.getInt(0);
                        cursor.close();
                        sql = openSQLite.getWritableDatabase();
                        sql.execSQL("update FrancaisArabic set favorite = 0, interest = " + (in-1) + " where id = " + id);
                        sql.close();
                        // After removal by the captured position, notifyDataSetChanged rebinds the
                        // rows, so the positions captured by later listeners match the shortened
                        // lists.
                        remove(position);
                        customAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception ignored) {}
            return convertView;
        }
    }
}
