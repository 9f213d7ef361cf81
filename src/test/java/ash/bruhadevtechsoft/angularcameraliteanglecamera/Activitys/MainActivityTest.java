package ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport;

/** The permission gate: the camera screen opens only once all six permissions are granted. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    /** Creates the screen and lets any snackbar it shows come up. */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertOpensCamera(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
    }

    private static void assertAsksForAll(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.PERMISSIONS_MULTIPLE_REQUEST, request.requestCode);
        assertArrayEquals(TestSupport.PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void allGrantedOpensCameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(TestSupport.PERMISSIONS);
        assertOpensCamera(start());
    }

    @Test
    public void missingPermissionIsAskedFor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(TestSupport.PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(TestSupport.PERMISSIONS[4]);
        MainActivity activity = start();
        // the system request is the only screen started; the camera screen waits
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertAsksForAll(activity);
    }

    @Test
    public void rationaleSnackbarAsksOnEnable() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(TestSupport.PERMISSIONS[4], true);
        MainActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertAsksForAll(activity);
    }

    @Test
    public void resultOpensCameraOnlyWhenAllSixGranted() {
        MainActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < 6; i++) {
            int[] results = {G, G, G, G, G, G};
            results[i] = D;
            activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_MULTIPLE_REQUEST, TestSupport.PERMISSIONS, results);
            assertNull("denied " + i, shadowOf(activity).getNextStartedActivity());
        }
        activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_MULTIPLE_REQUEST, TestSupport.PERMISSIONS, new int[]{G, G, G, G, G, G});
        assertOpensCamera(activity);
    }
}
