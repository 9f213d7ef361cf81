/*
 * Drives the full capture path. With PreviewMode 1, a capture leaves FullPhotoSaver's dialog up.
 * The test edits its fields and checkboxes through the views the saver exposes, and OK or Cancel
 * decides what reaches disk. Each case checks the saved photo and its original, the TXT and CSV
 * logs, the EXIF, the stamped pixels, the scanned paths, and the values kept for later captures.
 * All cases run on CaptureDevice's camera and geocoder shadows, so the photo is the dark blue
 * picture with GPS EXIF written into it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import static ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CaptureDevice.outputs;
import static ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CaptureDevice.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport;

/** Full capture (FullPhotoSaver): the dialog's edited values and ticked items into the files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CaptureDevice.JpegCamera.class, CaptureDevice.PlaceGeocoder.class})
public class FullPhotoSaverTest {

    /** Starts in full mode with every file switched on and takes a picture: the dialog is up. */
    private static FullPhotoSaver capture() {
        // Committed separately from start()'s own pairs; both sets end up in the same preference
        // file.
        TestSupport.store(CaptureDevice.ALL_FILES);
        // "Comment0" seeds the last comment, which later shows up as the "Kerb" row of the
        // spinner.
        MainActivity2 a = CaptureDevice.start("PreviewMode", 1, "Comment0", "Kerb");
        CaptureDevice.capture(a);
        assertTrue(a.extraPhotoScanner.dialog.isShowing());
        return a.extraPhotoScanner;
    }

    @Test
    public void saveWritesTheEditedValuesAndLeavesUntickedItemsOffThePhoto() throws Exception {
        FullPhotoSaver s = capture();
        s.latitudeEdit.setText("35.5");
        s.commentEdit.setText("Gate B");
        s.azimuthCheck.performClick();
        s.dialog.findViewById(R.id.Dlg_ButtonOK2).performClick();
        CaptureDevice.settle();

        assertFalse(s.dialog.isShowing());
        String photo = s.globals.lastPhotoPath, original = photo.replace(".jpg", "_Original.jpg");
        assertEquals(CaptureDevice.ALL_OUTPUTS, outputs(photo));
        String txt = read(s.textLogPath);
        // The fix's accuracy is 4.84, and the log shows it to one decimal place: 4.8 m.
        assertTrue(txt, txt.contains("Latitude: 35.5\n") && txt.contains("Accuracy: 4.8 m\n")
                && txt.contains("Note: Gate B\n"));
        // The edited latitude goes into the month CSV, while the longitude stays the fix's own.
        assertTrue(read(s.monthlyCsvLogPath).contains("\"35.5\",\"139.767125\","));
        // The val CSV line ends with the geocoded place, followed by the edited comment.
        assertTrue(read(s.dailyValCsvPath).endsWith(",\"" + CaptureDevice.PLACE + "\",\"Gate B\"\n"));
        ExifInterface exif = new ExifInterface(photo);
        // Comes from the edited text, not the camera's 35.681236: 35°, 30', 0".
        assertEquals("35/1,30/1,0/1000", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        // Altitude 41.5 m written as a rational in centimetres: 4150/100.
        assertEquals("4150/100", exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        assertFalse(s.globals.showAzimuth);
        assertEquals("Gate B", s.globals.comments[0]);
        // 12 px rows of 15 px: the text block's box reaches up 7 rows (no azimuth) + 13 px, to y 122.
        Bitmap stamped = BitmapFactory.decodeFile(photo);
        // On the 240-px-high picture, the box top is at 240 − 7 × 15 − 13 = 122. So y 126 lies
        // inside the box, where red is strong, and y 114 lies above it, where the picture's own
        // red channel is 0x20.
        assertTrue(Color.red(stamped.getPixel(156, 126)) > 0x60);
        assertTrue(Color.red(stamped.getPixel(156, 114)) < 0x40);
        assertTrue(s.thumbnailButton.getDrawable() instanceof BitmapDrawable);
        // Both files are scanned, the photo first.
        assertEquals(Arrays.asList(photo, original), CaptureDevice.scanned);
    }

    @Test
    public void latitudeThatIsNoNumberLeavesTheCamerasInTheExif() throws Exception {
        FullPhotoSaver s = capture();
        // Not a number, so the photo keeps the camera's EXIF latitude, the same as the untouched
        // original.
        s.latitudeEdit.setText("35.5 N");
        s.dialog.findViewById(R.id.Dlg_ButtonOK2).performClick();
        CaptureDevice.settle();
        assertFalse(s.dialog.isShowing());
        String photo = s.globals.lastPhotoPath, original = photo.replace(".jpg", "_Original.jpg");
        assertEquals(new ExifInterface(original).getAttribute(ExifInterface.TAG_GPS_LATITUDE),
                new ExifInterface(photo).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    }

    @Test
    public void photoThatCannotBeWrittenIsReportedAndNotRecorded() throws Exception {
        TestSupport.store(CaptureDevice.ALL_FILES);
        MainActivity2 a = CaptureDevice.start("PreviewMode", 1);
        String last = a.g.lastPhotoPath;
        // The month folder is blocked before the capture, so the save has nowhere to write.
        CaptureDevice.blockMonthFolder(a);
        CaptureDevice.capture(a);
        a.extraPhotoScanner.dialog.findViewById(R.id.Dlg_ButtonOK2).performClick();
        CaptureDevice.settle();
        // A failed save leaves lastPhotoPath at its previous value.
        assertEquals(last, a.g.lastPhotoPath);
        assertEquals(a.getString(R.string.ErrorMsg_StorageFile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelWritesNothingAndKeepsTheSettings() {
        FullPhotoSaver s = capture();
        s.azimuthCheck.performClick();
        s.dialog.findViewById(R.id.Dlg_ButtonCancel1).performClick();
        CaptureDevice.settle();
        assertFalse(s.dialog.isShowing());
        // list() returns an array only if the JPEG's folder exists; after Cancel that folder holds
        // no files.
        assertEquals(Collections.emptyList(), Arrays.asList(new File(s.savedJpegPath).getParentFile().list()));
        // Unticking azimuth had no lasting effect because the dialog was cancelled.
        assertTrue(s.globals.showAzimuth);
        assertTrue(CaptureDevice.scanned.isEmpty());
    }

    @Test
    public void eachBoxEnablesItsFieldAndTheSpinnerFillsTheComment() {
        FullPhotoSaver s = capture();
        CheckBox[] boxes = {s.commentCheck1, s.latitudeCheck, s.longitudeCheck, s.altitudeCheck, s.accuracyCheck,
                s.azimuthCheck, s.pitchCheck, s.timeCheck};
        TextView[] fields = {s.commentEdit, s.latitudeEdit, s.longitudeEdit, s.altitudeEdit, s.accuracyEdit,
                s.azimuthEdit, s.pitchEdit, s.timeEdit};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].performClick();
            // Each box toggles only its own field; a second click makes the field enabled again.
            assertFalse("field " + i, fields[i].isEnabled());
            boxes[i].performClick();
            assertTrue("field " + i, fields[i].isEnabled());
        }
        s.commentCheck1.performClick();
        // Turning commentCheck1 off also disables the second box and the spinner.
        assertFalse(s.commentCheck2.isEnabled() || s.commentSpinner.isEnabled());
        s.commentCheck1.performClick();

        // Rows: address header, the place, last-ten header, "Kerb".
        select(s, 1);
        assertEquals(CaptureDevice.PLACE, s.commentEdit.getText().toString());
        s.commentCheck2.performClick();   // off: a header row clears the comment
        select(s, 0);
        assertEquals("", s.commentEdit.getText().toString());
        s.commentCheck2.performClick();   // on: a header row brings back the last comment
        select(s, 2);
        assertEquals("Kerb", s.commentEdit.getText().toString());
    }

    private static void select(FullPhotoSaver s, int position) {
        // The spinner's selection callback is posted, so the idle must run before the comment is
        // read.
        s.commentSpinner.setSelection(position);
        TestSupport.idle();
    }
}
