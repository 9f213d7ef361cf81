package ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.TestSupport;
import reportserver.ReportServer;

/**
 * The three device reports: from a settings dialog's OK with its upload box ticked, the report
 * reaches the report server stand-in with the values entered and the device fields encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportsTest {
    private ReportServer server;
    private MainActivity2 activity;

    @Before
    public void start() throws Exception {
        server = ReportServer.start(0, null);
        TestSupport.store("ReportServer", "http://127.0.0.1:" + server.port() + "/AngleCam");
        // A device always has an ANDROID_ID; Robolectric gives none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3f2a9c41d07b65e8");
        activity = TestSupport.startCamera().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void visibleAngleReport() throws Exception {
        Dialog dialog = openSetting(14);
        ((CheckBox) dialog.findViewById(R.id.Dlg_UploadVisibleAngle_CheckBox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.Dlg_VisibleAngle_Horizontal_EditText)).setText("55.5");
        ((EditText) dialog.findViewById(R.id.Dlg_VisibleAngle_Vertical_EditText)).setText("33");
        Map<String, String> query = pressOk(dialog, "/AngleCam/VisibleAngle.php");
        assertEquals("55.5", query.get("AngleH"));
        assertEquals("33.0", query.get("AngleV"));
    }

    @Test
    public void angleCorrectionReport() throws Exception {
        Dialog dialog = openSetting(13);
        ((CheckBox) dialog.findViewById(R.id.Dlg_UploadAngleCorrection_CheckBox)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.Dlg_AngleOffset_Azimuth_EditText)).setText("12.5");
        ((EditText) dialog.findViewById(R.id.Dlg_AngleOffset_Pitch_EditText)).setText("-3");
        ((EditText) dialog.findViewById(R.id.Dlg_AngleOffset_OffsetAngle_EditText)).setText("4.25");
        Map<String, String> query = pressOk(dialog, "/AngleCam/AngleCorrection.php");
        assertEquals("12.5", query.get("Azimuth"));
        assertEquals("-3.0", query.get("Pitch"));
        assertEquals("4.25", query.get("OffsetAngle"));
    }

    @Test
    public void orientationRotationBugReport() throws Exception {
        Dialog dialog = openSetting(6);
        ((CheckBox) dialog.findViewById(R.id.Dlg_Orientation_RotationBug_CheckBox1)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.Dlg_UploadRotationBug_CheckBox)).setChecked(true);
        Map<String, String> query = pressOk(dialog, "/AngleCam/OrientationRotationBug.php");
        assertEquals("true", query.get("RotationBug"));
    }

    /** Opens the settings list from the menu and taps the row; returns the dialog it opens. */
    private Dialog openSetting(int row) {
        return TestSupport.tapRow(TestSupport.openSettingsList(activity), row);
    }

    /** Presses OK, awaits the request at the stand-in and checks its path and device fields. */
    private Map<String, String> pressOk(Dialog dialog, String path) throws Exception {
        dialog.findViewById(R.id.Dlg_ButtonOK).performClick();
        ReportServer.Request request = server.awaitRequest(10000);
        assertNotNull("no report arrived", request);
        TestSupport.idle();
        assertEquals(path, request.path);
        Map<String, String> query = new HashMap<>();
        for (String pair : request.query.split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals(encrypted(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)), query.get("ID"));
        assertEquals(encrypted(Build.MODEL), query.get("DM"));
        assertEquals(encrypted(Build.SERIAL), query.get("DS"));
        assertEquals(encrypted(Build.BRAND), query.get("DB"));
        assertEquals(encrypted(Build.MANUFACTURER), query.get("DF"));
        return query;
    }

    /** A device field as the report carries it: AES with the app's key, Base64, URL-encoded. */
    private static String encrypted(String field) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES"));
        return URLEncoder.encode(Base64.encodeToString(cipher.doFinal(field.getBytes()), Base64.DEFAULT), "UTF-8");
    }
}
