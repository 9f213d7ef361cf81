/*
 * Checks a few small behaviours of the camera screen: the units written to the text log, how a
 * comment is escaped in the CSV log, a first start whose permission request is still open, and the
 * expiry dialog. The save tests share startWithFix, which stores the save mode, one log switch and
 * a temporary storage folder, starts the camera and delivers a GPS fix with a set altitude and
 * accuracy. log() then reads the single file with the wanted ending from the folder the save
 * created.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Slips a renaming left in texts, the CSV escape, the start without permissions, the expiry dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlipsTest {
    /**
     * A fresh folder for each test, used as the storage directory, so log() finds only the files
     * written by this test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Stores the save mode, the per-photo log switch and a storage folder, starts the camera with a fix. */
    private MainActivity2 startWithFix(int previewMode, String logKey) {
        // Storage is reported as mounted so the save can write its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are key and value pairs: the preview mode, the given log switch set to
        // true, and the storage folder.
        TestSupport.store("PreviewMode", previewMode, logKey, true, "UserDefault_StorageDirectory", folder.getRoot().getPath());
        MainActivity2 a = TestSupport.startCamera().get();
        Location fix = TestSupport.gpsFix(35.5, 139.25);
        // Altitude and accuracy are set so the text log can be checked for these exact numbers.
        fix.setAltitude(123.45);
        fix.setAccuracy(4.2f);
        TestSupport.deliver(a, fix);
        return a;
    }

    /** The one log file with the given ending that the save wrote. */
    private String log(String ending) throws Exception {
        // The first entry in the root is taken as the month folder, which assumes the save created
        // exactly one subfolder.
        File month = folder.getRoot().listFiles()[0];
        for (File f : month.listFiles()) {
            if (f.getName().endsWith(ending)) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        throw new AssertionError("no " + ending + " in " + month);
    }

    @Test
    public void quickSaveLogsMetres() throws Exception {
        MainActivity2 a = startWithFix(2, "TxtFile_Photo_CheckBox");
        // Preview mode 2 saves at once, with no comment dialog in between.
        a.photoScanner.processCapturedPhoto(TestSupport.jpeg(64, 48, 0), a.previewImageButton);

        String txt = log(".txt");
        // Both values have to appear with the unit m and end with a newline.
        assertTrue(txt, txt.contains(a.getString(R.string.Altitude_WGS) + ": 123.45 m\n"));
        assertTrue(txt, txt.contains(a.getString(R.string.Accuracy) + ": 4.2 m\n"));
    }

    @Test
    public void csvCommentKeepsDigitsAndTurnsNewLineIntoTab() throws Exception {
        MainActivity2 a = startWithFix(1, "CSVFile_Photo_CheckBox");
        // In preview mode 1 the photo goes through extraScannerDialog, where the comment is typed
        // before OK.
        a.extraPhotoScanner.preparePhoto(TestSupport.jpeg(64, 48, 0), a.previewImageButton);
        ((EditText) a.extraScannerDialog.findViewById(R.id.Dlg_Comment_EditText)).setText("2010\nx");
        a.extraScannerDialog.findViewById(R.id.Dlg_ButtonOK1).performClick();

        String csv = log(".csv");
        // The comment is the quoted last field: 2010 is kept as written and the newline becomes a
        // tab.
        assertTrue(csv, csv.endsWith(",\"2010\tx\"\n"));
    }

    @Test
    public void firstStartWithPermissionRequestOpenSurvivesPauseAndResume() {
        // Built without TestSupport.startCamera, so the first start leaves its permission request
        // open.
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
        // A pause and resume while the request is open must leave that same request as the last
        // one.
        c.pause().resume();
        assertEquals(MainActivity2.PERMISSIONS_MULTIPLE_REQUEST, shadowOf(c.get()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void expiredDialogShowsAndCannotBeCancelled() {
        MainActivity2 a = TestSupport.startCamera().get();
        // The latest alert dialog is the expiry dialog that opens when the camera screen starts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.Msg_VersionExpired_Title), shadowOf(dialog).getTitle().toString());
        // It cannot be cancelled, so it cannot be dismissed with Back or by a tap outside it.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
