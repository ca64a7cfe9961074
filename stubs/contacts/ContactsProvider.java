/*
 * An in-memory SQLite contacts table that Launch.registerContacts fills, so Main's query has rows.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the phone's contacts provider, a device service: one in-memory SQLite table of
 * contacts that answers queries (projection, selection and sort order honoured) and takes inserts.
 */
public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE contacts (" + ContactsContract.Contacts._ID
                + " INTEGER PRIMARY KEY, " + ContactsContract.Contacts.DISPLAY_NAME + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return database.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting straight into the contacts URI works here, whereas Android's contacts provider
        // builds contacts from raw contacts and rejects such inserts.
        return ContentUris.withAppendedId(uri, database.insert("contacts", null, values));
    }

    // The app neither types, updates nor deletes contacts.
    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
