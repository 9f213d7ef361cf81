/*
 * Drives the camera screen's settings list the way a user would and checks what each of its
 * dialogs leaves behind. Every test except the sub-dialog one begins with open(n), which fills the
 * shared controller, activity and list fields and returns the dialog for row n. The small helpers
 * then tick boxes, pick spinner positions, type into fields and press OK, Cancel or the list's
 * close button. TestSupport.idle() runs after OK, after spinner changes and after closing, so the
 * assertions see the state that follows that step. The checks read SharedPreferences through
 * prefs(), the application object through g(), and the camera, overlay or orientation of the
 * activity.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import static ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport.idle;
import static ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport.prefs;
import static ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport;

/**
 * The settings list as the camera screen opens it, and each of its sixteen dialogs: open the
 * row, change a value, OK, then the stored preference and the value's effect.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsListTest {
    /**
     * Set by open(n), or directly in the sub-dialog test; after a language change controller.get()
     * returns a rebuilt activity, which the test tells apart from the activity field.
     */
    private ActivityController<MainActivity2> controller;
    /**
     * Keeps the instance from the first start, even after controller holds a recreated one.
     */
    private MainActivity2 activity;
    /**
     * The list dialog that open(n) opened; closeList() presses its close button, and the unit test
     * taps a second row on it.
     */
    private Dialog list;

    @Test
    public void settingsButtonOpensSixteenRowsAndClosingRestartsThePreview() {
        // Row 0 is the photo dialog, and it is shown on top of the still-open list.
        Dialog photo = open(0);
        assertEquals(16, ((ListView) list.findViewById(R.id.dialoglist)).getCount());
        assertTrue(photo.isShowing());
        // Opening a dialog stops the preview and sets listHandler.dialogOpen; closing the list has
        // to restart the preview and clear the flag.
        assertFalse(shadowOf(activity.mPreview.camera).isPreviewing());
        assertTrue(activity.listHandler.dialogOpen);
        closeList();
        assertTrue(shadowOf(activity.mPreview.camera).isPreviewing());
        assertFalse(activity.listHandler.dialogOpen);
    }

    @Test
    public void photoStoresStampedItemsCentralPointAndPictureSize() {
        Dialog d = open(0);
        click(d, R.id.Dlg_Comment_CheckBox1);
        spin(d, R.id.Dlg_CentralPoint_Spinner1, 4);
        spin(d, R.id.Dlg_Camera_SupportedSizes_Spinner1, 2);
        ok(d);
        // The default passed to each getter is the opposite of the expected value, so a key that
        // was never written fails the check.
        assertFalse(prefs().getBoolean("Comment_CheckBox1", true));
        assertEquals(4, prefs().getInt("CentralPoint_Spinner1", -1));
        // The picture size is kept per camera, under a key that ends in _cid0 for camera 0.
        assertEquals(2, prefs().getInt("Camera_SupportedSizes_Spinner1_cid0", -1));
        // Position 2 of the size spinner, as filled from the shadow camera's sizes, is expected to
        // set an 800-pixel-wide picture.
        assertEquals(800, activity.mPreview.camera.getParameters().getPictureSize().width);
    }

    @Test
    public void previewStoresModeAndComment() {
        Dialog d = open(1);
        // The Full radio button is stored as preview mode 1.
        click(d, R.id.Dlg_PreviewMode_Full_RadioButton);
        ((EditText) d.findViewById(R.id.Dlg_Comment_EditText)).setText("Bridge");
        ok(d);
        assertEquals(1, prefs().getInt("PreviewMode", -1));
        // The comment text goes to the key Comment0.
        assertEquals("Bridge", prefs().getString("Comment0", null));
        assertEquals(1, g().previewMode);
    }

    @Test
    public void cameraStoresFlashCountdownAndShutterSound() {
        Dialog d = open(2);
        spin(d, R.id.Dlg_Camera_SupportedFlashModes_Spinner1, 1);
        spin(d, R.id.Dlg_Camera_CountDownTimer_Spinner1, 2);
        click(d, R.id.Dlg_KeepCountDownStatus_CheckBox);
        click(d, R.id.Dlg_PictureSound_CheckBox1);
        ok(d);
        assertEquals(1, prefs().getInt("Camera_SupportedFlashModes_Spinner1_cid0", -1));
        // The countdown spinner stores a time and not its position: position 2 becomes 2000, and
        // that same number reaches g().countDownTime.
        assertEquals(2000, prefs().getInt("CountDownTimer", -1));
        assertFalse(prefs().getBoolean("PictureSound_CheckBox1", true));
        // Flash spinner position 1 is expected to become the mode "on" in the camera's parameters.
        assertEquals("on", activity.mPreview.camera.getParameters().getFlashMode());
        assertEquals(2000, g().countDownTime);
    }

    @Test
    public void cameraCancelGoesBackToTheSavedSecondCamera() {
        // Adds cameras 1 to 4 to the default camera 0, which gives five.
        for (int id = 1; id < 5; id++) ShadowCamera.addCameraInfo(id, new Camera.CameraInfo());
        // Camera 1 is saved as the chosen camera before the screen starts.
        store("Camera_ID_Spinner1", 1);
        Dialog d = open(2);
        // Five cameras: only the four that the per-camera settings keep are offered.
        assertEquals(4, ((Spinner) d.findViewById(R.id.Dlg_Camera_ID_Spinner1)).getAdapter().getCount());
        // Picking camera 0 switches at once; Cancel must go back to the saved camera 1.
        spin(d, R.id.Dlg_Camera_ID_Spinner1, 0);
        // The switch shows in the application object before either OK or Cancel is pressed.
        assertEquals(0, g().cameraId);
        d.findViewById(R.id.Dlg_ButtonCancel).performClick();
        idle();
        assertEquals(1, g().cameraId);
        // Cancel restores the id and also reopens camera 1 itself.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void cameraPreviewItemsAreFilledStoredAndHideTheThumbnail() {
        // Stored as false so that it differs from the ticked default of the boxes around it.
        store("CP_Grid_CheckBox", false);
        Dialog d = open(3);
        // The grid box is filled from CP_Grid, not from a neighbouring item.
        assertFalse(((CheckBox) d.findViewById(R.id.Dlg_CP_Grid_CheckBox)).isChecked());
        // The neighbouring box stays ticked, so the stored false was read into the grid box only.
        assertTrue(((CheckBox) d.findViewById(R.id.Dlg_CP_Horizontal_CheckBox)).isChecked());
        click(d, R.id.Dlg_CP_Gallery_CheckBox);
        ok(d);
        assertFalse(prefs().getBoolean("CP_Gallery_CheckBox", true));
        // The thumbnail's visibility is checked only after the list closes.
        closeList();
        assertEquals(View.INVISIBLE, activity.previewImageButton.getVisibility());
    }

    @Test
    public void storageShowsTheFolderAndStoresTheFiles() {
        Dialog d = open(4);
        String folder = g().storageDirectory;
        // The path view adds a trailing slash, while the stored folder has none.
        assertEquals(folder + "/", text(d, R.id.Dlg_StoragePath_TextView));
        click(d, R.id.Dlg_TxtFile_Photo_CheckBox);
        click(d, R.id.Dlg_CSVFile_Day_CheckBox);
        ok(d);
        assertTrue(prefs().getBoolean("TxtFile_Photo_CheckBox", false));
        assertTrue(prefs().getBoolean("CSVFile_Day_CheckBox", false));
        // OK writes the folder back even though it was not changed.
        assertEquals(folder, prefs().getString("UserDefault_StorageDirectory", null));
        assertTrue(g().saveTxtPhoto && g().saveCsvDay);
    }

    @Test
    public void textStyleRedrawsTheSampleAndRestylesTheOverlay() {
        Dialog d = open(5);
        ImageView sample = d.findViewById(R.id.Dlg_imageView1);
        // The old drawable is kept so the check can tell that the spinner change put a new image
        // on the sample.
        Object before = sample.getDrawable();
        spin(d, R.id.Dlg_Text_Color_Spinner, 5);
        assertNotSame(before, sample.getDrawable());
        ok(d);
        assertEquals(5, prefs().getInt("Text_Color", -1));
        // The mask drops the alpha byte, so only the RGB part of the overlay's text colour is
        // compared.
        assertEquals(0xFF0000, activity.mOverlay.textPaint.getColor() & 0xFFFFFF);
    }

    @Test
    public void gpsAndTextSubDialogsShowTheirOwnViewsAndRedrawTheSample() {
        // Started without open(), so list stays null in this test.
        controller = TestSupport.startCamera();
        activity = controller.get();
        // The sub-dialogs are built straight on the activity rather than reached from a list row.
        Dialog gps = new ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.GpsCordinatesSettingDialog(activity);
        gps.show();
        assertNotNull(gps.findViewById(R.id.GPSCoordinates_RadioGroup));
        Dialog text = new ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog.TextSettingDialog(activity);
        text.show();
        ImageView sample = text.findViewById(R.id.Dlg_imageView1);
        Object before = sample.getDrawable();
        spin(text, R.id.Dlg_Text_Color_Spinner, 5);
        assertNotSame(before, sample.getDrawable());
    }

    @Test
    public void orientationIsStoredAndAppliedWhenTheListCloses() {
        Dialog d = open(6);
        spin(d, R.id.Dlg_Orientation_No_Spinner1, 2);
        click(d, R.id.Dlg_Orientation_RotationBug_CheckBox1);
        // The report box is unticked so that OK stores the values without a report upload.
        noReport(d);
        ok(d);
        assertEquals(2, prefs().getInt("Orientation_No_Spinner", -1));
        assertTrue(prefs().getBoolean("Orientation_RotationBug_CheckBox", false));
        closeList();
        // Orientation position 2 is expected to request portrait, and it is applied only when the
        // list closes.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void languageIsStoredAndTheScreenIsRebuiltInIt() {
        Dialog d = open(7);
        // The language spinner offers 25 choices.
        assertEquals(25, ((Spinner) d.findViewById(R.id.Dlg_UserLocale_Spinner1)).getCount());
        spin(d, R.id.Dlg_UserLocale_Spinner1, 2);
        ok(d);
        assertEquals(2, prefs().getInt("UserLanguage", -1));
        closeList();
        // Closing the list after a language change recreates the activity, and the new instance
        // runs with position 2's language, "de".
        assertNotSame(activity, controller.get());
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void unitTypeCancelKeepsMetricAndOkStoresImperial() {
        Dialog d = open(8);
        click(d, R.id.UnitType_Imperial_RadioButton);
        d.findViewById(R.id.Dlg_ButtonCancel).performClick();
        // Cancel stored nothing: the key is still missing.
        assertFalse(prefs().contains("Unit_Format_Spinner1"));
        // The list stays open after Cancel, so the same row can be tapped again without starting
        // the screen anew.
        d = TestSupport.tapRow(list, 8);
        click(d, R.id.UnitType_Imperial_RadioButton);
        ok(d);
        assertEquals(1, prefs().getInt("Unit_Format_Spinner1", -1));
        assertEquals(1, g().unitType);
    }

    @Test
    public void gpsFormatIsStoredAndUsedForTheNextFix() {
        Dialog d = open(9);
        click(d, R.id.GPSCoordinates_UTM1_RadioButton);
        click(d, R.id.Dlg_DetectGPS_CheckBox);
        ok(d);
        // The UTM radio button is stored as format 6.
        assertEquals(6, prefs().getInt("GPS_Format_Spinner1", -1));
        assertFalse(prefs().getBoolean("GPS_Detect_CheckBox", true));
        // A fix at 48.1 N, 11.6 E lies in UTM zone 32 (6 to 12 degrees east), band U (48 to 56
        // degrees north), so the overlay's first coordinate field reads 32U.
        TestSupport.deliver(activity, TestSupport.gpsFix(48.1, 11.6));
        assertEquals("32U", activity.mOverlay.coordinates[0]);
    }

    @Test
    public void azimuthFormatIsStored() {
        Dialog d = open(10);
        click(d, R.id.AzimuthAngle_Degree_RadioButton);
        ok(d);
        assertEquals(1, prefs().getInt("Azimuth_Format_Spinner1", -1));
        assertEquals(1, g().azimuthFormat);
    }

    @Test
    public void pitchFormatIsStored() {
        Dialog d = open(11);
        click(d, R.id.PitchAngle_Offset_RadioButton);
        ok(d);
        assertEquals(2, prefs().getInt("PitchAngle_Format_Spinner1", -1));
        assertEquals(2, g().pitchAngleFormat);
    }

    @Test
    public void dateTimeFormatAndGpsTimeAreStored() {
        Dialog d = open(12);
        click(d, R.id.DateTime_hm_RadioButton);
        click(d, R.id.DateTime_UseGPSTime_CheckBox);
        ok(d);
        // The hours-and-minutes radio button is stored as format 7.
        assertEquals(7, prefs().getInt("SaveTime_Format_Spinner1", -1));
        assertTrue(prefs().getBoolean("SaveTime_UseGPSTime_CheckBox", false));
        assertEquals(7, g().dateTimeFormat);
    }

    @Test
    public void sensorAngleCorrectionIsStored() {
        Dialog d = open(13);
        angles(d, R.id.Dlg_AngleOffset_Azimuth_EditText, "1.5", R.id.Dlg_AngleOffset_Pitch_EditText, "-2");
        spin(d, R.id.Dlg_SensorSensitivity_Spinner, 2);
        ok(d);
        // A delta of 0 asks for an exact match, which works because 1.5 and -2 are exact binary
        // floats.
        assertEquals(1.5f, prefs().getFloat("AngleOffset_Azimuth", 0), 0);
        assertEquals(-2f, prefs().getFloat("AngleOffset_Pitch", 0), 0);
        assertEquals(2, prefs().getInt("SensorSensitivity", -1));
        assertEquals(1.5f, g().angleOffsetAzimuth, 0);
    }

    @Test
    public void sensorAngleCorrectionRefusesAnAzimuthOutOfRange() {
        Dialog d = open(13);
        // 360 lies outside the range the dialog accepts for the azimuth offset.
        angles(d, R.id.Dlg_AngleOffset_Azimuth_EditText, "360", R.id.Dlg_AngleOffset_Pitch_EditText, "-2");
        ok(d);
        // A refused OK keeps the dialog open and puts an error on the field instead of closing.
        assertTrue(d.isShowing());
        assertNotNull(((EditText) d.findViewById(R.id.Dlg_AngleOffset_Azimuth_EditText)).getError());
        // The pitch was valid, yet it is still missing, so a refused OK writes none of the fields.
        assertFalse(prefs().contains("AngleOffset_Pitch"));
    }

    @Test
    public void visibleAngleIsStored() {
        Dialog d = open(14);
        angles(d, R.id.Dlg_VisibleAngle_Horizontal_EditText, "60", R.id.Dlg_VisibleAngle_Vertical_EditText, "45.5");
        ok(d);
        assertEquals(45.5f, prefs().getFloat("VisibleAngle_Vertical", 0), 0);
        assertEquals(60f, g().visibleAngleHorizontal, 0);
    }

    @Test
    public void visibleAngleRefusesAFieldThatIsNoNumber() {
        Dialog d = open(14);
        // "wide" cannot be read as a number.
        angles(d, R.id.Dlg_VisibleAngle_Horizontal_EditText, "60", R.id.Dlg_VisibleAngle_Vertical_EditText, "wide");
        ok(d);
        assertTrue(d.isShowing());
        assertNotNull(((EditText) d.findViewById(R.id.Dlg_VisibleAngle_Vertical_EditText)).getError());
        // The key still holds 40 after the refused OK; a missing key would read as 0 and fail the
        // check.
        assertEquals(40f, prefs().getFloat("VisibleAngle_Vertical", 0), 0);
    }

    @Test
    public void debugModeIsStored() {
        Dialog d = open(15);
        click(d, R.id.Dlg_DebugMode_Bug1_CheckBox);
        ok(d);
        assertTrue(prefs().getBoolean("DebugMode_Bug1_bool", false));
        assertTrue(g().debugBug1);
    }

    /** Spinners report a choice after layout, with the chosen row's view, as on a device. */
    @Before
    public void realSpinnerSelectionOn() {
        // Set before each test, so it is already in force when the activity and its spinners are
        // built.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void realSpinnerSelectionOff() {
        // Cleared so the setting does not carry over into other test classes that run in the same
        // JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Starts the camera screen, opens the list from the menu and taps row n. */
    private Dialog open(int n) {
        controller = TestSupport.startCamera();
        activity = controller.get();
        list = TestSupport.openSettingsList(activity);
        return TestSupport.tapRow(list, n);
    }

    private void closeList() {
        // The list's own close button, which runs the code that restarts the preview and applies
        // orientation and language.
        list.findViewById(R.id.ButtonClose).performClick();
        idle();
    }

    private static void ok(Dialog d) {
        // Every dialog in the list uses the same OK button id.
        d.findViewById(R.id.Dlg_ButtonOK).performClick();
        idle();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    private static void spin(Dialog d, int id, int position) {
        ((Spinner) d.findViewById(id)).setSelection(position);
        // With real spinner selection on, a choice is reported only after layout, so idle() runs
        // before the caller checks its effect.
        idle();
    }

    /** Types two angles and leaves the report box unticked. */
    private static void angles(Dialog d, int first, String a, int second, String b) {
        ((EditText) d.findViewById(first)).setText(a);
        ((EditText) d.findViewById(second)).setText(b);
        // The angle dialogs carry a report box, and it is cleared after typing so that OK only
        // stores the values.
        noReport(d);
    }

    /** Unticks the dialog's device-report box (rows 6, 13, 14): no upload in these tests. */
    private static void noReport(Dialog d) {
        // Each dialog holds at most one of these boxes; findViewById gives null for the others,
        // and the check skips those.
        for (int id : new int[]{R.id.Dlg_UploadRotationBug_CheckBox, R.id.Dlg_UploadAngleCorrection_CheckBox,
                R.id.Dlg_UploadVisibleAngle_CheckBox}) {
            if (d.findViewById(id) != null) ((CheckBox) d.findViewById(id)).setChecked(false);
        }
    }

    private static String text(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    private static GlobalVariable g() {
        // Under Robolectric the application is the app's GlobalVariable, which holds the values
        // that each OK applies.
        return (GlobalVariable) RuntimeEnvironment.getApplication();
    }}
