/*
 * Puts the Robolectric device into the state the app expects and wraps the shadow calls that the
 * screen tests repeat. prepareDevice runs before an activity is built, and addSensors runs before
 * the camera screen starts. Every method that feeds input to the app ends by draining the main
 * looper, so the activity's reaction has already run when the method returns. Preferences go
 * through the one "UserDefault" file, so the values that store() commits are the ones the app
 * reads.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Shared set-up for the Robolectric runs: the device state that the app expects to find.
 */
public final class TestSupport {
    /** The six runtime permissions, in the order the app asks for them. */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE};

    /**
     * Private, so the class only serves as a holder for its static helpers.
     */
    private TestSupport() {
    }

    /**
     * Grants the permissions and adds a back camera. Robolectric's camera reports no view
     * angles, so they are stored as a device's first start would store them.
     */
    public static void prepareDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // A default CameraInfo has facing 0, which is the back camera. It is registered as camera
        // id 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Passed as floats, so store() writes them with putFloat.
        store("VisibleAngle_Horizontal", 62.5f, "VisibleAngle_Vertical", 40f);
    }

    /** Prepares the device and starts the camera screen, with the expired-version dialog over it. */
    public static ActivityController<MainActivity2> startCamera() {
        prepareDevice();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        // setup() only runs the lifecycle. The idle lets posted work, such as the dialog, appear
        // before the controller is returned.
        idle();
        return controller;
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's preferences ("UserDefault"). */
    public static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserDefault", 0);
    }

    /** Stores preferences given as name, value pairs (Float, Boolean, String or Integer). */
    public static void store(Object... pairs) {
        SharedPreferences.Editor e = prefs().edit();
        // Walks the array two items at a time. An odd-length array fails on pairs[i + 1]. Any
        // value that is not a Float, Boolean or String is cast to Integer, so a Double such as
        // 62.5 (instead of 62.5f) throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Float) e.putFloat(name, (Float) value);
            else if (value instanceof Boolean) e.putBoolean(name, (Boolean) value);
            else if (value instanceof String) e.putString(name, (String) value);
            else e.putInt(name, (Integer) value);
        }
        // commit() writes synchronously, so an activity started right after this call reads the
        // new values.
        e.commit();
    }

    /** Adds an accelerometer and a magnetometer; call before the camera screen starts. */
    public static void addSensors() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /** Sends one accelerometer then one magnetometer reading to the registered listeners. */
    public static void sendReading(float[] acceleration, float[] magnetic) {
        SensorManager sensors = sensors();
        // getDefaultSensor finds the sensors that addSensors registered. Without that call, the
        // events carry a null sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(acceleration).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(magnetic).build());
        // Listeners may post work of their own, so the looper is drained before returning.
        idle();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** A GPS fix at the place, dated now. */
    public static Location gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Sets wall-clock time and an elapsed stamp based on nanoTime. Callers may overwrite the
        // time afterwards, as CaptureDevice does.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(System.nanoTime());
        return fix;
    }

    /** Enables the GPS provider and delivers the fix to the activity's location listeners. */
    public static void deliver(Activity activity, Location fix) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Hands the fix to the listeners registered on this LocationManager. The idle then runs
        // whatever the activity posted in reply.
        shadowOf(lm).simulateLocation(fix);
        idle();
    }

    /** A real JPEG of the size, filled with the colour. */
    public static byte[] jpeg(int width, int height, int color) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 out of 100. The result is a complete JPEG that ExifInterface and
        // BitmapFactory can read.
        picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Writes the bitmap as a PNG file. */
    public static void savePng(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the settings list from the camera screen's menu (past the button's 1 s click guard); returns it. */
    public static Dialog openSettingsList(MainActivity2 activity) {
        activity.addButton.performClick();
        // Two seconds is longer than the one-second guard, so the settings click is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.settingButton.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps row n of the open settings list; returns the dialog it opens. */
    public static Dialog tapRow(Dialog list, int n) {
        ListView rows = list.findViewById(R.id.dialoglist);
        // No row view is passed, and the position and id are both n. The latest dialog is the one
        // the row opened; if the row opens none, it is the list itself.
        rows.performItemClick(null, n, n);
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
