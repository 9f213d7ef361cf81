/*
 * Turns one camera capture into a set of saved files and fills the preview dialog that describes
 * it. processCapturedPhoto works out every output path from one timestamp. It fills the dialog's
 * text views from the fix, azimuth and pitch held by the OverlayView, then either shows the dialog
 * or, in previewMode 2, saves at once. Saving reads Exif from the _Original JPEG or builds it from
 * the fix, writes text and CSV logs, draws the overlay onto the decoded photo, and writes it with
 * a PNG thumbnail. The Exif fields are then copied onto the new JPEG. The dialog's text views are
 * the shared state: the logs, the overlay and the Exif override all read them, so they must be
 * filled first.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the capture preview dialog and saves the photo with its text overlay,
 * Exif attributes, text/CSV logs and thumbnail.
 */
public final class PhotoSaver implements MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * The dialog controls below are looked up once in the constructor from the preview_standard
     * layout. Later methods read their current text instead of recomputing values, so what the
     * dialog shows is exactly what the logs, the overlay and the Exif override receive.
     */
    EditText commentEdit;
    Spinner commentSpinner;
    /**
     * Counts the address entries populateCommentSpinner added after its header row. It is reset to
     * 0 on each call and used to place the spinner's first selection just past the addresses.
     */
    int addressCount = 0;
    /**
     * Fix altitude in metres, rounded to two decimals, or -99999 when there is no fix or the fix
     * reports no altitude or exactly 0. The Exif override, the text log and both CSV writers test
     * for -99999 before using it.
     */
    double altitude;
    String azimuthName;
    double accuracy;
    float azimuth;
    float pitch;
    float rollOffset;
    /**
     * Set once Exif values have been gathered, either read from the _Original file or built by
     * collectExifData. renderOverlayAndThumbnail copies them onto the final JPEG only when it is
     * true, and writeTextLog lists them only then.
     */
    boolean exifWritten = false;

    /**
     * Altitude minus previewData.referenceElevation, rounded to two decimals. It is -99999 when no
     * reference above -200 is set or no altitude is known, and that sentinel decides whether the
     * altitude row is labelled elevation or altitude.
     */
    double elevationOffset;
    double latitude;
    double longitude;
    /**
     * The paths from here to csvValFileMonthly are all set together by processCapturedPhoto from
     * one Calendar instant. The writers only read them, so none of the writers may run before
     * processCapturedPhoto has run for the same capture.
     */
    String jpgPath;
    String jpgName;
    String originalJpgPath;
    String txtPath;
    String txtFileDaily;
    String txtFileMonthly;
    String thumbnailPath;
    String csvFile;
    String csvFileDaily;
    String csvFileMonthly;
    String csvValFile;
    String csvValFileDaily;
    String csvValFileMonthly;
    /**
     * Working images of renderOverlayAndThumbnail. imageWidth and imageHeight hold the photo size
     * while drawing, but are overwritten with the thumbnail size near the end of that method.
     */
    Bitmap sourceBitmap;
    Bitmap outputBitmap;
    int imageWidth;
    int imageHeight;
    public Dialog dialog;

    /**
     * Fix time in epoch milliseconds. It is reset to 0 for each capture and stays 0 without a fix,
     * and 0 makes the shown time, the overlay label and the value CSV fall back to
     * currentTimeMillis.
     */
    long gpsTimeMillis;
    long currentTimeMillis;

    Context context;
    private Activity activity;
    GlobalVariable settings;
    Resources resources;

    private OverlayView previewData;
    CameraSurfaceView cameraView;

    ImageView okButton1, okButton2, cancelButton1, cancelButton2;

    TextView latitudeLabel, longitudeLabel, altitudeLabel;
    TextView latitudeValue, longitudeValue, altitudeValue, accuracyValue;
    TextView azimuthValue, pitchValue, timeValue;

    ImageButton thumbnailButton;

    /**
     * Raw camera bytes for the current capture. saveOriginalJpeg writes them unchanged, and
     * renderOverlayAndThumbnail decodes them and then sets this field to null.
     */
    byte[] jpegData;

    /**
     * Geocoder results as a raw List of Address, up to five, or null when there was no fix, no
     * connected network, or the lookup threw. The logs use only element 0's first address line,
     * while the spinner lists lines from every element.
     */
    List addresses = null;

    /**
     * Binds to a dialog the caller has created, inflates preview_standard into it and wires its
     * buttons and spinner. The OverlayView supplies fix and sensor values, and the
     * CameraSurfaceView supplies rotation and zoom and receives the capturing flag.
     */
    public PhotoSaver(Dialog dialog, Context context, OverlayView previewData, CameraSurfaceView cameraView, Activity activity) {
        this.dialog = dialog;
        this.context = context;
        this.previewData = previewData;
        this.cameraView = cameraView;
        this.activity = activity;

        resources = context.getResources();
        // The cast assumes the application object is a GlobalVariable. It is the shared settings
        // store read throughout this class, and the recent comments and the storage directory are
        // written back into it.
        settings = (GlobalVariable)context.getApplicationContext();

        // A non-cancelable dialog is not dismissed by the back key or by a touch outside it.
        this.dialog.setCancelable(false);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        this.dialog.setContentView(R.layout.preview_standard);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own views are visible
        // around the content.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        okButton1 = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK1);
        okButton2 = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK2);
        cancelButton1 = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel1);
        cancelButton2 = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel2);
        commentEdit = (EditText)this.dialog.findViewById(R.id.Dlg_Comment_EditText);
        commentSpinner = (Spinner)this.dialog.findViewById(R.id.Dlg_Comment_Spinner);

        latitudeLabel = (TextView)this.dialog.findViewById(R.id.Dlg_Latitude_TextView1);
        longitudeLabel = (TextView)this.dialog.findViewById(R.id.Dlg_Longitude_TextView1);
        altitudeLabel = (TextView)this.dialog.findViewById(R.id.Dlg_Altitude_TextView1);

        latitudeValue = (TextView)this.dialog.findViewById(R.id.Dlg_Latitude_TextView2);
        longitudeValue = (TextView)this.dialog.findViewById(R.id.Dlg_Longitude_TextView2);
        altitudeValue = (TextView)this.dialog.findViewById(R.id.Dlg_Altitude_TextView2);
        accuracyValue = (TextView)this.dialog.findViewById(R.id.Dlg_Accuracy_TextView2);
        azimuthValue = (TextView)this.dialog.findViewById(R.id.Dlg_Azimuth_TextView2);
        pitchValue = (TextView)this.dialog.findViewById(R.id.Dlg_PitchAngle_TextView2);
        timeValue = (TextView)this.dialog.findViewById(R.id.Dlg_SaveTime_TextView2);

        // Both OK images share one listener, and both Cancel images share another, so either image
        // of a pair acts the same.
        okButton1.setOnClickListener(saveListener);
        okButton2.setOnClickListener(saveListener);
        cancelButton1.setOnClickListener(cancelListener);
        cancelButton2.setOnClickListener(cancelListener);
        commentSpinner.setOnItemSelectedListener(commentSelectListener);
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor attaches them. Each one receives this PhotoSaver to reach its fields.
     */
    View.OnClickListener saveListener = new OnClickListenerSave(this);

    View.OnClickListener cancelListener = new OnClickListenerCancel(this);

    View.OnClickListener toggleListener = new OnClickListenerCommentToggle(this);

    /**
     * userComment becomes the Exif UserComment. sensorSummary is rebuilt by processCapturedPhoto
     * for each capture from azimuth, pitch and roll offset.
     */
    String userComment = "";
    String sensorSummary = "";

    /**
     * Exif values carried from the read or collect step to writeExifAttributes. A null leaves that
     * tag as the target file already has it.
     */
    String exifDateTime = null;
    String exifFlash = null;
    String exifFocalLength = null;
    String gpsDateStamp = null;
    String gpsLatitude = null;
    String gpsLatitudeRef = null;
    String gpsLongitude = null;
    String gpsLongitudeRef = null;
    String gpsProcessingMethod = null;
    String gpsTimeStamp = null;
    String exifImageLength = null;
    String exifImageWidth = null;
    String exifMake = null;
    String exifModel = null;
    String exifOrientation = null;
    String exifWhiteBalance = null;
    String gpsAltitude = null;
    String gpsAltitudeRef = null;

    String exifFNumber = null;
    String exposureTime = null;
    String isoSpeed = null;

    String dateTimeDigitized = null;
    String subSecTime = null;
    String subSecTimeDigitized = null;
    String subSecTimeOriginal = null;

    // Formats a coordinate as an Exif rational string: degrees/1,minutes/1,milliseconds-of-second/1000
    private static String formatGpsCoordinate(double value) {
        // The sign is dropped here, and callers pick N/S or E/W from it. For example, -33.125
        // becomes 33 degrees, minutes 7.5 truncated to 7, and 0.5 × 60000 = 30000, giving
        // "33/1,7/1,30000/1000". Parts below one thousandth of a second are truncated, not
        // rounded.
        if (value < 0) value = -value;

        int degrees = (int)value;
        double minutes = (value % 1.0) * 60.0;
        int minutesInt = (int)minutes;
        int secondsInt = (int)((minutes % 1.0) * 60000.0);

        return
            Integer.toString(degrees) +"/1," +
            Integer.toString(minutesInt)+"/1," +
            Integer.toString(secondsInt)+"/1000";
    }

    /**
     * Composes userComment, copies the camera's tags from the given file into the fields, and in
     * gpsFormat 0 replaces the position with the dialog's values where they differ from the fix.
     * An IOException from opening the file propagates, so returning true is the only normal
     * outcome, and saveOriginalJpeg stores that result in exifWritten.
     */
    private boolean readExifAttributes(String filename) throws IOException {

        if (commentEdit.getText().length() > 0) {
            userComment = resources.getString(R.string.Note) +": "+ commentEdit.getText();
        }

        if (azimuthValue.getText().length() > 0) {
            userComment += "\n"+ resources.getString(R.string.Azimuth) +": "+ azimuthValue.getText();
        }

        if (pitchValue.getText().length() > 0) {
            userComment += "\n"+ resources.getString(R.string.Pitch) +": "+ pitchValue.getText();
        }
        // A quick save comments with the capture's sensor summary; the dialog's save clears it,
        // so there the note, azimuth and pitch composed above stay the comment.
        if (sensorSummary.length() > 0) userComment = sensorSummary;

        ExifInterface exif = new ExifInterface(filename);
        exifDateTime    = exif.getAttribute(ExifInterface.TAG_DATETIME);
        exifFlash       = exif.getAttribute(ExifInterface.TAG_FLASH);
        exifFocalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);

        // The camera's altitude tags are taken only when the fix has an altitude. Otherwise
        // gpsAltitude and gpsAltitudeRef are not touched by this read.
        if (previewData.hasLocation && previewData.location.hasAltitude()) {
            gpsAltitude     = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
            gpsAltitudeRef  = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
        }
        gpsDateStamp    = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
        gpsLatitude     = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        gpsLatitudeRef  = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        gpsLongitude    = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        gpsLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        gpsProcessingMethod = exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);
        gpsTimeStamp        = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
        exifImageLength     = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
        exifImageWidth      = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
        exifMake        = exif.getAttribute(ExifInterface.TAG_MAKE);
        exifModel       = exif.getAttribute(ExifInterface.TAG_MODEL);
        exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        exifWhiteBalance    = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);

        // API level 11 以上
        if (Build.VERSION.SDK_INT >= 11) {
            exposureTime    = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            exifFNumber   = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
            isoSpeed   = exif.getAttribute(ExifInterface.TAG_ISO);
        }


        // API level 23 以上
        if (Build.VERSION.SDK_INT >= 23) {
            dateTimeDigitized    = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            subSecTime    = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME);
            subSecTimeDigitized    = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED);
            subSecTimeOriginal    = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL);
        }
        // The override runs only when gpsFormat is 0. In mode 6 the same text fields hold UTM
        // zone and easting/northing text, which Double.valueOf could not read.
        if (settings.gpsFormat == 0) {
            if (settings.showLatitude && latitudeValue.getText().length() > 0) {
                // -9999 means no value. currentValue keeps it when the text is not a number, and
                // prevValue keeps it without a fix. Both are rounded to six decimals, so text
                // 35.123456 against a fix of 35.1234561 compares equal and the camera's tag stays.
                // Without a fix, any parsed number differs and is written.
                double currentValue = -9999, prevValue = -9999;
                try {
                    currentValue = (double)Math.round(Double.valueOf(latitudeValue.getText().toString()) * 1000000.0) / 1000000.0;
                } catch (NumberFormatException e) { }

                if (previewData.hasLocation) prevValue = (double) Math.round(previewData.location.getLatitude() * 1000000.0)/ 1000000.0;
                if (prevValue != currentValue && currentValue != -9999) {
                    gpsLatitude = formatGpsCoordinate(currentValue);
                    if (currentValue >= 0) gpsLatitudeRef = "N";
                    else gpsLatitudeRef = "S";
                }
            }

            if (settings.showLongitude && longitudeValue.getText().length() > 0) {
                double currentValue = -9999, prevValue = -9999;
                try {
                    currentValue = (double)Math.round(Double.valueOf(longitudeValue.getText().toString()) * 1000000.0) / 1000000.0;
                } catch (NumberFormatException e) { }

                if (previewData.hasLocation) prevValue = (double) Math.round(previewData.location.getLongitude() * 1000000.0) / 1000000.0;
                if (prevValue != currentValue && currentValue != -9999) {
                    gpsLongitude = formatGpsCoordinate(currentValue);
                    if (currentValue >= 0) gpsLongitudeRef = "E";
                    else gpsLongitudeRef = "W";
                }
            }

            if (settings.showAltitude && altitudeValue.getText().length() > 0) {
                // This uses the altitude field, already rounded to two decimals, not the shown
                // text. 12.34 m gives "1234/100" with ref "0", and -3.2 m gives "320/100" with ref
                // "1". Exif uses the ref to mark above or below sea level.
                if (altitude != -99999) {
                    if (altitude >= 0) {
                        gpsAltitude = Math.round(altitude * 100) + "/100";
                        gpsAltitudeRef = "0";
                    }
                    else {
                        gpsAltitude = Math.round(-altitude * 100) + "/100";
                        gpsAltitudeRef = "1";
                    }
                }
            }
        }

        return true;
    }

    /**
     * Opens filename with ExifInterface, sets each non-null field as a tag, and saveAttributes
     * rewrites the file. It returns false when opening or saving throws IOException, and true
     * otherwise.
     */
    private boolean writeExifAttributes(String filename) {
        try {
            ExifInterface exif = new ExifInterface(filename);
            // The tag is set by its literal name "UserComment". An empty comment is skipped, so
            // the file's existing comment stays.
            if (userComment.length() >0) exif.setAttribute("UserComment", userComment);

            if (exifDateTime != null) {
                exif.setAttribute(ExifInterface.TAG_DATETIME, exifDateTime);
            }

            if (exifFlash != null) {
                exif.setAttribute(ExifInterface.TAG_FLASH, exifFlash);
            }

            if (exifFocalLength != null) {
                exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, exifFocalLength);
            }

            if (gpsAltitude != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, gpsAltitude);
            }

            if (gpsAltitudeRef != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, gpsAltitudeRef);
            }

            if (gpsDateStamp != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, gpsDateStamp);
            }

            if (gpsLatitude != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsLatitude);
            }

            if (gpsLatitudeRef != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gpsLatitudeRef);
            }

            if (gpsLongitude != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsLongitude);
            }

            if (gpsLongitudeRef != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gpsLongitudeRef);
            }

            if (gpsProcessingMethod != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, gpsProcessingMethod);
            }

            if (gpsTimeStamp != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, gpsTimeStamp);
            }

            if (exifImageLength != null) {
                exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, exifImageLength);
            }

            if (exifImageWidth != null) {
                exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, exifImageWidth);
            }

            if (exifMake != null) {
                exif.setAttribute(ExifInterface.TAG_MAKE, exifMake);
            }

            if (exifModel != null) {
                exif.setAttribute(ExifInterface.TAG_MODEL, exifModel);
            }

            // Orientation is skipped when orientationRotationBug is set, because renderOverlayAndThumbnail
            // may then have rotated the pixels themselves. Copying the camera's tag as well would
            // turn the picture twice.
            if (exifOrientation != null && !settings.orientationRotationBug) {
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, exifOrientation);
            }

            if (exifWhiteBalance != null) {
                exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, exifWhiteBalance);
            }

            // WRITE EXIF for API level 11 より上
            if (Build.VERSION.SDK_INT >= 11) {
                if (exposureTime != null) {
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exposureTime);
                }

                if (exifFNumber != null) {
                    exif.setAttribute(ExifInterface.TAG_F_NUMBER, exifFNumber);
                }

                if (isoSpeed  != null) {
                    exif.setAttribute(ExifInterface.TAG_ISO, isoSpeed );
                }
            }

            // WRITE EXIF for API level 23 より上
            if (Build.VERSION.SDK_INT >= 23) {
                if (dateTimeDigitized != null) {
                    exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, dateTimeDigitized);
                }

                if (subSecTime != null) {
                    exif.setAttribute(ExifInterface.TAG_SUBSEC_TIME, subSecTime);
                }

                if (subSecTimeDigitized != null) {
                    exif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, subSecTimeDigitized);
                }

                if (subSecTimeOriginal != null) {
                    exif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, subSecTimeOriginal);
                }
            }

            // The set calls above only change the in-memory attributes. Nothing reaches the file
            // until this call, and if it throws, every change is lost.
            exif.saveAttributes();
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Builds Exif values from the fix and the device when none were read from a camera file. It
     * composes userComment like readExifAttributes and stamps both date fields with the current
     * time in Exif's colon-separated form. It fills GPS tags from the fix, then applies the same
     * gpsFormat 0 override. Flash, focal length and the other camera-only fields are not set here,
     * and it returns true.
     */
    public boolean collectExifData() {

        if (commentEdit.getText().length() > 0) {
            userComment =resources.getString(R.string.Note) +": "+ commentEdit.getText();
        }

        if (azimuthValue.getText().length() > 0) {
            userComment += "\n"+ resources.getString(R.string.Azimuth) +": "+ azimuthValue.getText();
        }

        if (pitchValue.getText().length() > 0) {
            userComment += "\n"+ resources.getString(R.string.Pitch) +": "+ pitchValue.getText();
        }
        // A quick save comments with the capture's sensor summary; the dialog's save clears it,
        // so there the note, azimuth and pitch composed above stay the comment.
        if (sensorSummary.length() > 0) userComment = sensorSummary;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        exifDateTime = sdf1.format(Calendar.getInstance().getTime());
        dateTimeDigitized = sdf1.format(Calendar.getInstance().getTime());

        // GPS DATA
        if (previewData.hasLocation) {
            // Each coordinate is stored as a rational string by formatGpsCoordinate, and its sign
            // picks the reference letter: 35.0 gives "N" and -35.0 gives "S".
            double value = previewData.location.getLatitude();
            gpsLatitude = formatGpsCoordinate(value);
            if (value >= 0) gpsLatitudeRef = "N";
            else gpsLatitudeRef = "S";

            value = previewData.location.getLongitude();
            gpsLongitude = formatGpsCoordinate(value);
            if (value >= 0) gpsLongitudeRef = "E";
            else gpsLongitudeRef = "W";

            if (previewData.location.hasAltitude()) {
                value = previewData.location.getAltitude();
                if (value >= 0) {
                    gpsAltitude = Math.round(value * 100) + "/100";
                    gpsAltitudeRef = "0";
                }
                else {
                    gpsAltitude = Math.round(-value * 100) + "/100";
                    gpsAltitudeRef = "1";
                }
            }

            // The location provider's name is stored as the GPS processing method.
            gpsProcessingMethod = previewData.location.getProvider();

            // The GPS date and time stamps come from the fix time, formatted by SimpleDateFormat
            // in the device's default time zone. A fix time of 0 leaves both unset.
            if (previewData.location.getTime() != 0) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy:MM:dd");
                gpsDateStamp = sdf2.format(previewData.location.getTime());

                SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss");
                gpsTimeStamp = sdf3.format(previewData.location.getTime());
            }
        }

        if (settings.gpsFormat == 0) {
            if (settings.showLatitude && latitudeValue.getText().length() > 0) {
                double currentValue = -9999, prevValue = -9999;
                try {
                    currentValue = (double)Math.round(Double.valueOf(latitudeValue.getText().toString()) * 1000000.0) / 1000000.0;
                } catch (NumberFormatException e) { }

                if (previewData.hasLocation) prevValue = (double) Math.round(previewData.location.getLatitude() * 1000000.0)/ 1000000.0;
                if (prevValue != currentValue && currentValue != -9999) {
                    gpsLatitude = formatGpsCoordinate(currentValue);
                    if (currentValue >= 0) gpsLatitudeRef = "N";
                    else gpsLatitudeRef = "S";
                }
            }

            if (settings.showLongitude && longitudeValue.getText().length() > 0) {
                double currentValue = -9999, prevValue = -9999;
                try {
                    currentValue = (double)Math.round(Double.valueOf(longitudeValue.getText().toString()) * 1000000.0) / 1000000.0;
                } catch (NumberFormatException e) { }

                if (previewData.hasLocation) prevValue = (double) Math.round(previewData.location.getLongitude() * 1000000.0) / 1000000.0;
                if (prevValue != currentValue && currentValue != -9999) {
                    gpsLongitude = formatGpsCoordinate(currentValue);
                    if (currentValue >= 0) gpsLongitudeRef = "E";
                    else gpsLongitudeRef = "W";
                }
            }

            if (settings.showAltitude && altitudeValue.getText().length() > 0) {
                if (altitude != -99999) {
                    if (altitude >= 0) {
                        gpsAltitude = Math.round(altitude * 100) + "/100";
                        gpsAltitudeRef = "0";
                    }
                    else {
                        gpsAltitude = Math.round(-altitude * 100) + "/100";
                        gpsAltitudeRef = "1";
                    }
                }
            }
        }

        // DEVICE DATA
        exifMake = Build.MANUFACTURER;
        exifModel = Build.MODEL;

        return true;
    }

    /**
     * Writes the untouched camera bytes as the _Original file, then reads the camera's Exif from
     * it into the fields. A failed write throws, and no Exif is read from that path.
     */
    public final void saveOriginalJpeg() throws IOException {
        // The try-with-resources block closes the stream even if write throws. The exception then
        // propagates, so the Exif read below does not run for a file that failed to write.
        try (FileOutputStream jpgOutStream = new FileOutputStream(originalJpgPath)) {
            jpgOutStream.write(jpegData);
        }

        // readExifAttributes either returns true or throws, so after a normal return exifWritten
        // is true and collectExifData is skipped.
        exifWritten = readExifAttributes(originalJpgPath);
    }

    /**
     * flag 0 overwrites the per-photo text file, 1 appends to the daily file, and any other value
     * appends to the monthly file. It writes one block: a heading with the JPEG name, a labelled
     * line for each non-empty dialog field, the first address, the note, and the Exif list when
     * exifWritten is set. The closing blank line separates blocks in the appended logs.
     */
    public final void writeTextLog(int flag) throws IOException {
        BufferedWriter out;

        if (flag == 0) out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtPath), "UTF-8"));
        else if (flag == 1) out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtFileDaily, true), "UTF-8"));
        else out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtFileMonthly, true), "UTF-8"));

        try {
        // The ■ heading marks the start of each photo's block, which matters in the daily and
        // monthly files where blocks pile up.
        out.write("■ "+ jpgName +"\n");

        // In gpsFormat 6, the two text fields hold the UTM zone and easting/northing. They are
        // written as one UTM line, followed by the decimal coordinates unless those hold the
        // -99999 sentinel.
        if (settings.gpsFormat != 6) {
            if (latitudeValue.getText().length() > 0) out.write(resources.getString(R.string.Latitude) +": "+ latitudeValue.getText() +"\n");
            if (longitudeValue.getText().length() > 0) out.write(resources.getString(R.string.Longitude) +": "+ longitudeValue.getText() +"\n");
        } else {
            if (latitudeValue.getText().length() > 0 && longitudeValue.getText().length() > 0) {
                out.write(resources.getString(R.string.UTM_Zone_s) +": "+ latitudeValue.getText() +" "+ longitudeValue.getText() +"\n");
                // Here latitude and longitude are the raw fix values, printed in full, while the
                // UTM text comes from the dialog.
                if (latitude != -99999) out.write(resources.getString(R.string.Latitude) +": "+ latitude +"\n");
                if (longitude != -99999) out.write(resources.getString(R.string.Longitude) +": "+ longitude +"\n");
            }
        }

        if (altitudeValue.getText().length() > 0) {
            // The elevation line appears only when a reference above -200 is set. A non-zero
            // unitType switches to feet.
            if (settings.unitType == 0) {
                if (previewData.referenceElevation > -200)  out.write(resources.getString(R.string.Elevation) +": "+ altitudeValue.getText() +" m\n");
                // The WGS line prints the altitude field whether or not a reference is set. In
                // feet, 100 m gives 100 × 100 / 0.3048 ≈ 32808.4, rounded to 32808, then divided
                // to 328.08 ft.
                out.write(resources.getString(R.string.Altitude_WGS) +": "+ altitude +" m\n");
            }
            else {
                if (previewData.referenceElevation > -200) out.write(resources.getString(R.string.Elevation) +": "+ altitudeValue.getText() +" ft\n");
                out.write(resources.getString(R.string.Altitude_WGS) +": "+ (double)Math.round(altitude * 100 / 0.3048) / 100 +" ft\n");
            }
        }

        if (accuracyValue.getText().length() > 0) {
            if (settings.unitType == 0) out.write(resources.getString(R.string.Accuracy) +": "+ accuracyValue.getText() +" m\n");
            else out.write(resources.getString(R.string.Accuracy) +": "+ accuracyValue.getText() +" ft\n");
        }

        if (azimuthValue.getText().length() > 0) out.write(resources.getString(R.string.Azimuth) +": "+ azimuthValue.getText() +"\n");
        if (pitchValue.getText().length() > 0) out.write(resources.getString(R.string.Pitch) +": "+ pitchValue.getText() +"\n");
        if (timeValue.getText().length() > 0) out.write(resources.getString(R.string.Time) +": "+ timeValue.getText() +"\n");

        // Only the first Geocoder result's first address line is logged. A null line is left out.
        if (addresses != null && !addresses.isEmpty()) {
            Address address = (Address)addresses.get(0);
            String addressName = address.getAddressLine(0);
            if (addressName != null) out.write(resources.getString(R.string.Address) +": "+ addressName +"\n");
        }

        if (commentEdit.getText().length() > 0) out.write(resources.getString(R.string.Note) +": "+ commentEdit.getText() +"\n");

        // The Exif block appears only when values were gathered for this capture, whether read
        // from the camera file or built by collectExifData.
        if (exifWritten) {
            String attributes = "";

            if (exifFlash != null) {
                attributes += "Exif(FLASH): ";
                // The listed flash codes map to fixed labels, and any other code is printed as its
                // number.
                int flashValue = Integer.valueOf(exifFlash);
                switch (flashValue) {
                    case 0: attributes += "No Flash";
                        break;
                    case 1: attributes += "Fired";
                        break;
                    case 5: attributes += "Fired, Return not detected";
                        break;
                    case 7: attributes += "Fired, Return detected";
                        break;
                    case 8: attributes += "On, Did not fire";
                        break;
                    case 9: attributes += "On, Fired";
                        break;
                    case 13: attributes += "On, Return not detected";
                        break;
                    case 15: attributes += "On, Return detected";
                        break;
                    case 16: attributes += "Off, Did not fire";
                        break;
                    case 20: attributes += "Off, Did not fire, Return not detected";
                        break;
                    case 24: attributes += "Auto, Did not fire";
                        break;
                    case 25: attributes += "Auto, Fired";
                        break;
                    case 29: attributes += "Auto, Fired, Return not detected";
                        break;
                    case 31: attributes += "Auto, Fired, Return detected";
                        break;
                    case 32: attributes += "No flash function";
                        break;
                    case 48: attributes += "Off, No flash function";
                        break;
                    case 65: attributes += "Fired, Red-eye reduction";
                        break;
                    case 69: attributes += "Fired, Red-eye reduction, Return not detected";
                        break;
                    case 71: attributes += "Fired, Red-eye reduction, Return detected";
                        break;
                    case 73: attributes += "On, Red-eye reduction";
                        break;
                    case 77: attributes += "On, Red-eye reduction, Return not detected";
                        break;
                    case 79: attributes += "On, Red-eye reduction, Return detected";
                        break;
                    case 80: attributes += "Off, Red-eye reduction";
                        break;
                    case 88: attributes += "Auto, Did not fire, Red-eye reduction";
                        break;
                    case 89: attributes += "Auto, Fired, Red-eye reduction";
                        break;
                    case 93: attributes += "Auto, Fired, Red-eye reduction, Return not detected";
                        break;
                    case 95: attributes += "Auto, Fired, Red-eye reduction, Return detected";
                        break;
                    default: attributes += flashValue;
                }
                attributes += "\n";
            }

            if (exifFocalLength != null) attributes += "Exif(FOCAL_LENGTH): "+ exifFocalLength +"\n";
            if (gpsProcessingMethod != null) attributes += "Exif(GPS_PROCESSING_METHOD): "+ gpsProcessingMethod +"\n";
            if (gpsDateStamp != null) attributes += "Exif(GPS_DATESTAMP): "+ gpsDateStamp +"\n";
            if (gpsTimeStamp != null) attributes += "Exif(GPS_TIMESTAMP): "+ gpsTimeStamp +"\n";
            if (exifImageLength != null) attributes += "Exif(IMAGE_LENGTH): "+ exifImageLength +"\n";
            if (exifImageWidth != null) attributes += "Exif(IMAGE_WIDTH): "+ exifImageWidth +"\n";
            if (exifMake != null) attributes += "Exif(MAKE): "+ exifMake +"\n";
            if (exifModel != null) attributes += "Exif(MODEL): "+ exifModel +"\n";
            if (exifOrientation != null) attributes += "Exif(ORIENTATION): "+ exifOrientation +"\n";
            if (exifWhiteBalance != null) attributes += "Exif(WHITE_BALANCE): "+ exifWhiteBalance +"\n";

            // API level 11 以上
            if (Build.VERSION.SDK_INT >= 11) {
                if (exposureTime != null) attributes += "Exif(EXPOSURE_TIME): "+ exposureTime +"\n";
                if (exifFNumber != null) attributes += "Exif(APERTURE): "+ exifFNumber +"\n";
                if (isoSpeed != null) attributes += "Exif(ISO): "+ isoSpeed +"\n";
            }

            if (Build.VERSION.SDK_INT >= 23) {
                if (dateTimeDigitized != null) attributes += "Exif(DATETIME_DIGITIZED): "+ dateTimeDigitized +"\n";
                if (subSecTime != null) attributes += "Exif(SUBSEC_TIME): "+ subSecTime +"\n";
                if (subSecTimeDigitized != null) attributes += "Exif(SUBSEC_TIME_DIG): "+ subSecTimeDigitized +"\n";
                if (subSecTimeOriginal != null) attributes += "Exif(SUBSEC_TIME_ORIG): "+ subSecTimeOriginal +"\n";
            }

            // The zoom line uses the camera view's ratio and index and is left out when the ratio
            // is 0 or less.
            if (cameraView.zoomRatio > 0) {
                attributes += "Extra Exif(ZOOM_RATIO): "+ cameraView.zoomRatio +
                        "x ("+ cameraView.zoomIndex +")\n";
            }

            if (attributes != "") out.write(attributes);
        }

        // The stream is closed in the finally block even when a write above throws.
        out.write("\n");
        } finally {
        out.close();
        }
    }

    /**
     * Moves text to the front of the recent-comment list. If text already sits at index i, the
     * entries after i are pulled up over it during the shift, so it ends up listed once. For
     * example, [A,B,C,D] with C gives [C,A,B,D]. Otherwise every entry moves down one and the
     * tenth goes into comments[10]. The loop reads and writes comments[10], so the array needs at
     * least 11 slots. The spinner shows only the first ten. Text that is already first changes
     * nothing.
     */
    public final void pushRecentComment(String text) {
        // text must be non-null, since equals is called on it. A match at index 0 returns before
        // anything is shifted.
        if (text.equals(settings.comments[0])) return;
        // Walking down from index 9 means every copy into i + 1 reads a slot that has not been
        // overwritten yet. A null slot is copied like any other value, so shifting through empty
        // entries leaves them empty.
        for (int i = 9; i >= 0; i--) {
            if (text.equals(settings.comments[i])) {
                for (int j = i; j < 10; j++) settings.comments[j] = settings.comments[j+1];
            } else settings.comments[i + 1] = settings.comments[i];
        }
        settings.comments[0] = text;
    }

    /**
     * Entry point for each capture. It keeps the JPEG bytes and the thumbnail button, fixes every
     * output path, and fills the dialog from the fix and sensor angles. It then either shows the
     * dialog or saves at once. IOException from the immediate save propagates to the caller.
     */
    public final void processCapturedPhoto(byte[] picture, ImageButton button) throws IOException {
        jpegData = picture;
        thumbnailButton = button;

        // Every name below comes from this one Calendar instant, so the JPEG, its logs and the
        // _Original share a timestamp.
        Calendar cal = Calendar.getInstance();
        String storageDirectory = settings.storageDirectory +"/";
        SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
        // Files go into a per-month folder under storageDirectory. Per-photo names use
        // yyyyMMdd_HHmmss, daily logs yyyyMMdd and monthly logs yyyyMM. Two captures in the same
        // second get the same names: the JPEG and per-photo text are overwritten, while the
        // per-photo CSVs gain another row.
        String targetPath = storageDirectory + yearMonthFormat.format(cal.getTime()) +"/";

        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        jpgPath = targetPath + dateTimeFormat.format(cal.getTime()) +".jpg";
        jpgName = dateTimeFormat.format(cal.getTime()) +".jpg";
        originalJpgPath = targetPath + dateTimeFormat.format(cal.getTime()) +"_Original"+".jpg";
        txtPath = targetPath + dateTimeFormat.format(cal.getTime()) +".txt";
        txtFileDaily = targetPath + dateFormat.format(cal.getTime()) +".txt";
        txtFileMonthly = targetPath + yearMonthFormat.format(cal.getTime()) +".txt";
        csvFile = targetPath + dateTimeFormat.format(cal.getTime()) +".csv";
        csvFileDaily = targetPath + dateFormat.format(cal.getTime()) +".csv";
        csvFileMonthly= targetPath + yearMonthFormat.format(cal.getTime()) +".csv";
        csvValFile= targetPath + dateTimeFormat.format(cal.getTime()) +"_val"+".csv";
        csvValFileDaily= targetPath + dateFormat.format(cal.getTime()) +"_val"+".csv";
        csvValFileMonthly= targetPath + yearMonthFormat.format(cal.getTime()) +"_val"+".csv";
        // The thumbnail has one fixed name at the storage root, so each capture overwrites the
        // previous one.
        thumbnailPath = storageDirectory +".thumbnail"+ ".png";

        // The folder is checked and created only while external storage is mounted. Otherwise the
        // paths stay as computed and nothing is created here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(targetPath);

            if (!dir.exists()) {
                // mkdirs's return value is not used. The second exists check is what detects a
                // failure.
                dir.mkdirs();
                if (!dir.exists()) {
                    Toast.makeText(context, resources.getString(R.string.ErrorMsg_StoragePath)+" ("+ targetPath +")", Toast.LENGTH_LONG).show();
                    // Fall back to the default storage directory
                    storageDirectory = Environment.getExternalStorageDirectory() +"/DCIM/AngleCam/";

                    yearMonthFormat = new SimpleDateFormat("yyyyMM");
                    targetPath = storageDirectory + yearMonthFormat.format(cal.getTime()) +"/";

                    dateTimeFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss");
                    dateFormat = new SimpleDateFormat("yyyyMMdd");

                    jpgPath = targetPath + dateTimeFormat.format(cal.getTime()) +".jpg";
                    jpgName = dateTimeFormat.format(cal.getTime()) +".jpg";
                    originalJpgPath = targetPath + dateTimeFormat.format(cal.getTime()) +"_Original"+".jpg";
                    txtPath = targetPath + dateTimeFormat.format(cal.getTime()) +".txt";
                    txtFileDaily = targetPath + dateFormat.format(cal.getTime()) +".txt";
                    txtFileMonthly = targetPath + yearMonthFormat.format(cal.getTime()) +".txt";
                    csvFile = targetPath + dateTimeFormat.format(cal.getTime()) +".csv";
                    csvFileDaily = targetPath + dateFormat.format(cal.getTime()) +".csv";
                    csvFileMonthly= targetPath + yearMonthFormat.format(cal.getTime()) +".csv";
                    csvValFile= targetPath + dateTimeFormat.format(cal.getTime()) +"_val"+".csv";
                    csvValFileDaily= targetPath + dateFormat.format(cal.getTime()) +"_val"+".csv";
                    csvValFileMonthly= targetPath + yearMonthFormat.format(cal.getTime()) +"_val"+".csv";
                    thumbnailPath = storageDirectory + ".thumbnail"+".png";

                    dir = new File(targetPath);
                    dir.mkdirs();
                    // Only when the fallback folder exists is it stored as the new default, both
                    // in the settings object and under UserDefault_StorageDirectory in the
                    // "UserDefault" preferences. commit writes synchronously. If this folder fails
                    // too, the paths still point at it.
                    if (dir.exists()) {
                        Toast.makeText(context, resources.getString(R.string.ErrorMsg_StoragePath2), Toast.LENGTH_LONG).show();
                        settings.storageDirectory = Environment.getExternalStorageDirectory() +"/DCIM/AngleCam";
                        SharedPreferences prefs = activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("UserDefault_StorageDirectory", settings.storageDirectory);
                        editor.commit();
                    }
                }
            }
        }

        // These are cleared for each capture so values from the previous photo do not carry over.
        // A null addresses list also leaves the address part of the spinner empty.
        gpsTimeMillis = 0;
        currentTimeMillis = 0;
        SimpleDateFormat sdf = null;
        addresses = null;

        // checkLocation
        if (previewData.hasLocation) {
            // The raw fix values are kept for the logs and CSVs, while the dialog shows
            // previewData.coordinates, which arrive already formatted as text.
            latitude = previewData.location.getLatitude();
            longitude = previewData.location.getLongitude();

            accuracy = previewData.location.getAccuracy();
            gpsTimeMillis = previewData.location.getTime();

            // In gpsFormat 6, coordinates[0] is shown as the UTM zone and coordinates[1] and
            // [2] as easting and northing. Otherwise [0] and [1] are shown as latitude and
            // longitude.
            if (settings.gpsFormat == 6) {
                latitudeLabel.setText(context.getResources().getString(R.string.Setting_UTM_Zone));
                latitudeValue.setText(previewData.coordinates[0]);
                longitudeLabel.setText(context.getResources().getString(R.string.Setting_UTM_LatLon));
                longitudeValue.setText(previewData.coordinates[1] +"mE "+ previewData.coordinates[2] +"mN");
            } else {
                latitudeLabel.setText(context.getResources().getString(R.string.Setting_Latitude));
                latitudeValue.setText(previewData.coordinates[0]);
                longitudeLabel.setText(context.getResources().getString(R.string.Setting_Longitude));
                longitudeValue.setText(previewData.coordinates[1]);
            }

            // An altitude of exactly 0 is treated like no altitude. Rounding to two decimals turns
            // 123.456 into 12345.6, then 12346, then 123.46.
            if (previewData.location.hasAltitude() && previewData.location.getAltitude() != 0) {
                altitude = (double)Math.round(previewData.location.getAltitude() * 100) / 100;

                // For example, an altitude of 150.25 with reference 100 gives 50.25. Shown in
                // feet, that is 50.25 × 100 / 0.3048 ≈ 16486.2, rounded to 16486, which gives
                // 164.86.
                if (previewData.referenceElevation > -200)
                    elevationOffset = (double) Math.round((altitude - previewData.referenceElevation) * 100) / 100;
                else
                    elevationOffset = -99999;

                if (settings.unitType == 0) {
                    if (elevationOffset != -99999) {
                        altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Elevation));
                        altitudeValue.setText(elevationOffset +"");
                    }
                    else {
                        altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Altitude));
                        altitudeValue.setText(altitude +"");
                    }
                }
                else {
                    if (elevationOffset != -99999) {
                        altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Elevation));
                        altitudeValue.setText((double) Math.round(elevationOffset*100/0.3048)/100 + "");
                    }
                    else {
                        altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Altitude));
                        altitudeValue.setText((double) Math.round(altitude * 100 / 0.3048) / 100 + "");
                    }
                }
            }
            else {
                altitudeValue.setText("");
                altitude = -99999;
                elevationOffset = -99999;
            }

            // Accuracy is rounded to one decimal: 4.87 becomes 4.9 m. In feet, 4.9 × 10 / 0.3048 ≈
            // 160.8, rounded to 161, which gives 16.1.
            accuracy = (double)Math.round(accuracy * 10) / 10;
            if (settings.unitType == 0) accuracyValue.setText(accuracy +"");
            else accuracyValue.setText((double)Math.round(accuracy*10/0.3048)/10 +"");

            if (previewData.hasLocation) {
                // Reverse geocoding runs only on a connected network and asks for up to five
                // results. getFromLocation blocks this thread until it answers. Any exception
                // leaves addresses null, and the address lines are then left out everywhere.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    try {
                        if (previewData.location != null) {
                            double longitude = previewData.location.getLongitude();
                            Geocoder locationname = new Geocoder(activity);
                            Double latitude = Double.valueOf(previewData.location.getLatitude() );
                            Double longitudeGeocoder = Double.valueOf(longitude);
                            addresses = locationname.getFromLocation(latitude, longitudeGeocoder, 5);
                        }
                    } catch (Exception e) { }
                }
            }
        }
        else {
            // Without a fix, each location view is emptied and each value set to -99999, so every
            // writer skips them.
            latitudeValue.setText("");
            latitude = -99999;
            longitudeValue.setText("");
            longitude = -99999;
            altitudeValue.setText("");
            altitude = -99999;
            elevationOffset = -99999;

            accuracyValue.setText("");
            accuracy = -99999;
        }
        // This must come after the geocoder call, because the spinner lists the addresses just
        // found.
        populateCommentSpinner();

        // checkAzimuth
        if (previewData.hasAzimuth) {
            // The two angles are summed and wrapped: 350 + 20 = 370 gives 10, which falls in the
            // north sector. Each name covers 45°, centred on its compass point, and north wraps
            // across 0.
            azimuth = (previewData.angleA[0] + previewData.angleB[0]) % 360;
            if (azimuth >= 337.5 || azimuth < 22.5) azimuthName = resources.getString(R.string.Azimuth_N);
            else if (azimuth >= 22.5 && azimuth < 67.5) azimuthName = resources.getString(R.string.Azimuth_NE);
            else if (azimuth >= 67.5 && azimuth < 112.5) azimuthName = resources.getString(R.string.Azimuth_E);
            else if (azimuth >= 112.5 && azimuth < 157.5) azimuthName = resources.getString(R.string.Azimuth_SE);
            else if (azimuth >= 157.5 && azimuth < 202.5) azimuthName = resources.getString(R.string.Azimuth_S);
            else if (azimuth >= 202.5 && azimuth < 247.5) azimuthName = resources.getString(R.string.Azimuth_SW);
            else if (azimuth >= 247.5 && azimuth < 292.5) azimuthName = resources.getString(R.string.Azimuth_W);
            else if (azimuth >= 292.5 && azimuth < 337.5) azimuthName = resources.getString(R.string.Azimuth_NW);
            // azimuthFormat picks the display: 0 shows degrees and name, 1 degrees only, 2 the name
            // only. sensorSummary always gets the rounded degrees.
            if (settings.azimuthFormat == 0) { azimuthValue.setText(Math.round(azimuth) +"° ("+ azimuthName +")"); }
            else if (settings.azimuthFormat == 1) { azimuthValue.setText(Math.round(azimuth) +"°"); }
            else if (settings.azimuthFormat == 2) { azimuthValue.setText(azimuthName); }
            sensorSummary = "Azimuth: "+ Math.round(azimuth) +"\n";
        }
        else {
            azimuthValue.setText("");
            azimuth = -99999;
            azimuthName = null;
            sensorSummary = "";
        }

        // checkPitch
        pitch = (float)Math.round(((-previewData.angleA[2] + previewData.angleB[2] + 540.0f) % 360 - 180) * 10) / 10;
        // This works the same way over a half turn and lands in [-90, 90). With angleA[1] 5 and
        // angleB[1] 0, 275 % 180 = 95, minus 90 gives 5.0.
        rollOffset = (float)Math.round(((previewData.angleA[1] + previewData.angleB[1] + 270.0f) % 180 - 90) * 10) / 10;

        sensorSummary += "Pitch: "+ pitch +"\n";

        if (Math.round(rollOffset) != 0 || previewData.rollValues[0] < 0) {
            // A negative rollValues[0] mirrors the offset around the half turn: 5 becomes 175, and
            // -5 becomes -175. An offset of exactly 0 takes the second branch and becomes -180.
            if (previewData.rollValues[0] < 0) {
                if (rollOffset > 0) {
                    rollOffset = 180 - rollOffset;
                } else {
                    rollOffset = -180 -rollOffset;
                }
            }
            sensorSummary += "Offset: "+ rollOffset +"\n";
        }

        // pitchAngleFormat 0 shows pitch, with the offset in brackets only under the same condition
        // used for sensorSummary. 1 shows pitch only and 2 the offset only.
        if (settings.pitchAngleFormat == 0) {
            if (Math.round(rollOffset) == 0 && !(previewData.rollValues[0] < 0))
                pitchValue.setText(pitch+"°");
            else
                pitchValue.setText(pitch+"° ("+rollOffset+"°)");
        } else if (settings.pitchAngleFormat == 1)
            pitchValue.setText(pitch+"°");
        else if (settings.pitchAngleFormat == 2)
            pitchValue.setText(rollOffset+"°");

        // TIME DISPLAY FORMATS
        if (settings.dateTimeFormat == 0) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (settings.dateTimeFormat == 1) {
            sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        } else if (settings.dateTimeFormat == 2) {
            sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        } else if (settings.dateTimeFormat == 3) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (settings.dateTimeFormat == 4) {
            sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");
        } else if (settings.dateTimeFormat == 5) {
            sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        } else if (settings.dateTimeFormat == 6) {
            sdf = new SimpleDateFormat("HH:mm:ss");
        } else if (settings.dateTimeFormat == 7) {
            sdf = new SimpleDateFormat("HH:mm");
        } else if (settings.dateTimeFormat == 8) {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if (settings.dateTimeFormat == 9) {
            sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        } else if (settings.dateTimeFormat == 10) {
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        } else if (settings.dateTimeFormat == 11) {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else if (settings.dateTimeFormat == 12) {
            sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        } else if (settings.dateTimeFormat == 13) {
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        } else if (settings.dateTimeFormat == 14) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        } else if (settings.dateTimeFormat == 15) {
            sdf = new SimpleDateFormat("MM-dd-yyyy");
        } else if (settings.dateTimeFormat == 16) {
            sdf = new SimpleDateFormat("dd-MM-yyyy");
        } else if (settings.dateTimeFormat == 17) {
            sdf = new SimpleDateFormat("yyyy/MM/dd");
        } else if (settings.dateTimeFormat == 18) {
            sdf = new SimpleDateFormat("MM/dd/yyyy");
        } else if (settings.dateTimeFormat == 19) {
            sdf = new SimpleDateFormat("dd/MM/yyyy");
        }

        // This is read after geocoding, so it can be later than the instant used for the file
        // names.
        currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        // With useGpsTime set and a fix time present, the GPS time is shown; otherwise the time of
        // this call. settings.mode is expected in 0 to 19, since sdf is formatted here with no
        // other fallback.
        if (settings.useGpsTime && gpsTimeMillis != 0) {
            timeValue.setText(sdf.format(gpsTimeMillis));
        } else {
            timeValue.setText(sdf.format(currentTimeMillis));
        }

        // One colour marks the fields the overlay will include and the other those it leaves out.
        // The show flags are the same ones renderOverlayAndThumbnail tests.
        if (settings.showLatitude) latitudeValue.setTextColor(0xFF808080);
        else latitudeValue.setTextColor(0xFFDDDDDD);

        if (settings.showLongitude) longitudeValue.setTextColor(0xFF808080);
        else longitudeValue.setTextColor(0xFFDDDDDD);

        if (settings.showAltitude) altitudeValue.setTextColor(0xFF808080);
        else altitudeValue.setTextColor(0xFFDDDDDD);

        if (settings.showAccuracy) accuracyValue.setTextColor(0xFF808080);
        else accuracyValue.setTextColor(0xFFDDDDDD);

        if (settings.showAzimuth) azimuthValue.setTextColor(0xFF808080);
        else azimuthValue.setTextColor(0xFFDDDDDD);

        if (settings.showPitchAngle) pitchValue.setTextColor(0xFF808080);
        else pitchValue.setTextColor(0xFFDDDDDD);

        if (!settings.showSaveTime) timeValue.setTextColor(0xFFDDDDDD);
        else timeValue.setTextColor(0xFF808080);

        // The note box is preloaded with the most recent comment and is disabled when notes are
        // not shown. The recent-comment list in settings only changes through pushRecentComment.
        commentEdit.setEnabled(settings.showComment);
        commentEdit.setText(settings.comments[0]);
        commentSpinner.setEnabled(settings.showComment);

        // With previewMode 2, the dialog is skipped and the photo is saved at once. The order
        // matters. The original JPEG comes first so the camera's Exif can be read from it, and
        // collectExifData runs only if nothing was read. Logs come before rendering, because
        // rendering clears jpegData. Scanning and the thumbnail come last, after their files
        // exist.
        if (settings.previewMode != 2) dialog.show();
        else {
            // exifWritten is reset first so a previous capture's value cannot skip
            // collectExifData.
            exifWritten = false;
            if (settings.saveOriginal) saveOriginalJpeg();
            if (!exifWritten) exifWritten = collectExifData();

            if (settings.saveTxtPhoto) writeTextLog(0);
            if (settings.saveTxtDay) writeTextLog(1);
            if (settings.saveTxtMonth) writeTextLog(2);

            if (settings.saveCsvPhoto) writeCsvLog(0);
            if (settings.saveCsvDay) writeCsvLog(1);
            if (settings.saveCsvMonth) writeCsvLog(2);

            if (settings.saveCsv2Photo) writeCsvValues(0);
            if (settings.saveCsv2Day) writeCsvValues(1);
            if (settings.saveCsv2Month) writeCsvValues(2);

            renderOverlayAndThumbnail();
            connectMediaScanner();
            showThumbnail();
            // The camera view's capturing flag is cleared only after every file above has been
            // written.
            cameraView.capturing = false;
        }
    }

    /**
     * Decodes jpegData, optionally rotates it, and draws the crosshair, background box, text rows
     * and logo. It writes the result as the final JPEG, writes a square PNG thumbnail, frees the
     * bitmaps, and copies the gathered Exif onto the JPEG. jpegData must be non-null on entry, and
     * it is null afterwards.
     */
    public final void renderOverlayAndThumbnail() {

        // The paints are copied so that changing the text size here leaves the preview paints in
        // previewData untouched. The size is saveFontSize × textScale.
        Paint textPaint1 = new Paint(previewData.textPaint);
        // textSize sets both the row pitch, textSize + 3, and the background box height, so the
        // two always match.
        float textSize = settings.saveFontSize * previewData.textScale;
        textPaint1.setTextSize(textSize);
        Paint textPaint2 = new Paint(previewData.valuePaint);
        textPaint2.setTextSize(settings.saveFontSize * previewData.textScale);

        Paint bgPaint = new Paint(previewData.backgroundPaint);

        Paint logoPaint = new Paint();
        logoPaint.setAntiAlias(true);
        logoPaint.setColor(0xFFFF5000);
        // The logo's size and shadow follow saveFontSize alone and ignore textScale.
        logoPaint.setTextSize((int)(settings.saveFontSize * 1.2));
        logoPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
        logoPaint.setTextSkewX(-0.25f);
        logoPaint.setShadowLayer((float)((double)settings.saveFontSize * 0.1), 0, 0, 0xFF0000FF);

        Paint redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(0xFFFF0000);

        Paint yellowPaint = new Paint();
        yellowPaint.setAntiAlias(true);
        yellowPaint.setColor(0xFFFFFF00);

        sourceBitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        // Pixels are turned here only when orientationRotationBug is set and the rotation is non-zero.
        // writeExifAttributes leaves out the orientation tag under the same orientationRotationBug flag, so
        // a viewer does not rotate an already turned image a second time.
        if (settings.orientationRotationBug && cameraView.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(cameraView.rotation);
            // The whole bitmap is rebuilt through the matrix. For a 90 or 270 degree rotation,
            // width and height swap, so both are read again.
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, matrix, true);
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();
        }

        // decodeByteArray returns an immutable bitmap, so the pixels are copied onto this new one,
        // which the Canvas can draw on.
        outputBitmap = Bitmap.createBitmap(imageWidth, imageHeight, sourceBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);

        // Draw center crosshair if configured
        if (settings.centralPoint > 0) {
            float ratio;
            if (settings.centralPoint == 1) { ratio = 0.25f; }
            else if (settings.centralPoint == 2) { ratio = 0.5f; }
            else if (settings.centralPoint == 3) { ratio = 0.75f; }
            else { ratio = 1.0f; }

            // For example, a 4000×3000 photo with centralPoint 2 gives maxDim 2000, crossLength 50
            // and innerStroke 40.
            double maxDim = (imageWidth > imageHeight ? imageWidth : imageHeight) * ratio;
            int crossLength = (int)(maxDim * 0.025);
            int innerStroke = (int)(maxDim * 0.02);

            // Check for custom center image (PNG)
            String centerImgPath = settings.storageDirectory + "/center.png";
            File centerFile = new File(centerImgPath);

            // A center.png in storageDirectory replaces the drawn cross. It is stretched into a
            // crossLength square at the image centre, and the 24 px minimum below does not apply
            // to it.
            if (centerFile.exists()) {
                Bitmap cCenter = BitmapFactory.decodeFile(centerFile.getAbsolutePath());
                Rect src = new Rect(0, 0, cCenter.getWidth(), cCenter.getHeight());
                Rect dst = new Rect((imageWidth / 2) - (crossLength / 2), (imageHeight / 2) - (crossLength / 2),
                    (imageWidth / 2) + (crossLength / 2), (crossLength / 2) + (imageHeight / 2));
                canvas.drawBitmap(cCenter, src, dst, null);

            } else {
                // The drawn cross never goes below 24 px. A tiny result is raised to 24 with
                // innerStroke 16, giving yellow bars 24 long and 6 thick.
                if (crossLength < 24) {
                    innerStroke = 16;
                    crossLength = 24;
                }
                int halfLength = crossLength / 2;
                int margin = crossLength / 8;

                // Outer cross (yellow)
                canvas.drawRect((imageWidth / 2) - halfLength, (imageHeight / 2) - margin,
                    (imageWidth / 2) + halfLength, (imageHeight / 2) + margin, yellowPaint);
                canvas.drawRect((imageWidth / 2) - margin, (imageHeight / 2) - halfLength,
                    (imageWidth / 2) + margin, (imageHeight / 2) + halfLength, yellowPaint);

                // Inner cross (red)
                int innerDia = (int)(crossLength * 0.48);
                margin = innerStroke / 8;
                canvas.drawRect((imageWidth / 2) - innerDia, (imageHeight / 2) - margin,
                    (imageWidth / 2) + innerDia, (imageHeight / 2) + margin, redPaint);
                canvas.drawRect((imageWidth / 2) - margin, (imageHeight / 2) - innerDia,
                    (imageWidth / 2) + margin, (imageHeight / 2) + innerDia, redPaint);
            }
        }

        // Text Overlay calculations
        int activeLines = 0;
        // These tests must match the drawing blocks below exactly. Each block subtracts one and
        // places its row from the remaining count, so a mismatch would push rows off the
        // background.
        if (settings.showLatitude && latitudeValue.getText().length() > 0) activeLines++;
        if (settings.showLongitude && longitudeValue.getText().length() > 0) activeLines++;
        if (settings.showAltitude && altitudeValue.getText().length() > 0) activeLines++;
        if (settings.showAccuracy && accuracyValue.getText().length() > 0) activeLines++;
        if (settings.showAzimuth && azimuthValue.getText().length() > 0) activeLines++;
        if (settings.showPitchAngle && pitchValue.getText().length() > 0) activeLines++;
        if (settings.showSaveTime && timeValue.getText().length() > 0) activeLines++;

        // With backgroundHeight 0, each note line reserves a row, up to five. Any other backgroundHeight
        // reserves that many rows whatever the note holds.
        if (settings.showComment && commentEdit.getText().length() > 0) {
            if (settings.backgroundHeight == 0) {
                String tmpNotes[] = commentEdit.getText().toString().split("\n");
                if (tmpNotes.length < 5) activeLines += tmpNotes.length;
                else activeLines += 5;
            } else activeLines += settings.backgroundHeight;
        }

        // BUILD TEXT BACKGROUND
        if (settings.useGpsTime) {
            // The box runs from 8 px on the left to a width scaled by (15 - backgroundWidth) × 0.1.
            // Its top sits (textSize + 3) per row plus 13 above the bottom, and it ends 5 px above
            // the bottom. With textSize 30, 4 rows and backgroundWidth 5, the top is at h - 145. The
            // right edge is 13.5 × 30 + 18 = 423 here, or 12 × 30 + 18 = 378 below.
            canvas.drawRect(8,
                imageHeight - ((textSize + 3) * activeLines + 13),
                (float)(textSize * 13.5 * (15 - settings.backgroundWidth) * 0.1 + 8 + 10),
                imageHeight - 5,
                bgPaint);
        } else {
            canvas.drawRect(8,
                imageHeight - ((textSize + 3) * activeLines + 13),
                (float)((12.0f * textSize * (15 - settings.backgroundWidth)) * 0.1 + 8 + 10),
                imageHeight - 5,
                bgPaint);
        }

        // BUILD TEXT LINES
        if (settings.showLatitude && latitudeValue.getText().length() > 0) {
            // Rows are drawn top first. With textSize 30 and three rows, the first is drawn at
            // count 2, giving a baseline at imageHeight - 81, then -48, and the last at -15.
            activeLines--;
            if (settings.gpsFormat == 6) {
                if (settings.textStrokeWidth > 0) {
                    // With textStrokeWidth above 0, every line is drawn first with textPaint2 and then
                    // with textPaint1 on top, at the same position.
                    canvas.drawText(resources.getString(R.string.UTM_Zone_s) +": "+ latitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.UTM_Zone_s) +": "+ latitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            }
            else {
                if (settings.textStrokeWidth > 0) {
                    canvas.drawText(resources.getString(R.string.Latitude_s) +": "+ latitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.Latitude_s) +": "+ latitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            }
        }
        if (settings.showLongitude && longitudeValue.getText().length() > 0) {
            activeLines--;
            if (settings.gpsFormat == 6) {
                if (settings.textStrokeWidth > 0) {
                    canvas.drawText(resources.getString(R.string.UTM_LatLon_s) +" "+ longitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.UTM_LatLon_s) +" "+ longitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            }
            else
            {
                if (settings.textStrokeWidth > 0) {
                    canvas.drawText(resources.getString(R.string.Longitude_s) +": "+ longitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.Longitude_s) +": "+ longitudeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            }
        }
        if (settings.showAltitude && altitudeValue.getText().length() > 0) {
            activeLines--;
            if (settings.unitType == 0) {
                // The label follows the elevationOffset sentinel, matching what
                // processCapturedPhoto put in altitudeValue.
                if (elevationOffset != -99999) {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(resources.getString(R.string.Elevation_s) +": "+ altitudeValue.getText() + "m", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                    }
                    canvas.drawText(resources.getString(R.string.Elevation_s) +": "+ altitudeValue.getText() + "m", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
                } else {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(resources.getString(R.string.Altitude_s) +": "+ altitudeValue.getText() + "m", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                    }
                    canvas.drawText(resources.getString(R.string.Altitude_s) +": "+ altitudeValue.getText() + "m", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
                }
            } else {
                if (elevationOffset != -99999) {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(resources.getString(R.string.Elevation_s) +": "+ altitudeValue.getText() + "ft", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                    }
                    canvas.drawText(resources.getString(R.string.Elevation_s) +": "+ altitudeValue.getText() + "ft", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
                } else {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(resources.getString(R.string.Altitude_s) +": "+ altitudeValue.getText() + "ft", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                    }
                    canvas.drawText(resources.getString(R.string.Altitude_s) +": "+ altitudeValue.getText() + "ft", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
                }
            }
        }
        if (settings.showAccuracy && accuracyValue.getText().length() > 0) {
            activeLines--;
            if (settings.unitType == 0) {
                if (settings.textStrokeWidth > 0) {
                    canvas.drawText(resources.getString(R.string.Accuracy_s) +": "+ accuracyValue.getText() + "m", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.Accuracy_s) +": "+ accuracyValue.getText() + "m", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            } else {
                if (settings.textStrokeWidth > 0) {
                    canvas.drawText(resources.getString(R.string.Accuracy_s) +": "+ accuracyValue.getText() + "ft", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.Accuracy_s) +": "+ accuracyValue.getText() + "ft", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            }
        }
        if (settings.showAzimuth && azimuthValue.getText().length() > 0) {
            activeLines--;
            if (settings.textStrokeWidth > 0) {
                canvas.drawText(resources.getString(R.string.Azimuth_s) +": "+ azimuthValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
            }
            canvas.drawText(resources.getString(R.string.Azimuth_s) +": "+ azimuthValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
        }
        if (settings.showPitchAngle && pitchValue.getText().length() > 0) {
            activeLines--;
            if (settings.textStrokeWidth > 0) {
                canvas.drawText(resources.getString(R.string.Pitch_s) +": "+ pitchValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
            }
            canvas.drawText(resources.getString(R.string.Pitch_s) +": "+ pitchValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
        }
        if (settings.showSaveTime && timeValue.getText().length() > 0) {
            activeLines--;
            // The GPS label is used under the same test processCapturedPhoto used to pick the GPS
            // time, so the label matches the time shown.
            if (settings.useGpsTime && gpsTimeMillis != 0) {
                if (settings.textStrokeWidth > 0) {
                    canvas.drawText(resources.getString(R.string.Time_s_GPS) +": "+ timeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.Time_s_GPS) +": "+ timeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            }
            else {
                if (settings.textStrokeWidth > 0) {
                    canvas.drawText(resources.getString(R.string.Time_s) +": "+ timeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint2);
                }
                canvas.drawText(resources.getString(R.string.Time_s) +": "+ timeValue.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
            }
        }

        if (settings.showComment && commentEdit.getText().length() > 0) {
            activeLines--;
            if (settings.backgroundHeight != 1)         // For Theme index 1 just show all in one line, don't format the lines
            {
                // For example, a note "a\nb\nc" that is the only row with backgroundHeight 0
                // reserves 3 rows. "a" is drawn at count 2, "b" at 1, and at 0 "c " goes on the
                // bottom row. With backgroundHeight 2, "a" is drawn at 1 and "b c " is joined at
                // 0.
                String tmpNotes[] = commentEdit.getText().toString().split("\n");
                if (settings.showCommentTitle) {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(resources.getString(R.string.Note_s) +": "+ tmpNotes[0], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint2);
                    }
                    canvas.drawText(resources.getString(R.string.Note_s) +": "+ tmpNotes[0], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint1);
                }
                else
                {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(tmpNotes[0], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint2);
                    }
                    canvas.drawText(tmpNotes[0], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint1);
                }
                // Extra note lines take their own rows while the count stays above 0. Once it
                // reaches 0, the rest of the note is joined with spaces onto the last row. A
                // leading space is added only when showCommentTitle is set.
                for (int i = 1; i < tmpNotes.length; i++) {
                    activeLines--;
                    if (activeLines > 0)
                    {
                        if (settings.showCommentTitle) {
                            if (settings.textStrokeWidth > 0) {
                                canvas.drawText(" " +tmpNotes[i], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint2);
                            }
                            canvas.drawText(" " +tmpNotes[i], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint1);
                        } else {
                            if (settings.textStrokeWidth > 0) {
                                canvas.drawText(tmpNotes[i], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint2);
                            }
                            canvas.drawText(tmpNotes[i], 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint1);
                        }
                    } else {
                        // No lines left: join the remaining note lines into the last one
                        String sText = " ";
                        if (!settings.showCommentTitle) {
                            sText = "";
                        }
                        for (; i < tmpNotes.length; i++) {
                            sText += tmpNotes[i] +" ";
                        }
                        if (settings.textStrokeWidth > 0) {
                            canvas.drawText(sText, 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint2);
                        }
                        canvas.drawText(sText, 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
                    }
                }
            } else {
                // With backgroundHeight 1, the whole note text goes to a single drawText call on
                // one row.
                if (settings.showCommentTitle) {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(resources.getString(R.string.Note_s) +": "+ commentEdit.getText(), 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint2);
                    }
                    canvas.drawText(resources.getString(R.string.Note_s) +": "+ commentEdit.getText(), 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
                }
                else {
                    if (settings.textStrokeWidth > 0) {
                        canvas.drawText(commentEdit.getText() +"", 10, imageHeight - (((textSize+3)*activeLines) +15), textPaint2);
                    }
                    canvas.drawText(commentEdit.getText() +"", 10, imageHeight - (((textSize + 3) * activeLines) + 15), textPaint1);
                }
            }
        }

        // The logo text sits at the bottom right, 13 × saveFontSize in from the right edge and
        // half of saveFontSize above the bottom.
        canvas.drawText("Powered by AngleCam", imageWidth - (settings.saveFontSize * 13), imageHeight - (settings.saveFontSize / 2), logoPaint);

        // Create and write full-scale Bitmap to file
        ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        // The JPEG is encoded at quality 90 into memory and written in one go. Bitmap.compress
        // writes no camera Exif, which is why the tags are copied back at the end.
        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outBuffer);
        try (FileOutputStream jpgOutStream = new FileOutputStream(jpgPath)) {
            jpgOutStream.write(outBuffer.toByteArray());
        } catch (IOException e) {
            // If writing fails, a toast is shown and the method returns before the thumbnail, the
            // Exif copy, the clearing of jpegData and the lastPhotoPath update.
            Toast.makeText(context, resources.getString(R.string.ErrorMsg_StorageFile), Toast.LENGTH_LONG).show();
            return;
        }

        // Create square thumbnail for internal use, save to PNG file in storage
        int targetSize = (int)(50 * settings.screenDensity);
        float scaleWidth = ((float)targetSize) / imageWidth;
        float scaleHeight = ((float)targetSize) / imageHeight;
        Bitmap thumbBitmap;
        Matrix scaleMatrix = new Matrix();

        if (scaleWidth >= scaleHeight){
            scaleMatrix.postScale(scaleWidth, scaleWidth);
            int yOffset = (imageHeight - imageWidth) / 2;
            thumbBitmap = Bitmap.createBitmap(outputBitmap, 0, yOffset, imageWidth, imageHeight - (2 * yOffset), scaleMatrix, true);
        } else {
            scaleMatrix.postScale(scaleHeight, scaleHeight);
            int xOffset = (imageWidth - imageHeight) / 2;
            thumbBitmap = Bitmap.createBitmap(outputBitmap, xOffset, 0, imageWidth - (2 * xOffset), imageHeight, scaleMatrix, true);
        }

        Canvas tCanvas = new Canvas(thumbBitmap);
        // From here on, imageWidth and imageHeight hold the thumbnail's size, not the photo's.
        imageWidth = thumbBitmap.getWidth();
        imageHeight = thumbBitmap.getHeight();
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(false);
        borderPaint.setColor(0x88FFFFFF);
        borderPaint.setStrokeWidth(settings.screenDensity);
        tCanvas.drawLine(0, 0, imageWidth, 0, borderPaint);
        tCanvas.drawLine(imageWidth, 0, imageWidth, imageHeight, borderPaint);
        tCanvas.drawLine(0, imageHeight, imageWidth, imageHeight, borderPaint);
        tCanvas.drawLine(0, 0, 0, imageHeight, borderPaint);
        tCanvas.setBitmap(thumbBitmap);

        ByteArrayOutputStream pngBuffer = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument. Write errors are ignored, so
        // showThumbnail may then load an older thumbnail left at the same path.
        thumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, pngBuffer);
        try (FileOutputStream pngOutStream = new FileOutputStream(thumbnailPath)) {
            pngOutStream.write(pngBuffer.toByteArray());
        } catch (IOException e) { }

        // recycle frees the pixel memory, and none of these bitmaps may be drawn after this line.
        sourceBitmap.recycle();
        outputBitmap.recycle();
        thumbBitmap.recycle();

        jpegData = null;
        // The Exif copy must follow the JPEG write, since writeExifAttributes opens and rewrites
        // that file.
        if (exifWritten) writeExifAttributes(jpgPath);
        settings.lastPhotoPath = jpgPath;
    }

    /**
     * Uses the same flags as writeTextLog. The header row is written only when the file does not
     * exist yet, so the header layout follows gpsFormat at the time the file was created.
     * Every field is quoted, and free text goes through escapeCsv.
     */
    public final void writeCsvLog(int flag) throws IOException {
        // The flags mean the same as in writeTextLog, except that every CSV file is appended to
        // once it exists, including the per-photo file.
        String targetPath;
        if (flag == 0) targetPath = csvFile;
        else if (flag == 1) targetPath = csvFileDaily;
        else targetPath= csvFileMonthly;

        File file = new File(targetPath);
        BufferedWriter out = null;

        try {
        // Only a new file gets the header row. A file that exists is opened in append mode and
        // gets another data row.
        if (file.exists()) {
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetPath, true), "UTF-8"));
        } else {
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetPath), "UTF-8"));
            out.write("\""+ resources.getString(R.string.Filename) +"\",");
            if (settings.gpsFormat == 6) {
                out.write("\""+ resources.getString(R.string.UTM_Zone_s) +"\",");
            }
            out.write("\""+ resources.getString(R.string.Latitude) +"\",");
            out.write("\""+ resources.getString(R.string.Longitude) +"\",");
            out.write("\""+ resources.getString(R.string.Elevation) +"\",");
            out.write("\""+ resources.getString(R.string.Altitude_WGS) +"\",");
            out.write("\""+ resources.getString(R.string.Accuracy) +"\",");
            out.write("\""+ resources.getString(R.string.Azimuth) +"\",");
            out.write("\""+ resources.getString(R.string.Pitch) +"\",");
            out.write("\""+ resources.getString(R.string.Time) +"\",");
            out.write("\""+ resources.getString(R.string.Address) +"\",");
            out.write("\""+ resources.getString(R.string.Note) +"\"\n");
        }

        // Each write from here closes the current quoted field with `","` and opens the next.
        // Every branch below must emit exactly one separator per column, or the later values
        // shift.
        out.write("\""+ jpgName +"\",\"");

        // In gpsFormat 6, the zone text and the easting/northing text share one column, followed
        // by the raw latitude and longitude.
        if (settings.gpsFormat == 6) {
            if (latitudeValue.getText().length() > 0 && longitudeValue.getText().length() > 0) {
                out.write(escapeCsv(latitudeValue.getText().toString()) +" "+ escapeCsv(longitudeValue.getText().toString()));
            }
            out.write("\",\"");
            if (latitude != -99999) out.write(latitude +"");
            out.write("\",\"");
            if (longitude != -99999) out.write(longitude +"");
            out.write("\",\"");
        } else {
            if (latitudeValue.getText().length() > 0) out.write(escapeCsv(latitudeValue.getText().toString()));
            out.write("\",\"");
            if (longitudeValue.getText().length() > 0) out.write(escapeCsv(longitudeValue.getText().toString()));
            out.write("\",\"");
        }

        // Altitude fills two columns: elevation, then WGS altitude. With a reference and unitType
        // 0 this gives "50.25 m","150.25 m". Without a reference the first column is empty and the
        // second holds the shown altitude. With no altitude text, both are empty.
        if (altitudeValue.getText().length() <= 0) {
            out.write("\",\"");
        } else if (settings.unitType == 0) {
            if (previewData.referenceElevation > -200) {
                out.write(altitudeValue.getText() + " m\",\"");
                out.write(altitude + " m");
            } else {
                out.write("\",\"");
                out.write(altitudeValue.getText() + " m");
            }
        } else {
            if (previewData.referenceElevation > -200) {
                out.write(altitudeValue.getText() + " ft\",\"");
                out.write((double)Math.round(altitude * 100 / 0.3048) / 100 + " ft");
            } else {
                out.write("\",\"");
                out.write(altitudeValue.getText() + " ft");
            }
        }
        out.write("\",\"");

        // Accuracy is written as shown, with a unit suffix. It is not escaped.
        if (accuracyValue.getText().length() > 0) {
            if (settings.unitType == 0) out.write(accuracyValue.getText() + " m");
            else out.write(accuracyValue.getText() + " ft");
        }
        out.write("\",\"");

        if (azimuthValue.getText().length() > 0)  out.write(escapeCsv(azimuthValue.getText().toString()));
        out.write("\",\"");

        if (pitchValue.getText().length() > 0) out.write(escapeCsv(pitchValue.getText().toString()));
        out.write("\",\"");

        if (timeValue.getText().length() > 0) out.write(escapeCsv(timeValue.getText().toString()));
        out.write("\",\"");

        if (addresses != null && !addresses.isEmpty()) {
            Address address = (Address)addresses.get(0);
            String addressName = address.getAddressLine(0);
            if (addressName != null) out.write(escapeCsv(addressName));
        }
        out.write("\",\"");

        if (commentEdit.getText().length() > 0) {
            out.write(escapeCsv(commentEdit.getText().toString()));
        }
        out.write("\"\n");
        } finally {
        if (out != null) out.close();
        }
    }

    // Doubles quotes and turns line breaks into tabs so the value fits in a quoted CSV field
    private static String escapeCsv(String value) {
        // For example, say "hi" followed by a line break and now becomes say ""hi"" and now,
        // joined by a tab. A doubled quote stays inside the field, and the tab keeps each row on
        // one line.
        return value.replace("\"","\"\"").replace("\n", "\t");
    }

    private AdapterView.OnItemSelectedListener commentSelectListener = new CommentSpinnerSelectListener(this);


    /**
     * Rebuilds the spinner list for the current capture. When addresses exist, it adds a header,
     * two entries composed from the first result's parts, and every distinct address line of all
     * results. It then adds the recent-comments header and up to ten stored comments. The adapter
     * is replaced on every call.
     */
    public final void populateCommentSpinner() {
        addressCount = 0;
        ArrayList<CharSequence> items = new ArrayList<CharSequence>();

        if (addresses != null && !addresses.isEmpty()) {
            items.add("【 "+ resources.getString(R.string.Address_Geocoder) +"】");

            Address address = (Address)addresses.get(0);

            // The composed entries need a country plus at least one other part. Otherwise only the
            // raw address lines are listed.
            if (address.getCountryName() != null && (address.getAdminArea() != null || address.getLocality() != null
                    || address.getThoroughfare() != null || address.getFeatureName() != null)) {

                String addl = "";
                boolean moreThanOneLine = false;

                // The first entry runs from the most specific part down to the country. The
                // second, built below, runs from the postal code and country up. For example,
                // "Tower / Main St / Town 12345 / Region / Country" against "12345 Country /
                // Region / Town / Main St / Tower", with line breaks where the slashes are.
                if (address.getFeatureName() != null) {
                    addl += address.getFeatureName();
                    moreThanOneLine = true;
                }

                if (address.getThoroughfare() != null) {
                    if (moreThanOneLine) addl += "\n";
                    addl += address.getThoroughfare();
                    moreThanOneLine = true;
                }

                if (address.getLocality() != null) {
                    if (moreThanOneLine) addl += "\n";
                    addl += address.getLocality();
                    if (address.getPostalCode() != null) addl +=" "+ address.getPostalCode();
                    moreThanOneLine = true;
                }

                if (address.getAdminArea() != null) {
                    if (moreThanOneLine) addl += "\n";
                    addl += address.getAdminArea();
                    moreThanOneLine = true;
                }

                addl += "\n"+ address.getCountryName();
                items.add(addl);
                addressCount++;

                String addr = address.getCountryName();
                if (address.getPostalCode() != null)
                    addr = address.getPostalCode() +" "+ address.getCountryName();
                if (address.getAdminArea() != null) addr += "\n"+ address.getAdminArea();
                if (address.getLocality() != null) addr += "\n"+ address.getLocality();
                if (address.getThoroughfare() != null) addr += "\n"+ address.getThoroughfare();
                if (address.getFeatureName() != null)
                    addr += "\n"+ address.getFeatureName();
                items.add(addr);
                addressCount++;
            }

            for (int i = 0; i < addresses.size(); i++) {
                address = (Address)addresses.get(i);

                for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
                    String addressStr = address.getAddressLine(j);

                    if (addressStr != null) {
                        boolean duplication = false;
                        // The check starts at 1 to skip the header, so it also catches lines equal
                        // to the composed entries and to lines of earlier results.
                        for (int k = 1; k < items.size(); k++) {
                            if (addressStr.equals(items.get(k).toString())) {
                                duplication = true;
                                break;
                            }
                        }
                        if (!duplication) {
                            items.add(addressStr);
                            addressCount++;
                        }
                    }
                }
            }
        }

        items.add("【"+ resources.getString(R.string.Setting_Photo_Comment_Last10) +"】");
        // The comments are listed up to the first null, at most ten, in most-recent-first order.
        for (int i = 0; i < 10; i++) {
            if (settings.comments[i] == null) break;
            items.add(settings.comments[i]);
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                R.layout.spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        commentSpinner.setAdapter(adapter);

        // Position 0 is the address header and 1 to addressCount are addresses, so addressCount +
        // 1 selects the recent-comments header. Without addresses, the selection is left as the
        // adapter sets it.
        if (addressCount > 0) commentSpinner.setSelection(addressCount + 1);
    }

    /**
     * Writes raw numbers rather than display text and uses the same flags as writeCsvLog. In
     * gpsFormat 6, three UTM columns come first and are filled only when coordinates[2] is
     * non-empty.
     */
    public final void writeCsvValues(int flag) throws IOException {
        String targetPath;
        // flag 0 picks the per-photo value CSV, 1 the daily file, and any other value the monthly
        // file.
        targetPath = flag == 0 ? csvValFile : (flag == 1 ? csvValFileDaily : csvValFileMonthly);
        BufferedWriter out = null;

        try {
        if (new File(targetPath).exists())
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetPath, true), "UTF-8"));
        else {
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetPath), "UTF-8"));
            out.write("\"" + resources.getString(R.string.Filename) + "\",");

            if (settings.gpsFormat == 6) {
                out.write("\"" + resources.getString(R.string.UTM_Zone) + "\",");
                out.write("\"" + resources.getString(R.string.UTM_Easting) + "\",");
                out.write("\"" + resources.getString(R.string.UTM_Northing) + "\",");
            }

            out.write("\"" + resources.getString(R.string.Latitude) + "\",");
            out.write("\"" + resources.getString(R.string.Longitude) + "\",");

            // The units in the header follow unitType when the file is created, while each row is
            // written in the unitType set at save time.
            if (settings.unitType == 0) {
                out.write("\"" + resources.getString(R.string.Elevation) + " [m]\",");
                out.write("\"" + resources.getString(R.string.Altitude_WGS) + " [m]\",");
                out.write("\"" + resources.getString(R.string.Accuracy) + " [m]\",");
            } else {
                out.write("\"" + resources.getString(R.string.Elevation) + " [ft]\",");
                out.write("\"" + resources.getString(R.string.Altitude_WGS) + " [ft]\",");
                out.write("\"" + resources.getString(R.string.Accuracy) + " [ft]\",");
            }

            out.write("\"" + resources.getString(R.string.Azimuth) + " [°]\",");
            out.write("\"" + resources.getString(R.string.Direction) + "\",");
            out.write("\"" + resources.getString(R.string.Pitch) + " [°]\",");
            out.write("\"" + resources.getString(R.string.Offset) + " [°]\",");
            out.write("\"" + resources.getString(R.string.Time) + " [Long]\",");
            out.write("\"" + resources.getString(R.string.Time) + "\",");
            out.write("\"" + resources.getString(R.string.Address) + "\",");
            out.write("\"" + resources.getString(R.string.Note) + "\"\n");
        }

        out.write("\""+ jpgName +"\",\"");

        if (settings.gpsFormat == 6) {
            // The three UTM columns are filled together or left empty together, depending on
            // coordinates[2], so a row never has a partial set.
            if (previewData.coordinates[2] != null && previewData.coordinates[2].length() > 0) {
                out.write(previewData.coordinates[0] +"\",\""+ previewData.coordinates[1] +"\",\""+ previewData.coordinates[2] +"\",\"");
            } else out.write("\",\"\",\"\",\"");
        }

        // A raw value is written only when its dialog text is non-empty and the value is not the
        // -99999 sentinel. Either failing leaves the column empty.
        if (latitudeValue.getText().length() > 0 && latitude != -99999) out.write(latitude +"");
        out.write("\",\"");

        if (longitudeValue.getText().length() > 0 && longitude != -99999) out.write(longitude +"");
        out.write("\",\"");

        if (altitudeValue.getText().length() > 0 && elevationOffset != -99999) {
            // In feet, an offset of 50.25 m gives 50.25 × 100 / 0.3048 ≈ 16486.2, rounded to
            // 16486, which gives 164.86.
            if (settings.unitType == 0) out.write(elevationOffset +"");
            else out.write((double)Math.round(elevationOffset * 100 / 0.3048) / 100 +"");
        }
        out.write("\",\"");

        if (altitudeValue.getText().length() > 0 && altitude != -99999) {
            if (settings.unitType == 0) out.write(altitude +"");
            else out.write((double)Math.round(altitude * 100 / 0.3048) / 100 +"");
        }
        out.write("\",\"");

        if (accuracyValue.getText().length() > 0 && accuracy != -99999) {
            if (settings.unitType == 0) out.write(accuracy +"");
            else out.write((double)Math.round(accuracy * 10 / 0.3048) / 10 +"");
        }
        out.write("\",\"");

        // The azimuth is written as whole degrees, and the compass name goes in the next column.
        // Both require azimuth text in the dialog.
        if (azimuthValue.getText().length() > 0 && azimuth != -99999) out.write(Math.round(azimuth) +"");
        out.write("\",\"");

        if (azimuthValue.getText().length() > 0 && azimuthName != null) out.write(azimuthName +"");
        out.write("\",\"");

        // Pitch and roll offset are written with the single decimal they were rounded to in
        // processCapturedPhoto.
        if (pitchValue.getText().length() > 0 && pitch != -99999) out.write(pitch +"");
        out.write("\",\"");

        if (pitchValue.getText().length() > 0 && rollOffset != -99999) out.write(rollOffset +"");
        out.write("\",\"");
        if (timeValue.getText().length() > 0) {

            // Epoch milliseconds: the GPS fix time when useGpsTime is set and a fix time exists,
            // otherwise currentTimeMillis. This matches what timeValue shows.
            if (settings.useGpsTime && gpsTimeMillis != 0) out.write(gpsTimeMillis +"");
            else out.write(currentTimeMillis +"");

        }
        out.write("\",\"");

        if (timeValue.getText().length() > 0) out.write(escapeCsv(timeValue.getText().toString()));
        out.write("\",\"");

        if (addresses != null && !addresses.isEmpty()) {
            Address address = (Address)addresses.get(0);
            String addressName = address.getAddressLine(0);
            if (addressName != null) out.write(escapeCsv(addressName));
        }
        out.write("\",\"");

        if (commentEdit.getText().length() > 0) {
            out.write(escapeCsv(commentEdit.getText().toString()));
        }

        out.write("\"\n");
        } finally {
        if (out != null) out.close();
        }
    }
    /**
     * A new connection is made for each capture with this object as its client. Scanning starts in
     * onMediaScannerConnected once the connection is up.
     */
    public final void connectMediaScanner() {
        scannerConnection = new MediaScannerConnection(context, this);
        scannerConnection.connect();
    }

    /**
     * Loads the PNG at thumbnailPath into the button when the file exists. Clearing the drawable
     * first means the button never keeps the old image once the new one is set.
     */
    public final void showThumbnail() {
        File pngFile = new File(thumbnailPath);
        if (pngFile.exists()) {
            thumbnailButton.setImageDrawable(null);
            Bitmap thumbnail = BitmapFactory.decodeFile(pngFile.getAbsolutePath());
            thumbnailButton.setImageBitmap(thumbnail);
        }
    }

    /**
     * Holds the connection made by connectMediaScanner, which the two callbacks below use to scan
     * and to disconnect.
     */
    private MediaScannerConnection scannerConnection;

    @Override
    public final void onMediaScannerConnected() {
        // A null MIME type lets the scanner work out the type from the file extension.
        scannerConnection.scanFile(new File(jpgPath).getAbsolutePath(), null);
        // The original is scanned only when saveOriginal is set, the same flag that makes
        // processCapturedPhoto call saveOriginalJpeg.
        if (settings.saveOriginal) scannerConnection.scanFile(new File(originalJpgPath).getAbsolutePath(), null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The scans run in turn on the open connection, so it is closed after the last one: the
        // original when it is kept, otherwise the photo.
        if (!settings.saveOriginal || path.equals(new File(originalJpgPath).getAbsolutePath())) scannerConnection.disconnect();
    }
}
