/*
 * Drives the app from its launcher screen into the camera screen under Robolectric and saves a PNG
 * of each screen as it is drawn. The device set-up from TestSupport runs first. The camera screen
 * is then built from the exact intent that the Start button fired, so it receives the same extras
 * a real launch would give it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.view.View;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys.start_activity;

/**
 * The start: opens the launcher screen with the permissions granted, presses Start, follows the
 * intent into the camera screen, sends it one GPS fix and one sensor reading and writes a picture
 * of each screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    public void start() throws IOException {
        TestSupport.prepareDevice();
        // The sensors are added before the camera screen exists, so the screen can find them when
        // it registers its listeners.
        TestSupport.addSensors();

        start_activity start = Robolectric.buildActivity(start_activity.class).setup().get();
        save(start, "target/start_screen.png");
        start.findViewById(R.id.start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();

        MainActivity2 camera = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        // Runs the work that the camera screen posted during setup, before any fix arrives.
        TestSupport.idle();
        Location fix = TestSupport.gpsFix(35.681236, 139.767125);
        fix.setAltitude(41.5);
        fix.setAccuracy(4.8f);
        TestSupport.deliver(camera, fix);
        // Rolled 30° about its y axis, magnetic north along +x.
        TestSupport.sendReading(new float[] {-4.905f, 0f, 8.4957f}, new float[] {30f, 0f, -40f});
        save(camera, "target/camera_screen.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height are not zero here.
        // ARGB_8888 keeps transparency in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        TestSupport.savePng(bitmap, new File(path));
    }
}
