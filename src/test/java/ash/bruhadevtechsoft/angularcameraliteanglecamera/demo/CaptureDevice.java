/*
 * Builds the device that a capture runs on and reads back what a save left on disk. start() comes
 * first in each test. It stores preferences, mounts storage, registers MediaStore under the
 * authority "media", empties the shared scan list, sets the picture that JpegCamera will hand
 * over, and starts the camera screen with one fix and one reading. capture() then fires the
 * shutter, settle() drains the main and background loopers, and outputs() turns the written file
 * names into fixed ones that a test can compare. Static fields carry state between these steps and
 * between tests, which is why start() resets them.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.android.internal.os.BackgroundThread;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport;

/**
 * The device around a capture, for the saver tests: a camera that hands the JPEG callback the
 * test's picture (Robolectric's hands it no bytes), a geocoder with one known place, a media store
 * that records what it is asked to scan, mounted storage, one GPS fix and one sensor reading.
 */
final class CaptureDevice {
    /** Every storage switch on: original, TXT and CSV logs per photo, day and month, raw CSVs. */
    /** What a save writes with ALL_FILES on, as outputs() names them. */
    static final java.util.List<String> ALL_OUTPUTS = java.util.Arrays.asList("day.csv", "day.txt", "day_val.csv",
            "month.csv", "month.txt", "month_val.csv", "photo.csv", "photo.jpg", "photo.txt", "photo_Original.jpg",
            "photo_val.csv");
    /**
     * Name and value pairs ready for TestSupport.store, turning every one of these storage
     * switches on.
     */
    static final Object[] ALL_FILES = {"OrigionalFile_CheckBox1", true,
            "TxtFile_Photo_CheckBox", true, "TxtFile_Day_CheckBox", true, "TxtFile_Month_CheckBox", true,
            "CSVFile_Photo_CheckBox", true, "CSVFile_Day_CheckBox", true, "CSVFile_Month_CheckBox", true,
            "CSVFile2_Photo_CheckBox", true, "CSVFile2_Day_CheckBox", true, "CSVFile2_Month_CheckBox", true};
    /**
     * The one address line that PlaceGeocoder returns. Tests look for it in the written logs and
     * in the comment spinner.
     */
    static final String PLACE = "1-9-1 Marunouchi";
    /** Paths the media store was asked to scan. */
    static final List<String> scanned = java.util.Collections.synchronizedList(new ArrayList<>());

    private CaptureDevice() {
    }

    /**
     * Camera whose picture callback gets {@link #picture} with the GPS parameters written into its
     * EXIF, as a device's camera does; the bytes handed over are kept in {@link #delivered}.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * start() sets picture before a capture. delivered holds the last bytes passed to the JPEG
         * callback and stays set until the next takePicture.
         */
        static byte[] picture, delivered;

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            try {
                // The picture goes through a temporary file because ExifInterface edits a file by
                // its path.
                File f = File.createTempFile("camera", ".jpg");
                Files.write(f.toPath(), picture);
                ExifInterface exif = new ExifInterface(f.getPath());
                Camera.Parameters p = getParameters();
                // Runs only when the app has put GPS parameters on the camera. gps-longitude is
                // then read without a null check, so it must be set together with the latitude.
                // The refs are always written as N and E.
                if (p.get("gps-latitude") != null) {
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(Double.parseDouble(p.get("gps-latitude"))));
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(Double.parseDouble(p.get("gps-longitude"))));
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
                }
                exif.saveAttributes();
                // Read back after saveAttributes, so the bytes include the new EXIF block.
                delivered = Files.readAllBytes(f.toPath());
                f.delete();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // The raw callback is never called, so jpeg must not be null. The camera argument
            // passed on is null.
            jpeg.onPictureTaken(delivered, null);
        }

        /**
         * Writes decimal degrees as EXIF rationals for degrees, minutes and thousandths of a
         * second. For 35.5: d = 35, 0.5 × 60 gives m = 30, and the seconds part is 0, so the
         * result is "35/1,30/1,0/1000". For 35.681236: d = 35, 0.681236 × 60 = 40.87416 gives m =
         * 40, and 0.87416 × 60000 = 52449.6 rounds to 52450.
         */
        private static String dms(double v) {
            int d = (int) v, m = (int) ((v - d) * 60);
            return d + "/1," + m + "/1," + Math.round(((v - d) * 60 - m) * 60000) + "/1000";
        }
    }

    /** Geocoder that knows one place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Returns the same single address for any coordinates and any max.
            Address a = new Address(Locale.US);
            a.setAddressLine(0, PLACE);
            return java.util.Collections.singletonList(a);
        }
    }

    /** The media store's scan call: records the path and answers with a content URI. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // arg is taken as the path to scan, and each call appends it, including duplicates.
            scanned.add(arg);
            Bundle result = new Bundle();
            // The URIs count up with the scans: the first call answers .../media/1 and the second
            // .../media/2.
            result.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + scanned.size()));
            return result;
        }

        /**
         * Returns true so the provider is created. The other operations answer null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Stores the preferences, readies the device and starts the camera screen with one fix (dated
     * before the expiry cut-off) and one reading delivered. The picture is a dark blue 320 x 240 JPEG.
     */
    static MainActivity2 start(Object... prefs) {
        // Preferences are committed before the camera screen starts, so it sees them from its
        // first frame.
        TestSupport.store(prefs);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStore.class, "media");
        // The list is static and shared by every test in the process, so it is emptied on each
        // start.
        scanned.clear();
        JpegCamera.picture = TestSupport.jpeg(320, 240, 0xFF203060);
        // Added before startCamera, so the screen finds both sensors.
        TestSupport.addSensors();

        MainActivity2 activity = TestSupport.startCamera().get();
        Location fix = TestSupport.gpsFix(35.681236, 139.767125);
        fix.setAltitude(41.5);
        fix.setAccuracy(4.84f);
        // Overwrites the current time that gpsFix set with a fixed one.
        fix.setTime(1560600000000L);
        TestSupport.deliver(activity, fix);
        // Lying flat, magnetic north to its right: facing west.
        TestSupport.sendReading(new float[] {0f, 0f, 9.81f}, new float[] {20f, 0f, -40f});
        return activity;
    }

    /** Presses the capture button a second after the last press and lets the self-timer run out. */
    static void capture(MainActivity2 activity) {
        // One second of idling clears the capture button's click guard left by any earlier press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.captureButton.performClick();
        // Only 200 ms is advanced, so any delay longer than that is still pending when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Lets the main thread and the media scanner's background thread finish their work. */
    static void settle() {
        TestSupport.idle();
        // The main looper is idled again after the background one, so work that the background
        // thread posted back also runs.
        shadowOf(BackgroundThread.get().getLooper()).idle();
        TestSupport.idle();
    }

    /**
     * The files in the folder of the photo at the path, sorted, named by what they are for: the
     * photo's stem becomes "photo", its day "day" and its month "month".
     */
    static List<String> outputs(String photoPath) {
        File photo = new File(photoPath);
        // Example: for a photo stem "ABCDEFGH_XYZ", the file "ABCDEFGH_XYZ_Original.jpg" becomes
        // "photo_Original.jpg", "ABCDEFGH.txt" becomes "day.txt" and "ABCDEF.csv" becomes
        // "month.csv". The stem must have at least 8 characters, or substring throws.
        String stem = photo.getName().replace(".jpg", "");
        List<String> names = new ArrayList<>();
        for (String name : photo.getParentFile().list()) {
            // The full stem is replaced first, and the 8-character prefix before the 6-character
            // one, because each shorter name is contained in the longer one.
            names.add(name.replace(stem, "photo").replace(stem.substring(0, 8), "day").replace(stem.substring(0, 6), "month"));
        }
        java.util.Collections.sort(names);
        return names;
    }

    /** Puts a file where this month's photo folder goes, so that nothing can be written in it. */
    static void blockMonthFolder(MainActivity2 activity) throws IOException {
        // The folder name is the current month, as yyyyMM, under storageDirectory. A plain file
        // with that name makes creating the folder fail.
        File month = new File(activity.g.storageDirectory, new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()));
        month.getParentFile().mkdirs();
        // createNewFile returns false when the name already exists as a file or folder. In that
        // case the block is not known to be in place, so this throws.
        if (!month.createNewFile()) throw new IOException("cannot create " + month);
    }

    /**
     * Reads the whole file as UTF-8.
     */
    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

}
