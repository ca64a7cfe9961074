/*
 * Runs the whole app under Robolectric for console use and lends its steps to MainTest. It fills
 * the contacts provider, starts the splash screen, advances the main looper three seconds so the
 * countdown starts Main, then builds Main from that intent. If Main asked for the contacts
 * permission, run answers it (allow unless grant is false) and prints each list row.
 */
package ringtones.alifinnovative;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contacts.ContactsProvider;

/**
 * The start command: runs the app under Robolectric as a user would, from the launcher.
 * mvn -B test -Dtest=Launch -Dcontacts="Zed Moss,Ann Lee" [-Dgrant=false]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Registers the contacts provider stand-in, holding the contacts named. */
    static void registerContacts(String... names) {
        // Creating the provider under ContactsContract.AUTHORITY registers it, so Main's query
        // through the content resolver reaches these rows.
        ContactsProvider provider = Robolectric.buildContentProvider(ContactsProvider.class)
                .create(ContactsContract.AUTHORITY).get();
        for (String name : names) {
            ContentValues values = new ContentValues();
            // Trimming lets a property like "Zed Moss, Ann Lee" store "Ann Lee" without its
            // leading space.
            values.put(ContactsContract.Contacts.DISPLAY_NAME, name.trim());
            provider.insert(ContactsContract.Contacts.CONTENT_URI, values);
        }
    }

    /** Starts the app at its launcher, lets the countdown run and opens the Main that it starts. */
    static Main launchMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("Showing: SplashActivity");
        // Three seconds of simulated time reaches the tick on which, as SplashActivityTest checks,
        // the countdown starts Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Main.class, started).setup().get();
    }

    static void answerPermission(Activity activity, boolean grant) {
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        if (grant) {
            // Granting in the shadow application too makes later permission checks agree with the
            // result the callback receives.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        activity.onRequestPermissionsResult(MarshMallowPermission.READ_CONTENTS_PERMISSION_REQUEST_CODE,
                permissions, new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void run() {
        String names = System.getProperty("contacts", "");
        // An empty property would split into one empty string, so it becomes no names instead.
        registerContacts(names.isEmpty() ? new String[0] : names.split(","));
        Main main = launchMain();
        if (shadowOf(main).getLastRequestedPermission() != null) {
            boolean grant = !"false".equals(System.getProperty("grant"));
            System.out.println("Permission prompt: READ_CONTACTS, answered " + (grant ? "allow" : "deny"));
            answerPermission(main, grant);
        }
        System.out.println("Showing: " + main.getClass().getSimpleName());
        ListAdapter adapter = main.getListAdapter();
        // The adapter is null when permission was refused, since Main then sets none, and so no
        // rows are printed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            System.out.println("Row " + (i + 1) + ": " + ((TextView) adapter.getView(i, null, main.getListView())).getText());
        }
    }
}
