/*
 * Wraps one Activity so screens can test for and ask for runtime permissions without repeating
 * boilerplate. Each permission has a check method that returns true once it is granted, and a
 * request method; callers are expected to check first and request only when the check fails. A
 * request method either shows a Toast, when Android reports that a rationale should be shown, or
 * asks the system. Only the asking path leads to a callback carrying one of the codes below, so
 * the Toast path ends with no result.
 */
package ringtones.alifinnovative;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Runtime permission helper bound to one Activity. Each request reports back to that Activity's
 * onRequestPermissionsResult with the matching request code below, except write settings on
 * Android 6 and later, which opens its settings screen and reports to onActivityResult.
 */
public class MarshMallowPermission {

    /**
     * The request codes run from 1 to 6 with no repeats, so the Activity's result handlers can
     * tell which permission a callback answers.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int WALLPAPER_PERMISSION_REQUEST_CODE = 4;
    public static final int READ_CONTENTS_PERMISSION_REQUEST_CODE = 5;
    public static final int WRITE_SETTINGS_PERMISSION_REQUEST_CODE = 6;
    /**
     * Serves both as the Context for checks and as the target for requests and their callbacks,
     * for the helper's whole life.
     */
    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each check asks ContextCompat about a single permission and returns true only for
     * PERMISSION_GRANTED, so a denied or never-requested permission gives false.
     */
    public boolean checkPermissionForRecord() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForWallpaper() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.SET_WALLPAPER);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForContacts() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForWriteSettings() {
        // From Android 6, WRITE_SETTINGS is granted through the system settings screen rather than
        // the runtime dialog, so Settings.System.canWrite is the test there; older versions fall
        // back to the usual permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(activity);
        }
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForRecord() {
        // A rationale is reported after the user has already denied the permission; in that case
        // the method only shows a Toast pointing to App Settings and does not ask again, so no
        // onRequestPermissionsResult call follows.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForExternalStorage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForWallpaper() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.SET_WALLPAPER)) {
            Toast.makeText(activity, "Wallpaper permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SET_WALLPAPER}, WALLPAPER_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForContacts() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
            Toast.makeText(activity, "Read Contacts permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            // Contacts use code 5, the READ_CONTENTS constant, so the result handler must compare
            // against that name.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTENTS_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * On Android 6 and later WRITE_SETTINGS is a special permission that only its settings screen
     * can grant.
     */
    public void requestPermissionForWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI opens the write-settings screen for this app alone, and
            // onActivityResult can call checkPermissionForWriteSettings to learn whether access
            // was granted.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())), WRITE_SETTINGS_PERMISSION_REQUEST_CODE);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_SETTINGS)) {
            Toast.makeText(activity, "Write Settings permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            // Before Android 6 the normal runtime request is used, and it reports code 6 to
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, WRITE_SETTINGS_PERMISSION_REQUEST_CODE);
        }
    }
}
