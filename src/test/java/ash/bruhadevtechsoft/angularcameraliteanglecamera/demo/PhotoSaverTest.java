/*
 * Runs MainActivity2 under Robolectric with native graphics and the camera and geocoder shadows
 * named in @Config, then checks what a capture leaves behind. Each test calls CaptureDevice.start
 * with a mode number and optional preference key/value pairs, fires CaptureDevice.capture, and
 * drains queued work with settle or TestSupport.idle before it reads results. Results come from
 * the saver in a.photoScanner, the paths in a.g, the path list CaptureDevice.scanned, the latest
 * toast and the stored preferences. Mode 0 opens the saver's dialog, where OK writes and Cancel
 * does not, while mode 2 saves at once.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import static ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CaptureDevice.outputs;
import static ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CaptureDevice.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport;

/** Standard and quick capture (PhotoSaver): from the camera's JPEG to the files in storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CaptureDevice.JpegCamera.class, CaptureDevice.PlaceGeocoder.class})
public class PhotoSaverTest {
    // With Comment0 preset to "Kerb", the dialog opens showing it; choosing the place and pressing
    // OK must write every output and leave the comment history as the place first, then "Kerb".
    @Test
    public void standardSaveWritesEveryOutputWithThePickedComment() throws Exception {
        TestSupport.store(CaptureDevice.ALL_FILES);
        MainActivity2 a = CaptureDevice.start("PreviewMode", 0, "Comment0", "Kerb");
        CaptureDevice.capture(a);
        PhotoSaver saver = a.photoScanner;
        assertNull(a.extraPhotoScanner);
        assertTrue(saver.dialog.isShowing());
        assertEquals("Kerb", saver.commentEdit.getText().toString());
        saver.commentSpinner.setSelection(1);   // the geocoder's address, after its header
        // The spinner's selection is delivered through the looper, so idle must run before the
        // edit text is read.
        TestSupport.idle();
        assertEquals(CaptureDevice.PLACE, saver.commentEdit.getText().toString());

        saver.dialog.findViewById(R.id.Dlg_ButtonOK1).performClick();
        // settle runs the work started by OK; the file checks below need it finished.
        CaptureDevice.settle();
        assertFalse(saver.dialog.isShowing());
        // The original's name comes from the photo's by replace, e.g. IMG1.jpg becomes
        // IMG1_Original.jpg.
        String photo = a.g.lastPhotoPath, original = photo.replace(".jpg", "_Original.jpg");
        assertEquals(CaptureDevice.ALL_OUTPUTS, outputs(photo));
        // The original is exactly the JPEG the camera shadow delivered.
        assertArrayEquals(CaptureDevice.JpegCamera.delivered, Files.readAllBytes(new File(original).toPath()));
        String txt = read(saver.txtPath);
        // The text file shows the fix and compass values with their units, and the chosen place as
        // its note.
        assertTrue(txt, txt.contains("Latitude: 35.681236\n") && txt.contains("Altitude (WGS84): 41.5 m\n")
                && txt.contains("Accuracy: 4.8 m\n") && txt.contains("Azimuth: 270° (W)\n") && txt.contains("Note: " + CaptureDevice.PLACE + "\n"));
        assertTrue(read(saver.txtFileMonthly).startsWith(txt));
        // The daily CSV row ends with two quoted columns that both hold the place.
        assertTrue(read(saver.csvFileDaily).endsWith(",\"" + CaptureDevice.PLACE + "\",\"" + CaptureDevice.PLACE + "\"\n"));
        assertTrue(read(saver.csvValFile).contains("\"35.681236\",\"139.767125\",\"\",\"41.5\",\"4.8\""));
        // The camera's EXIF comes over from the original onto the stamped photo.
        String cameraLatitude = new ExifInterface(original).getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        assertNotNull(cameraLatitude);
        assertEquals(cameraLatitude, new ExifInterface(photo).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        assertTrue(new File(a.g.storageDirectory, ".thumbnail.png").exists());
        assertTrue(a.previewImageButton.getDrawable() instanceof BitmapDrawable);
        assertEquals(Arrays.asList(photo, original), CaptureDevice.scanned);
        assertEquals(CaptureDevice.PLACE, a.g.comments[0]);
        assertEquals("Kerb", a.g.comments[1]);
    }

    // Cancel must close the dialog and leave no photo, side file, thumbnail or scan behind.
    @Test
    public void cancelWritesNothing() {
        TestSupport.store(CaptureDevice.ALL_FILES);
        MainActivity2 a = CaptureDevice.start("PreviewMode", 0);
        CaptureDevice.capture(a);
        PhotoSaver saver = a.photoScanner;
        saver.dialog.findViewById(R.id.Dlg_ButtonCancel2).performClick();
        CaptureDevice.settle();
        assertFalse(saver.dialog.isShowing());
        // The target folder must exist here, since list() on a missing one gives null and
        // Arrays.asList would then throw; an empty listing means nothing was written.
        assertEquals(Collections.emptyList(), Arrays.asList(new File(saver.jpgPath).getParentFile().list()));
        assertFalse(new File(a.g.storageDirectory, ".thumbnail.png").exists());
        assertTrue(CaptureDevice.scanned.isEmpty());
    }

    // Mode 2 skips the dialog and writes only the photo, whose EXIF is filled from the location
    // fix.
    @Test
    public void quickSavesAtOnceWithExifFromTheFix() throws Exception {
        MainActivity2 a = CaptureDevice.start("PreviewMode", 2);
        TestSupport.sendReading(new float[] {-2f, 0f, 9.6f}, new float[] {20f, 0f, -40f});   // upside down
        CaptureDevice.capture(a);
        CaptureDevice.settle();
        assertFalse(a.photoScanner.dialog.isShowing());
        assertFalse(a.mPreview.capturing);
        String photo = a.g.lastPhotoPath;
        assertEquals(Collections.singletonList("photo.jpg"), outputs(photo));
        ExifInterface exif = new ExifInterface(photo);
        // Degrees, minutes and seconds as rationals: 35.681236° is 35° and 40.87416′, that is 40′
        // 52.4496″, kept in thousandths as 52449/1000.
        assertEquals("35/1,40/1,52449/1000", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        // Longitude 139.767125 is positive, so the reference is E.
        assertEquals("E", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        assertNotNull(exif.getAttribute(ExifInterface.TAG_DATETIME));
        // 41.5 m is written in hundredths, 4150/100.
        assertEquals("4150/100", exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        String comment = exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
        // split with limit -1 yields one more piece than there are matches, so this asserts the
        // Offset line appears exactly once, e.g. "a Offset: 1" gives 2 pieces.
        assertEquals(comment, 1, comment.split("Offset: ", -1).length - 1);
        assertTrue(a.previewImageButton.getDrawable() instanceof BitmapDrawable);
        assertEquals(Collections.singletonList(photo), CaptureDevice.scanned);
    }

    // A second quick save after a new fix must take that fix's latitude and a fresh comment, not
    // the first shot's.
    @Test
    public void eachQuickSaveTakesItsOwnExifAndComment() throws Exception {
        MainActivity2 a = CaptureDevice.start("PreviewMode", 2);
        a.mOverlay.hasAzimuth = false;   // the compass has not reported yet
        CaptureDevice.capture(a);
        Location moved = TestSupport.gpsFix(35.5, 139.767125);
        moved.setTime(1560603600000L);
        TestSupport.deliver(a, moved);
        CaptureDevice.capture(a);
        ExifInterface exif = new ExifInterface(a.g.lastPhotoPath);
        // 35.5° is 35°, 30′, 0″; the seconds stay in thousandths as 0/1000.
        assertEquals("35/1,30/1,0/1000", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        String comment = exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
        // Exactly one Pitch line shows the second comment does not repeat the first.
        assertEquals(comment, 1, comment.split("Pitch: ", -1).length - 1);
    }

    // A month folder that can't be written must leave lastPhotoPath unchanged and show the storage
    // error toast.
    @Test
    public void quickSaveThatCannotWriteThePhotoSaysSoAndRecordsNothing() throws Exception {
        MainActivity2 a = CaptureDevice.start("PreviewMode", 2);
        String last = a.g.lastPhotoPath;
        CaptureDevice.blockMonthFolder(a);
        CaptureDevice.capture(a);
        assertEquals(last, a.g.lastPhotoPath);
        assertEquals(a.getString(R.string.ErrorMsg_StorageFile), ShadowToast.getTextOfLatestToast());
    }

    // With CentralPoint_Spinner1 set to 4, the stamp draws a red central mark, a lightened text
    // box and an orange logo on the picture, whose centre is (160, 120); a center.png in the
    // storage folder then replaces the mark.
    @Test
    public void stampDrawsTheTextBlockLogoAndCentralPointOrCenterPng() throws Exception {
        MainActivity2 a = CaptureDevice.start("PreviewMode", 2, "CentralPoint_Spinner1", 4);
        CaptureDevice.capture(a);
        Bitmap stamped = BitmapFactory.decodeFile(a.g.lastPhotoPath);
        int centre = stamped.getPixel(160, 120), box = stamped.getPixel(100, 231), orange = 0;
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.green(centre) < 80);
        assertTrue(Integer.toHexString(box), Color.red(box) > 0x60);   // the picture is 0x20 there
        // Counts orange-ish pixels in the right half of the bottom 40 rows, where the logo is
        // expected.
        for (int x = 160; x < 320; x++) {
            for (int y = 200; y < 240; y++) {
                int c = stamped.getPixel(x, y);
                if (Color.red(c) > 180 && Color.green(c) < 150 && Color.blue(c) < 120) orange++;
            }
        }
        assertTrue("logo pixels: " + orange, orange > 50);

        // A plain 10 by 10 green PNG; the next stamp must use it at the centre instead of the red
        // mark.
        Bitmap green = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        TestSupport.savePng(green, new File(a.g.storageDirectory, "center.png"));
        CaptureDevice.capture(a);
        centre = BitmapFactory.decodeFile(a.g.lastPhotoPath).getPixel(160, 120);
        assertTrue(Integer.toHexString(centre), Color.green(centre) > 200 && Color.red(centre) < 80);
    }

    @Test
    public void thumbnailButtonOpensTheLastPhoto() {
        MainActivity2 a = CaptureDevice.start("PreviewMode", 2);
        CaptureDevice.capture(a);
        CaptureDevice.settle();
        a.previewImageButton.performClick();
        CaptureDevice.settle();
        // One entry comes from the save and one from the tap.
        assertEquals(Arrays.asList(a.g.lastPhotoPath, a.g.lastPhotoPath), CaptureDevice.scanned);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("content://media/external/images/media/2", view.getData().toString());
    }

    // With the photo text file enabled and external storage removed, a quick save must end in the
    // storage error toast.
    @Test
    public void quickSaveWithoutStorageShowsTheStorageError() {
        MainActivity2 a = CaptureDevice.start("PreviewMode", 2, "TxtFile_Photo_CheckBox", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        CaptureDevice.capture(a);
        assertEquals(a.getString(R.string.ErrorMsg_StorageFile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unusableStorageFolderFallsBackToTheDefaultOne() throws Exception {
        // A plain file, so blocker/photos can never become a folder.
        File blocker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "blocker");
        assertTrue(blocker.createNewFile());
        MainActivity2 a = CaptureDevice.start("PreviewMode", 2, "UserDefault_StorageDirectory", blocker + "/photos");
        CaptureDevice.capture(a);
        String fallback = Environment.getExternalStorageDirectory() + "/DCIM/AngleCam";
        assertTrue(a.g.lastPhotoPath, a.g.lastPhotoPath.startsWith(fallback + "/"));
        assertTrue(new File(a.g.lastPhotoPath).exists());
        // The stored folder preference is overwritten with the fallback.
        assertEquals(fallback, TestSupport.prefs().getString("UserDefault_StorageDirectory", null));
        // The fallback is announced with the ErrorMsg_StoragePath2 toast.
        assertEquals(a.getString(R.string.ErrorMsg_StoragePath2), ShadowToast.getTextOfLatestToast());
    }
}
