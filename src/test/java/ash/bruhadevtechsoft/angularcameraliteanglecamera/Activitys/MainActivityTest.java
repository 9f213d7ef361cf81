package ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2Test;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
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

    @Test
    public void swapFreesTheOldCameraFlashNeedsHardwareAndDestroyFreesTheLast() {
        TestSupport.prepareDevice();
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the view angles that the camera screen loads from the stored settings
        GlobalVariable g = (GlobalVariable) activity.getApplication();
        g.visibleAngleHorizontal = 62.5f;
        g.visibleAngleVertical = 40f;
        activity.cameraInit(0);
        activity.setCameraSwapButton();
        activity.setFlashButton();
        Camera back = MainActivity.mCamera;
        activity.findViewById(R.id.button_swap).performClick();
        assertTrue(shadowOf(back).isReleased());
        activity.findViewById(R.id.button_swap).performClick();
        // a back camera without flash hardware reports no flash mode
        Camera last = MainActivity.mCamera;
        Camera.Parameters noFlash = last.getParameters();
        noFlash.remove("flash-mode");
        last.setParameters(noFlash);
        activity.findViewById(R.id.button_flash).performClick();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(last).isReleased());
    }

    @Test
    @Config(shadows = MainActivity2Test.MissingCamera.class)
    public void aCameraThatCannotBeOpenedEndsTheScreen() {
        MainActivity activity = start();
        activity.cameraInit(0);
        assertEquals(activity.getString(R.string.ErrorMsg_OpenCamera), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationVectorShowsTheBearingAndGravityIsOnlyStored() {
        MainActivity activity = start();
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
                .setValues(new float[]{0, 0, 0, 1, 0}).build());
        assertEquals("AZimuth : 0\u00b0N", ((TextView) activity.findViewById(R.id.textViewBearing)).getText().toString());
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY))
                .setValues(new float[]{0, 0, 9.8f}).build());
        assertEquals(9.8f, activity.mGravityVectorData[2], 0);
    }
}
