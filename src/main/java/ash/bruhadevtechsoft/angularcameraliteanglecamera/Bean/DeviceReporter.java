/*
 * Sends readings to a report server as query parameters on a URL. The Android ID, model, serial,
 * brand and manufacturer are each encrypted and Base64-encoded, and the angle or orientation
 * values are added as plain text. Each public method reads the device fields, encrypts them in
 * place, URL-encodes them into the query, passes the URL to one of the async task classes and
 * returns true. It returns false without sending when the model or serial is empty. The fields are
 * shared and overwritten on every report, so reading must come before encrypting each time.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.AsyncTaskUrlPing;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.AsyncTaskUrlVisit;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.AsyncTaskUrlCheck;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceReporter {
    /**
     * Holds the most recently built report URL.
     */
    String url;
    String model;
    String serial;
    String brand;
    String manufacturer;
    String androidId;
    private Context context;

    public DeviceReporter(Context context) {
        this.context = context;
    }

    // The report base: the "ReportServer" preference, or the address the reports were made for.
    private String reportServer() {
        return context.getSharedPreferences("UserDefault", Context.MODE_PRIVATE).getString("ReportServer", "https://reports.example/AngleCam");
    }

    /**
     * Brand, manufacturer and androidId are always refreshed. Model and serial are set only when
     * both are non-empty, and on false the callers stop before using them.
     */
    private boolean readDeviceInfo() {
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;

        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (Build.MODEL.equals("") || Build.SERIAL.equals("")) {
            return false;
        } else {
            model = Build.MODEL;
            serial = Build.SERIAL;
            return true;
        }
    }

    // Replaces each device field with its AES-encrypted, Base64-encoded form.
    private void encryptDeviceInfo() {
        // One cipher instance is reused for every field; each doFinal resets it, so each field is
        // encrypted independently. Base64.DEFAULT output ends with a line break, which the URL
        // encoding later escapes.
        SecretKeySpec key = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");

        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            model = Base64.encodeToString(cipher.doFinal(model.getBytes()), Base64.DEFAULT);
            serial = Base64.encodeToString(cipher.doFinal(serial.getBytes()), Base64.DEFAULT);
            brand = Base64.encodeToString(cipher.doFinal(brand.getBytes()), Base64.DEFAULT);
            manufacturer = Base64.encodeToString(cipher.doFinal(manufacturer.getBytes()), Base64.DEFAULT);
            androidId = Base64.encodeToString(cipher.doFinal(androidId.getBytes()), Base64.DEFAULT);
        } catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
        }
    }

    /**
     * Each angle is appended with Java's float-to-string form; for example, 12.5f becomes
     * "AngleH=12.5". The URL goes to AsyncTaskUrlCheck.
     */
    public final boolean reportVisibleAngle(float AngleH, float AngleV) {
        if (!readDeviceInfo()) {
            return false;
        }

        encryptDeviceInfo();

        try {
            url = reportServer() + "/VisibleAngle.php";
            // Encoding is required because Base64 text can contain +, / and = as well as line
            // breaks.
            url = url + "?ID=" + URLEncoder.encode(androidId, "UTF-8");
            url = url + "&DM=" + URLEncoder.encode(model, "UTF-8");
            url = url + "&DS=" + URLEncoder.encode(serial, "UTF-8");
            url = url + "&DB=" + URLEncoder.encode(brand, "UTF-8");
            url = url + "&DF=" + URLEncoder.encode(manufacturer, "UTF-8");
            url = url + "&AngleH=" + AngleH;
            url = url + "&AngleV=" + AngleV;

            new AsyncTaskUrlCheck(this, (byte) 0).execute(url);
        } catch (UnsupportedEncodingException e) {
        }
        return true;
    }

    /**
     * Follows the same steps as reportVisibleAngle, adding three angle values, and sends through
     * AsyncTaskUrlPing.
     */
    public final boolean reportAngleCorrection(float Azimuth, float Pitch, float OffsetAngle) {
        if (!readDeviceInfo()) {
            return false;
        }

        encryptDeviceInfo();

        try {
            url = reportServer() + "/AngleCorrection.php";
            url = url + "?ID=" + URLEncoder.encode(androidId, "UTF-8");
            url = url + "&DM=" + URLEncoder.encode(model, "UTF-8");
            url = url + "&DS=" + URLEncoder.encode(serial, "UTF-8");
            url = url + "&DB=" + URLEncoder.encode(brand, "UTF-8");
            url = url + "&DF=" + URLEncoder.encode(manufacturer, "UTF-8");
            url = url + "&Azimuth=" + Azimuth;
            url = url + "&Pitch=" + Pitch;
            url = url + "&OffsetAngle=" + OffsetAngle;

            new AsyncTaskUrlPing(this, (byte) 0).execute(url);
        } catch (UnsupportedEncodingException e) {
        }
        return true;
    }

    /**
     * The flag is appended as the text true or false, and the URL goes to AsyncTaskUrlVisit.
     */
    public final boolean reportOrientationRotationBug(boolean RotationBug) {
        if (!readDeviceInfo()) {
            return false;
        }

        encryptDeviceInfo();

        try {
            url = reportServer() + "/OrientationRotationBug.php";
            url = url + "?ID=" + URLEncoder.encode(androidId, "UTF-8");
            url = url + "&DM=" + URLEncoder.encode(model, "UTF-8");
            url = url + "&DS=" + URLEncoder.encode(serial, "UTF-8");
            url = url + "&DB=" + URLEncoder.encode(brand, "UTF-8");
            url = url + "&DF=" + URLEncoder.encode(manufacturer, "UTF-8");
            url = url + "&RotationBug=" + RotationBug;

            new AsyncTaskUrlVisit(this, (byte) 0).execute(url);
        } catch (UnsupportedEncodingException e) {
        }
        return true;
    }
}
