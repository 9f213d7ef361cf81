/*
 * Checks what OverlayView holds and draws once MainActivity2 has passed it sensor events, location
 * fixes and a text-style dialog's choices. Every case first adds the sensors, commits its
 * preferences and starts the camera screen, in that order. It then feeds input through
 * TestSupport, which drains the main looper, so the overlay's fields are current when read.
 * Drawing is checked by rendering the overlay into a bitmap and looking for non-transparent pixels
 * in rectangles worked out from the screen density, the font size and the view angle.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.TextSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport;

/** The live overlay as the camera screen feeds it: sensors, location fixes, text style, drawing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewTest {
    /** Adds the two sensors, stores the given preferences and starts the camera screen. */
    private static ActivityController<MainActivity2> start(Object... prefs) {
        // Sensors and preferences must be in place before startCamera runs.
        TestSupport.addSensors();
        TestSupport.store(prefs);
        return TestSupport.startCamera();
    }

    /** Device rolled 30° about its y axis, magnetic north along +x: azimuth -90°, roll 30°. */
    private static void sendReadings(float[] magnetic) {
        // Gravity of 9.81 is split by the 30° roll: 9.81 × sin 30° = 4.905 on −x, and 9.81 × cos
        // 30° = 8.4957 on z.
        TestSupport.sendReading(new float[] {-4.905f, 0f, 8.4957f}, magnetic);
    }

    @Test
    public void sensorReadingsReachOverlayWithCorrections() {
        MainActivity2 a = start("AngleOffset_Azimuth", 10f, "AngleOffset_Pitch", 2f, "AngleOffset_OffsetAngle", -1f).get();
        OverlayView overlay = a.mOverlay;
        sendReadings(new float[] {30f, 0f, -40f});

        assertTrue(overlay.hasAzimuth && overlay.hasOrientation);
        // An azimuth of −90° is kept as 270° (−90 + 360). Roll is 30° and pitch is 0.
        assertArrayEquals(new float[] {270f, 0f, 30f}, overlay.angleA, 0.01f);
        // The offsets from the preferences, in the order azimuth, offset angle, pitch.
        assertArrayEquals(new float[] {10f, -1f, 2f}, overlay.angleB, 0f);
        // The raw accelerometer values are kept exactly as sent.
        assertArrayEquals(new float[] {-4.905f, 0f, 8.4957f}, overlay.rollValues, 0f);
        assertNull(ShadowToast.getLatestToast());

        // A zero magnetic vector gives no heading, so the screen shows the magnetometer error
        // toast.
        sendReadings(new float[] {0f, 0f, 0f});
        assertEquals(a.getString(R.string.Msg_MagneticSensor_Error3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationFixGivesCoordinateTextsAndGeoid() {
        MainActivity2 a = start().get();
        Location l = TestSupport.gpsFix(-33.856784, 151.215297);
        l.setAltitude(58.0);
        // Geoid height is the ellipsoid altitude minus the sea-level altitude: 58.0 − 35.5 = 22.5.
        l.setMslAltitudeMeters(35.5);
        TestSupport.deliver(a, l);
        OverlayView overlay = a.mOverlay;
        assertTrue(overlay.hasLocation);
        assertEquals(-33.856784, overlay.location.getLatitude(), 0);
        // In the default format, the third text is empty.
        assertArrayEquals(new String[] {"-33.856784", "151.215297", ""}, overlay.coordinates);
        assertEquals(22.5, overlay.geoidHeight, 1e-9);

        // UTM (format 6): 0°N 0°E lies 3° west of zone 31's meridian; 45°S 9°E on zone 32's.
        a.g.gpsFormat = 6;
        // Zone 31 covers 0° to 6°E with its meridian at 3°E. 0°E lies west of that meridian, so
        // the easting falls below 500000.
        TestSupport.deliver(a, TestSupport.gpsFix(0, 0));
        assertArrayEquals(new String[] {"31N", "166021", "0"}, overlay.coordinates);
        assertTrue(overlay.geoidHeight <= -200);
        TestSupport.deliver(a, TestSupport.gpsFix(-45, 9));
        // Zone (9 + 180) / 6 + 1 = 32 in integer division, and 9°E is that zone's meridian, so the
        // easting is exactly 500000. Band G and the northing follow from the southern latitude.
        assertArrayEquals(new String[] {"32G", "500000", "5017050"}, overlay.coordinates);
    }

    @Test
    public void textDialogOkRebuildsTextStyle() {
        MainActivity2 a = start().get();
        TextSettingDialog d = new TextSettingDialog(new Dialog(a), a, a, a.mOverlay);
        d.colorSpinner.setSelection(5);          // red
        d.transparencySpinner.setSelection(10);  // opaque
        d.sizeSpinner.setSelection(0);           // 1.5x
        d.strokeWidthSpinner.setSelection(2);
        d.dialog.findViewById(R.id.Dlg_ButtonOK).performClick();

        // Red at full opacity.
        assertEquals(0xFFFF0000, a.mOverlay.textPaint.getColor());
        assertEquals(1.5f, a.mOverlay.textScale, 0f);
        assertEquals(a.g.saveFontSize * 1.5f, a.mOverlay.textPaint.getTextSize(), 0.001f);
        // The stroke width scales with the text size: saveFontSize × 1.5 × 2 / 60, where the 2
        // comes from the stroke spinner.
        assertEquals(a.g.saveFontSize * 1.5f * 2 / 60f, a.mOverlay.valuePaint.getStrokeWidth(), 0.001f);
    }

    @Test
    public void drawsEnabledItemsOnlyWhileActive() {
        // Default: fixed landscape, so the screen is about to turn and the overlay lays out for it.
        ActivityController<MainActivity2> c = start(
                "AngleOffset_Pitch", 20f, "CentralPoint_Spinner1", 4, "CP_PitchR_CheckBox", true);
        MainActivity2 a = c.get();
        OverlayView overlay = a.mOverlay;
        // Still false while the screen has yet to turn.
        assertFalse(overlay.landscape);
        sendReadings(new float[] {30f, 0f, -40f});   // pitch -30 + 20 = -10
        Location l = TestSupport.gpsFix(35.0, 139.0);
        l.setAltitude(40);
        TestSupport.deliver(a, l);

        // pad is 10 dp and line is one display-font line, both converted to pixels with
        // screenDensity.
        int w = overlay.getWidth(), h = overlay.getHeight(), pad = (int) (10 * a.g.screenDensity);
        // The −10° pitch puts the horizon 10° above the centre. For h = 800 and a vertical view
        // angle of 40°, that is 400 − 10 × 800 / 40 = y 200.
        int line = (int) (a.g.displayFontSize * a.g.screenDensity), horizon = (int) (h / 2f - 10 * h / a.g.visibleAngleVertical);
        Bitmap b = render(overlay);
        // Each rectangle lies where one item is drawn: the azimuth centred at the top, the GPS
        // lines on the left, the pitch at mid-height on both sides, then the central point, the
        // grid and the horizon.
        assertTrue("azimuth", inked(b, w / 2 - 20, pad, w / 2 + 20, pad + line));
        assertTrue("GPS", inked(b, pad, pad + 2 * line, w / 3 - 3, pad + 4 * line));
        assertTrue("pitch left", inked(b, pad, h / 2 - pad - line, pad + 20, h / 2 - pad));
        assertTrue("pitch right", inked(b, w - pad - 20, h / 2 - pad - line, w - pad, h / 2 - pad));
        assertTrue("central point", inked(b, w / 2 - 1, h / 2 + 8, w / 2 + 1, h / 2 + 11));
        assertTrue("grid", inked(b, w / 3 - 2, h * 9 / 10, w / 3 + 2, h * 9 / 10 + 3));
        assertTrue("horizon", inked(b, w * 9 / 10, horizon - 3, w * 9 / 10 + 1, horizon + 3));
        // No item is drawn in this lower-right area, so it must stay transparent.
        assertFalse("blank", inked(b, w * 3 / 4, h * 17 / 20, w * 19 / 20, h * 19 / 20));

        c.pause();
        // Once paused, the overlay draws nothing anywhere.
        assertFalse(inked(render(overlay), 0, 0, w, h));
    }

    @Test
    public void switchingCameraInSensorModeBeforeTheFirstTurnKeepsThePreview() {
        MainActivity2 a = start("Orientation_No_Spinner", 0).get();
        // One second clears the rotate button's click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.rotateButton.performClick();   // no orientation reading yet: the screen's rotation is unknown
        // The preview must still be running after the switch.
        assertTrue(shadowOf(a.mPreview.camera).isPreviewing());
    }

    private static Bitmap render(OverlayView overlay) {
        // The same size as the overlay, so the rectangles map onto it one to one.
        Bitmap b = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(b));
        return b;
    }

    /** True when any pixel in the rectangle is not fully transparent. */
    private static boolean inked(Bitmap b, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // Alpha is the top byte, and the unsigned shift avoids sign extension, so any
                // alpha above 0 counts. Right and bottom are exclusive.
                if (b.getPixel(x, y) >>> 24 != 0) return true;
            }
        }
        return false;
    }
}
