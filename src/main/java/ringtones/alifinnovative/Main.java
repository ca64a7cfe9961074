/*
 * Shows the device's contacts as a list sorted by display name, and reads them only while the
 * contacts permission is held. onCreate either lists them at once or asks for the permission. The
 * answer comes back in onRequestPermissionsResult, which lists only when the first result is a
 * grant under the contacts request code, so a denial leaves the screen with no adapter.
 */
package ringtones.alifinnovative;

import android.app.ListActivity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import java.util.ArrayList;

import ringtones.alifinnovative.direct.Contact;

/**
 * Contacts screen: lists the phone's contacts by name once READ_CONTACTS is granted.
 */
public class Main extends ListActivity {
    MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (marshMallowPermission.checkPermissionForContacts()) {
            showContacts();
        } else {
            marshMallowPermission.requestPermissionForContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MarshMallowPermission.READ_CONTENTS_PERMISSION_REQUEST_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        }
    }

    private void showContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        String name = ContactsContract.Contacts.DISPLAY_NAME;
        // The sort order is the display-name column, so contacts stored as Zed Moss, Ann Lee come
        // back as Ann Lee, Zed Moss. The projection holds only that column, which is why the loop
        // reads index 0.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{name}, null, null, name);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0)));
            }
            cursor.close();
        }
        setListAdapter(new ListContactsAdapter(this, android.R.layout.simple_list_item_1, contacts));
    }
}
