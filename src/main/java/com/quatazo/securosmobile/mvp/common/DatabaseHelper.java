/*
 * Stores favorite cameras in a SQLite table of camera id and credentials hash, so each saved
 * server login sees its own favorites. Each method opens the database through the inner
 * SQLiteOpenHelper, does one insert, delete or query, and closes it. Reads and deletes filter on
 * the hashCode of Prefs.getLastSuccessCredentials(). addFavorite stores whatever hash the
 * FavoriteCamera carries, so a caller must set that same value for the row to be read back.
 */
package com.quatazo.securosmobile.mvp.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * хелпер для избранного
 */
public class DatabaseHelper {

    public static final String CAMERA_ID = "camera_id";
    public static final String CREDENTIALS_HASH = "credentials_hash";

    private static final String DATABASE_TABLE = "favorites";

    private static final String DATABASE_NAME = "securos_favorites.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Both data columns are integers, and the hash column holds the int from Credentials.hashCode.
     */
    private static final String DATABASE_CREATE_SCRIPT = "create table "
            + DATABASE_TABLE + " (" + BaseColumns._ID
            + " integer primary key autoincrement, "
            + CAMERA_ID + " integer, "
            + CREDENTIALS_HASH + " integer"
            + ");";

    /**
     * One helper per DatabaseHelper instance, built from the application context, so instances
     * share the same database file.
     */
    private SQLiteOpenHelper openHelper = new Helper();


    /**
     * No duplicate check is made: adding the same camera twice stores two rows, and getFavorites
     * then returns it twice.
     */
    public void addFavorite(FavoriteCamera favorite) {
        SQLiteDatabase database = openHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CAMERA_ID, favorite.getCameraId());
        values.put(CREDENTIALS_HASH, favorite.getCredentialsHash());
        // The row id or -1 that insert returns is ignored, so a failed insert goes unnoticed by
        // the caller.
        database.insert(DATABASE_TABLE, null, values);
        database.close();
    }

    /**
     * Removes every matching row, including duplicates left by repeated addFavorite calls.
     */
    public void deleteFavorite(int cameraId) {
        SQLiteDatabase database = openHelper.getWritableDatabase();

        if (database != null) {
            // Deletes the camera from the favorites of the current credentials only, as
            // getFavorites reads them.
            database.delete(DATABASE_TABLE, CAMERA_ID + " = ? AND " + CREDENTIALS_HASH + " = ?", new String[]{
                    String.valueOf(cameraId), String.valueOf(Prefs.getLastSuccessCredentials().hashCode())});
            database.close();
        }
    }

    public List<FavoriteCamera> getFavorites() {
        List<FavoriteCamera> favorites = new ArrayList<>();
        SQLiteDatabase database = openHelper.getReadableDatabase();

        // The hash is written straight into the SQL as an integer literal, so a negative value
        // such as -12345 gives "credentials_hash = -12345".
        String selectionClause = "SELECT * FROM " + DATABASE_TABLE + " WHERE " + CREDENTIALS_HASH + " = " + Prefs.getLastSuccessCredentials().hashCode();
        Cursor cursor = database.rawQuery(selectionClause, null);

        while (cursor.moveToNext()) {
            // Columns are looked up by name on each row, which keeps working whatever order SELECT
            // * returns.
            int cameraId = cursor.getInt(cursor.getColumnIndex(CAMERA_ID));
            int credentialsHash = cursor.getInt(cursor.getColumnIndex(CREDENTIALS_HASH));
            FavoriteCamera camera = new FavoriteCamera();
            camera.setCameraId(cameraId);
            camera.setCredentialsHash(credentialsHash);
            favorites.add(camera);
        }
        // The cursor is closed before the database so that its window is released first.
        cursor.close();
        database.close();

        return favorites;
    }


    /**
     * Opens or creates the favorites file and keeps the schema at DATABASE_VERSION.
     */
    private class Helper extends SQLiteOpenHelper implements BaseColumns {

        Helper() {
            super(SecureOsClientApp.get(), DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs on the first getWritableDatabase or getReadableDatabase when the file does not
            // yet exist.
            db.execSQL(DATABASE_CREATE_SCRIPT);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping the table on any version change deletes every stored favorite before the
            // empty table is recreated.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }

    }
}
