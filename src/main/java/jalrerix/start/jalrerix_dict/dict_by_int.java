/*
 * Handles text shared with the app. On start it makes sure the dictionary database file exists by
 * copying it from a raw resource, then takes EXTRA_TEXT from the launching intent, looks it up and
 * shows the text and its translation in a dialog. getTranslate picks the lookup direction from the
 * first character and returns up to 30 matches joined by commas. Closing the dialog, or a failure
 * while building it, goes through onBackPressed, which starts a main-action activity in a new task
 * and finishes this one.
 */
package jalrerix.start.jalrerix_dict;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class dict_by_int extends AppCompatActivity {
    /**
     * column1 is the column returned and column2 the column searched. Because getTranslate may
     * swap them and never resets these fields, a swap lasts for the rest of this instance.
     */
    String column1 = "Francais", column2 = "Arabic2", database_path, table = "FrancaisArabic", database_file = "menu.xml";
    OpenSQLite openSQLite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dict_by_int);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The folder path ends in a slash so database_file can be appended to it directly.
        database_path = String.format(Environment.getDataDirectory() + "/data/%s/databases/xml/", this.getPackageName());
        // The bundled raw resource is copied to the database path only when no file exists there,
        // so an existing file is never overwritten. A failed copy closes the streams and removes
        // its partial file, so the next start copies again.
        InputStream in = null;
        OutputStream out = null;
        if (!(new File(database_path+database_file)).exists())
            try {
                // The folders are created first because FileOutputStream does not create missing
                // parent directories.
                new File(database_path).mkdirs();
                in = getResources().openRawResource(R.raw.error);
                out = new FileOutputStream(database_path + database_file);
                Log.d("path: ", database_path);
                // Uses an 8 KiB buffer; read returns -1 at the end of the stream, and only the n
                // bytes actually read are written.
                byte[] buff = new byte[8*1024];
                int n;
                while ((n = in.read(buff)) != -1)
                    out.write(buff, 0, n);
                out.close();
                in.close();
                Log.d("db copied  ", "db created and copied successful!!!");
            } catch (Exception e) {
                try {
                    in.close();
                    out.close();
                } catch (Exception ignored) {}
                new File(database_path + database_file).delete();
                Log.d(e.toString(), "Can Not Copy Database " + " < " + database_file + " > " + "at " + database_path);
            }

        Intent intent_get = getIntent();
        if (intent_get == null)
            onBackPressed();
        final String type = intent_get.getType();
        final String action_str = intent_get.getAction();
        try {
            final Dialog dialog = new Dialog(dict_by_int.this);
            dialog.setContentView(R.layout.intent_custom_dialog);
            dialog.setCancelable(false);
            TextView tv = (TextView) dialog.findViewById(R.id.close_intent_dialog);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            final TextView c1 = (TextView) dialog.findViewById(R.id.intent_tv1);
            final TextView c2 = (TextView) dialog.findViewById(R.id.intent_tv2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            try {
                intent_get.getData().toString();
            }catch (Exception e){}
            // Only EXTRA_TEXT is used. An intent without it shows no dialog, and the activity
            // stays open behind its transparent window.
            if (intent_get.hasExtra(Intent.EXTRA_TEXT)) {
                String sharedText = intent_get.getStringExtra(Intent.EXTRA_TEXT);
                c1.setText(sharedText);
                // getTranslate opens the database itself and runs its query on the main thread.
                c2.setText(getTranslate(sharedText));
                dialog.show();
            }
            else if (intent_get.hasExtra(Intent.EXTRA_TEXT)) {
                final String selectedText = intent_get.getStringExtra(Intent.EXTRA_TEXT);
                c1.setText(selectedText);
                c2.setText(getTranslate(selectedText));
                dialog.show();
            }
        }
        catch (Exception ignored){
            onBackPressed();
        }
    }

    private String getTranslate(String str){
        char[] chars = str.toCharArray();
        String str_tmp = "";
        // drop Arabic diacritics and everything above them
        for (char aChar : chars) {
            if (aChar < '\u064b')
                str_tmp += aChar;
        }
        // A first non-space character below 1000 (Latin script) switches the lookup to search
        // Francais and return Arabic1. Otherwise Arabic2 is searched and Francais returned. An
        // empty or blank input makes charAt(0) throw, and the catch in onCreate skips the dialog and
        // leaves.
        if (str_tmp.trim().charAt(0) < 1000) {
            column1 = "Arabic1";
            column2 = "Francais";
        }
        openSQLite = new OpenSQLite(this, database_path + database_file);
        SQLiteDatabase sql = openSQLite.getReadableDatabase();
        // The input is bound as the LIKE pattern with no added wildcards, so it matches whole
        // values unless it contains % or _. Results come from highest to lowest interest, at most
        // 30.
        Cursor cursor = sql.rawQuery("select " + column1 + " from " + table + " where " + column2 + " like ? order by interest desc limit 30", new String[]{str_tmp});
        String ww = "";
        // For example, matches "a" and "b" build "a, b, ", and the substring below drops the last
        // two characters to give "a, b".
        while (cursor.moveToNext())
            ww += cursor.getString(0) + ", ";
        cursor.close();
        sql.close();
        // When nothing matches, a fixed Arabic message is returned instead.
        if (ww.equals(""))
            return  "لم يتم العثور على ترجمة";
        else
            return ww.substring(0, ww.length()-2);
    }

    @Override
    public void onBackPressed() {
        // Back leaves by starting an ACTION_MAIN intent with the default category in a new task,
        // then finishing this activity.
        Intent intent = new android.content.Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

}
