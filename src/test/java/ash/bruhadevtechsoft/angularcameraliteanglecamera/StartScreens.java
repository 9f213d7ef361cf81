package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys.start_activity;

/**
 * The start: opens the launcher screen with the permissions granted, presses Start, follows the
 * intent into the camera screen and writes a picture of each screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    public void start() throws IOException {
        TestSupport.prepareDevice();

        start_activity start = Robolectric.buildActivity(start_activity.class).setup().get();
        save(start, "target/start_screen.png");
        start.findViewById(R.id.start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();

        MainActivity2 camera = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(camera, "target/camera_screen.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
