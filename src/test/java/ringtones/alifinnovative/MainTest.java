/*
 * Checks Main's three permission paths against two contacts registered before each test. An
 * already granted permission lists them at once with no request. A missing one requests
 * READ_CONTACTS under the helper's code and lists them after a grant. A denial leaves no rows.
 * rows also checks each row's text colour.
 */
package ringtones.alifinnovative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The contacts are registered as Zed Moss then Ann Lee, so this order shows that Main sorts by
     * name rather than keeping insert order.
     */
    private static final List<String> SORTED = Arrays.asList("Ann Lee", "Zed Moss");

    @Before
    public void contacts() {
        Launch.registerContacts("Zed Moss", "Ann Lee");
    }

    private static List<String> rows(Main main) {
        List<String> rows = new ArrayList<>();
        // A null adapter, as before any grant, counts as zero rows, so the empty-list assertions
        // hold.
        ListAdapter adapter = main.getListAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView row = (TextView) adapter.getView(i, null, main.getListView());
            assertEquals(0xfffefefe, row.getCurrentTextColor());
            rows.add(row.getText().toString());
        }
        return rows;
    }

    @Test
    public void grantedListsTheContactsByNameInOrder() {
        // Granting before launch makes the check in Main's onCreate pass, so no request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Main main = Launch.launchMain();
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(SORTED, rows(main));
    }

    @Test
    public void notGrantedRequestsWithCode5ThenAGrantListsTheContacts() {
        Main main = Launch.launchMain();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(MarshMallowPermission.READ_CONTENTS_PERMISSION_REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        assertEquals(List.of(), rows(main));
        Launch.answerPermission(main, true);
        assertEquals(SORTED, rows(main));
    }

    @Test
    public void aDeniedResultLeavesTheListEmpty() {
        Main main = Launch.launchMain();
        Launch.answerPermission(main, false);
        assertEquals(List.of(), rows(main));
    }
}
