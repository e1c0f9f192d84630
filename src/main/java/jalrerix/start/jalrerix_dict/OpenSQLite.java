/*
 * Opens the SQLite database file given by name at schema version 1 and exposes that name and its
 * context. onCreate and onUpgrade do nothing, so the tables must already exist in the file.
 */
package jalrerix.start.jalrerix_dict;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OpenSQLite extends SQLiteOpenHelper
{
    private Context context;
    private String name_of_database;

    public OpenSQLite(final Context context,final String name_of_database)
    {
        // A null factory selects the default cursor factory.
        super(context, name_of_database, null, 1);
        this.context = context;
        this.name_of_database=name_of_database;
    }

    public String getName()
    {
        return this.name_of_database;
    }

    public Context getContext()
    {
        return this.context;
    }

    @Override
    public void onCreate(final SQLiteDatabase db)
    {

    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
            final int newVersion)
    {

    }
}
