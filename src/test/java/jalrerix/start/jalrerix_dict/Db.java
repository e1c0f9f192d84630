/*
 * Gives tests direct access to the app's SQLite file. file() locates it, and fresh() deletes it.
 * value() and exec() each open the file, run one statement and close it again, so no connection
 * stays open between calls or while the app writes.
 */
package jalrerix.start.jalrerix_dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/** The app's database file, removed before a test so that the app copies the bundled one. */
final class Db {
    static File file() {
        return new File(Environment.getDataDirectory(), "data/jalrerix.start.jalrerix_dict/databases/xml/menu.xml");
    }

    static void fresh() {
        // delete() just returns false when the file is absent, which is ignored, so fresh() also
        // works on a first run.
        file().delete();
    }

    /** The first column of the first row of a query, or null when there is no row. */
    static String value(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(sql, args);
        // getString turns numbers into text, so counts come back as strings such as "0".
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    static void exec(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }
}
