package ringtones.alifinnovative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarshMallowPermissionTest {

    @Test
    public void eachPermissionIsCheckedAndRequestedUnderItsOwnCode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MarshMallowPermission helper = new MarshMallowPermission(activity);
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
            {Manifest.permission.WRITE_SETTINGS, 6,
                (BooleanSupplier) helper::checkPermissionForWriteSettings, (Runnable) helper::requestPermissionForWriteSettings},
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
            application.denyPermissions(permission);

            request.run();
            PermissionsRequest sent = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[]{permission}, sent.requestedPermissions);
            assertEquals(permission, pair[1], sent.requestCode);

            packageManager.setShouldShowRequestPermissionRationale(permission, true);
            int toasts = ShadowToast.shownToastCount();
            request.run();
            assertEquals(permission, toasts + 1, ShadowToast.shownToastCount());
            assertSame(permission, sent, shadowOf(activity).getLastRequestedPermission());
        }
    }
}
