package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/**
 * Shared set-up for the Robolectric runs: the device state that the app expects to find.
 */
public final class TestSupport {
    /** The six runtime permissions, in the order the app asks for them. */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE};

    private TestSupport() {
    }

    /**
     * Grants the permissions and adds a back camera. Robolectric's camera reports no view
     * angles, so they are stored as a device's first start would store them.
     */
    public static void prepareDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefault", 0).edit()
                .putFloat("VisibleAngle_Horizontal", 62.5f).putFloat("VisibleAngle_Vertical", 40f).commit();
    }

    /** Prepares the device and starts the camera screen, with the expired-version dialog over it. */
    public static ActivityController<MainActivity2> startCamera() {
        prepareDevice();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
