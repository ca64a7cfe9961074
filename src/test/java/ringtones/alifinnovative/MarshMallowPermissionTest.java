/*
 * Checks MarshMallowPermission's helpers on a bare activity. For each of five runtime permissions,
 * it checks the denied and then the granted state, and that a request asks for that one permission
 * under codes 1 to 5. It also checks that once a rationale should be shown, a further request only
 * shows a toast. Write-settings is checked through app ops and is expected to be requested by
 * opening the system settings screen for this package with code 6, not by a permission request.
 */
package ringtones.alifinnovative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.os.Process;
import android.provider.Settings;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarshMallowPermissionTest {

    @Test
    public void eachRuntimePermissionIsCheckedAndRequestedUnderItsOwnCode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MarshMallowPermission helper = new MarshMallowPermission(activity);
        // Each row holds the permission, its expected request code, the check helper and the
        // request helper. The casts choose a functional interface for each method reference so
        // they can sit in an Object array.
        Object[][] pairs = {
            {Manifest.permission.RECORD_AUDIO, 1,
                (BooleanSupplier) helper::checkPermissionForRecord, (Runnable) helper::requestPermissionForRecord},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, 2,
                (BooleanSupplier) helper::checkPermissionForExternalStorage, (Runnable) helper::requestPermissionForExternalStorage},
            {Manifest.permission.CAMERA, 3,
                (BooleanSupplier) helper::checkPermissionForCamera, (Runnable) helper::requestPermissionForCamera},
            {Manifest.permission.SET_WALLPAPER, 4,
                (BooleanSupplier) helper::checkPermissionForWallpaper, (Runnable) helper::requestPermissionForWallpaper},
            {Manifest.permission.READ_CONTACTS, 5,
                (BooleanSupplier) helper::checkPermissionForContacts, (Runnable) helper::requestPermissionForContacts},
        };
        ShadowApplication application = shadowOf(activity.getApplication());
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        for (Object[] pair : pairs) {
            String permission = (String) pair[0];
            BooleanSupplier check = (BooleanSupplier) pair[2];
            Runnable request = (Runnable) pair[3];

            assertFalse(permission, check.getAsBoolean());
            application.grantPermissions(permission);
            assertTrue(permission, check.getAsBoolean());
            // Denying again restores the starting state, so the request steps run as they would
            // for a permission not yet granted.
            application.denyPermissions(permission);

            request.run();
            PermissionsRequest sent = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[]{permission}, sent.requestedPermissions);
            assertEquals(permission, pair[1], sent.requestCode);

            // With a rationale due, the helper is expected to show one toast and send no new
            // request, so the last request must still be the object captured above, compared by
            // identity.
            packageManager.setShouldShowRequestPermissionRationale(permission, true);
            // The toast count runs across the whole loop, so the check compares against the count
            // just before this request, not a fixed number.
            int toasts = ShadowToast.shownToastCount();
            request.run();
            assertEquals(permission, toasts + 1, ShadowToast.shownToastCount());
            assertSame(permission, sent, shadowOf(activity).getLastRequestedPermission());
        }
    }

    @Test
    public void writeSettingsIsCheckedAndRequestedThroughItsSettingsScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MarshMallowPermission helper = new MarshMallowPermission(activity);
        ShadowAppOpsManager appOps = shadowOf(activity.getSystemService(AppOpsManager.class));
        // MODE_DEFAULT must read as not granted and MODE_ALLOWED as granted.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
        assertFalse(helper.checkPermissionForWriteSettings());
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(helper.checkPermissionForWriteSettings());

        helper.requestPermissionForWriteSettings();
        IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, sent.intent.getAction());
        // The settings screen is opened for this package alone, through a package: data URI.
        assertEquals("package:" + activity.getPackageName(), sent.intent.getDataString());
        assertEquals(6, sent.requestCode);
        // Write settings is granted through that screen rather than a permission dialog, so no
        // runtime request may appear.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
