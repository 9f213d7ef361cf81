/*
 * Runs a full-screen camera screen that draws sensor-derived angles and location over the live
 * preview and takes photos from on-screen buttons, hardware keys or touch. Setup is split into
 * stages: onCreate takes the shared GlobalVariable, and loaddata runs once every requested
 * permission is granted, reading sensors, settings and location and setting initialized. onResume
 * then opens the camera and rebuilds the whole view tree, while onPause releases the preview and
 * saves settings. Accelerometer and magnetometer readings are remapped to the current rotation
 * before the overlay turns them into angles. Touches split into tap-to-focus and pinch zoom, and
 * one lastClickTime debounces the flash, capture, camera-switch and exit actions.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.FabBuilder;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.FabSettings;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.VersionExpiredDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.MainOrientationListner;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.ActionButtonView;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnClickListenerMenu;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnClickListenerCapture;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CountDownTimerSelfTimer;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.FullPhotoSaver;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnClickListenerFlash;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.LocationListenerOverlay;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.HideFocusTargetRunnable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.HideZoomTextRunnable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.ListActivitySettings;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnCancelListenerSettings;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OverlayView;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.TimerTaskExit;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.PhotoSaver;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnClickListenerSwitchCamera;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnClickListenerSettings;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CountDownTimerKeepScreenOn;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnClickListenerOpenPhoto;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CameraSurfaceView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

/**
 * The activity registers itself with SensorManager for accelerometer and magnetometer events in
 * onResume. The location requests in startLocationUpdates go to a separate LocationListenerOverlay
 * rather than to this class.
 */
public class MainActivity2 extends Activity implements SensorEventListener, LocationListener {
    /**
     * Finger distance in pixels at the last applied pinch step. It is set when a second finger
     * lands and moves forward only when the spacing changes by more than 1 px, so small jitter
     * does not count as zoom.
     */
    float pinchSpacing;
    float touchStartX;
    float touchStartY;
    /**
     * True while the current touch can still count as a tap for focus. A drag of more than 5 px or
     * a second finger clears it, and every ACTION_UP resets it to true.
     */
    boolean tapPending = true;
    /**
     * onResume sets it to 3600 and onPause to 600, or both set 86400 when debugBug1 is on. The
     * initial value matches the onResume value.
     */
    public int autoHideDelay = 3600;
    private Sensor magnetometer;
    private Sensor accelerometer;
    /**
     * Latest accelerometer reading, already remapped to the screen rotation by onSensorChanged. It
     * is passed to the overlay and to getRotationMatrix.
     */
    private float[] floatGravity = new float[3];
    /**
     * Latest magnetometer reading, remapped the same way as floatGravity so that both vectors
     * share one frame.
     */
    private float[] floatGeoMagnetic = new float[3];
    /**
     * Both availability flags are cleared on each resume, and the first reading from each sensor
     * sets its flag. Orientation angles are computed only once both are true.
     */
    private boolean isAccelerometerAvailable = false;
    private boolean isMagnetometerAvailable = false;
    /**
     * The 3x3 rotation matrix is reused for every sensor event instead of being allocated each
     * time.
     */
    private float[] floatRotationMatrix = new float[9];
    /**
     * Output of SensorManager.getOrientation: azimuth, pitch and roll in radians, in that order.
     */
    private float[] floatOrientation = new float[3];
    /**
     * Elapsed-realtime timestamp of the last accepted action. cycleFlashMode needs 300 ms since
     * it, while takePicture, switchCamera and exitApp need 1000 ms. exitApp checks it but does not
     * update it.
     */
    public long lastClickTime = 0;
    /**
     * Set by loaddata. onResume and onPause leave sensors, camera and settings alone until it is
     * true, because sensorManager, orientationListener and locationManager are only assigned in
     * loaddata.
     */
    private boolean initialized = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    private final int requestCode = 124;
    /**
     * Created in loaddata. onResume enables it only when orientationNo is 0 and disables it for
     * the fixed modes.
     */
    public OrientationEventListener orientationListener;
    private Location lastLocation;
    /**
     * The application context cast to GlobalVariable. Every setting read by loadPreferences and
     * written by savePreferences lives here.
     */
    public GlobalVariable g;
    SensorManager sensorManager;
    /**
     * Opened again on each onResume. Null means no camera could be opened, and then the view tree
     * is not built.
     */
    Camera camera = null;
    /**
     * Screen rotation in degrees (0, 90, 180 or 270), or -1 while unknown. onResume sets it from
     * computeTargetRotation, so in sensor mode it starts at -1. It selects the axis remap in
     * onSensorChanged and the requested orientation in updateScreenOrientation.
     */
    public int rotation = -1;
    public int oldRotation = -1;
    public int orientationState = 0;
    public boolean needsOrientationUpdate = false;

    /**
     * Created in onResume around the opened camera, then released and set to null in onPause.
     * While it is null, touches go to the default handler.
     */
    public CameraSurfaceView mPreview;
    private LocationListener mLocationListener;
    private LocationManager locationManager;
    public boolean buttonsShown;
    /**
     * Its clickable state doubles as a busy flag. takePicture makes it unclickable when a capture
     * starts, and cycleFlashMode, switchCamera and exitApp refuse to act while it stays
     * unclickable.
     */
    public ActionButtonView captureButton;
    public ActionButtonView addButton;
    public ActionButtonView settingButton;
    FrameLayout layout;
    public ImageButton previewImageButton;
    /**
     * At any time only one of the pairs photoScanner/scannerDialog and
     * extraPhotoScanner/extraScannerDialog is non-null. onResume chooses the pair from
     * previewMode.
     */
    public PhotoSaver photoScanner;
    public Dialog scannerDialog;
    public FullPhotoSaver extraPhotoScanner;
    public Dialog extraScannerDialog;
    /**
     * Built in onResume. onKeyDown checks it for null and for dialogOpen before handling any key.
     */
    public ListActivitySettings listHandler;
    private Dialog listDialog;
    public ActionButtonView rotateButton;
    public ActionButtonView flashButton;
    // 2 when the device's natural orientation is landscape, otherwise 1
    private int naturalOrientation;
    // number of pointers currently touching the screen
    int pointerCount;
    /**
     * Runs TimerTaskExit every 5 s after a first delay of 5 s, and is cancelled in onDestroy.
     */
    private Timer timer;
    public TextView zoomText;
    public ImageView focusTarget;
    /**
     * Last focus point in 0..1 preview coordinates handed to touchFocus. The value is kept between
     * taps.
     */
    float zoomX;
    float zoomY;
    public TextView timerTextView;
    /**
     * True from onPause until onResume finishes, and set even when initialized is false.
     */
    public boolean paused;
    /**
     * Created together with the preview in onResume, and null if no camera opened. onSensorChanged
     * returns early until it exists.
     */
    public OverlayView mOverlay;
    public CameraOnclickOk cameraClickHandler;

    /**
     * Euclidean distance between pointer 0 and pointer 1, so the event must carry at least two
     * pointers. Example: pointers at (100, 200) and (400, 600) give sqrt(300² + 400²) = 500.
     */
    private static float getFingerSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Moves the current camera's flash-mode index one step forward, wrapping past the last
     * supported mode, then refreshes the icon, which also pushes the mode to the preview. Example:
     * with three supported modes, index 2 becomes 0 and index 0 becomes 1. The call is ignored
     * within 300 ms of the last accepted action, while a capture holds the shutter unclickable, or
     * when the camera reports no flash modes.
     */
    public static void cycleFlashMode(MainActivity2 activity2) {
        if (SystemClock.elapsedRealtime() - activity2.lastClickTime >= 300 && activity2.captureButton.isClickable()) {
            activity2.lastClickTime = SystemClock.elapsedRealtime();
            if (activity2.g.supportedFlashModes != null) {
                // flashModeIndexes holds one flash-mode index per camera, selected by cameraId,
                // which is the id passed to Camera.open.
                if (activity2.g.flashModeIndexes[activity2.g.cameraId] >= activity2.g.supportedFlashModes.length - 1) {
                    activity2.g.flashModeIndexes[activity2.g.cameraId] = 0;
                } else {
                    activity2.g.flashModeIndexes[activity2.g.cameraId] = activity2.g.flashModeIndexes[activity2.g.cameraId] + 1;
                }
                activity2.updateFlashIcon();
            }
        }
    }

    /**
     * Registers one listener for both GPS and network updates with zero minimum time and distance,
     * so every fix the providers produce is delivered. It stores locationManager before any
     * permission check because onResume reads it later. When neither fine nor coarse location is
     * granted, it returns without requesting updates.
     */
    @RequiresApi(api = 23)
    private void startLocationUpdates() {
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsAvailable = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkAvailable = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsAvailable && !networkAvailable && this.g.gpsDetect) {
            CameraOnclickOk gpsManager = this.cameraClickHandler;
        }
        // The listener is assigned before the permission check, so onDestroy has a listener to
        // pass to removeUpdates even when no updates were requested.
        this.mLocationListener = new LocationListenerOverlay(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this.mLocationListener);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this.mLocationListener);
    }

    /**
     * Called from each onResume. The returned Camera becomes this.camera and is handed to the new
     * CameraSurfaceView.
     */
    private Camera openCamera() {
        try {
            // This opens the camera numbered cameraId. On failure this shows a toast and returns
            // null, and onResume then finishes the activity.
            return Camera.open(this.g.cameraId);
        } catch (Exception exception) {
            Toast.makeText(this, getResources().getString(R.string.ErrorMsg_OpenCamera), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Copies every stored setting from the private "UserDefault" preferences into g, supplying
     * defaults for missing keys. Some derived defaults are written back with commit() so that
     * later loads read the stored value: the central-point spinner, the recommended pixel limit
     * and the install version code. It must run after g is assigned and before
     * startLocationUpdates, which reads g.gpsDetect.
     */
    private void loadPreferences() {
        SharedPreferences sp = getSharedPreferences("UserDefault", MODE_PRIVATE);
        this.g.savedLanguage = sp.getInt("UserLanguage", 0);
        this.g.userLanguage = this.g.savedLanguage;
        // Language 0 means the device default, so the resource configuration is rewritten only for
        // an explicit choice.
        if (this.g.userLanguage != 0) {
            applyLanguage();
        }
        this.g.previewMode = sp.getInt("PreviewMode", 0);
        this.g.showComment = sp.getBoolean("Comment_CheckBox1", true);
        this.g.showCommentTitle = sp.getBoolean("Comment_Title_CheckBox1", true);
        this.g.keepLastComment = sp.getBoolean("Comment_CheckBox2", true);
        // The first comment slot falls back to the older single "Comment" key when "Comment0" is
        // missing, and then to null.
        this.g.comments[0] = sp.getString("Comment0", sp.getString("Comment", null));
        this.g.comments[1] = sp.getString("Comment1", null);
        this.g.comments[2] = sp.getString("Comment2", null);
        this.g.comments[3] = sp.getString("Comment3", null);
        this.g.comments[4] = sp.getString("Comment4", null);
        this.g.comments[5] = sp.getString("Comment5", null);
        this.g.comments[6] = sp.getString("Comment6", null);
        this.g.comments[7] = sp.getString("Comment7", null);
        this.g.comments[8] = sp.getString("Comment8", null);
        this.g.comments[9] = sp.getString("Comment9", null);
        this.g.showLatitude = sp.getBoolean("Latitude_CheckBox1", true);
        this.g.showLongitude = sp.getBoolean("Longitude_CheckBox1", true);
        this.g.showAltitude = sp.getBoolean("Altitude_CheckBox1", true);
        this.g.showAccuracy = sp.getBoolean("Accuracy_CheckBox1", true);
        this.g.showAzimuth = sp.getBoolean("Azimuth_CheckBox1", true);
        this.g.azimuthFormat = sp.getInt("Azimuth_Format_Spinner1", 0);
        this.g.showPitchAngle = sp.getBoolean("PitchAngle_CheckBox1", true);
        this.g.pitchAngleFormat = sp.getInt("PitchAngle_Format_Spinner1", 0);
        this.g.showSaveTime = sp.getBoolean("SaveTime_CheckBox1", true);
        // -1 marks a missing value. The default then comes from the resource locale's country and
        // the default language: US or BZ gives 4, the listed countries or languages give 3, and
        // anything else gives 5. Example: country JP gives 3, and country DE with language de
        // gives 5. savePreferences does not write this key, so the default is recomputed on each
        // load while the key is absent.
        this.g.dateTimeFormat = sp.getInt("SaveTime_Format_Spinner1", -1);
        if (this.g.dateTimeFormat == -1) {
            String country = getResources().getConfiguration().locale.getCountry();
            String langCode = Locale.getDefault().getLanguage();
            if (!country.equals("US") && !country.equals("BZ")) {
                if (country.equals("CN") || country.equals("TW") || country.equals("HK") || country.equals("JP") || country.equals("KR") || country.equals("KP") || country.equals("HU") || country.equals("IR") || country.equals("LT") || country.equals("MN") || langCode.equals("zh") || langCode.equals("ja") || langCode.equals("ko") || langCode.equals("hu") || langCode.equals("lt") || langCode.equals("mn")) {
                    this.g.dateTimeFormat = 3;
                } else {
                    this.g.dateTimeFormat = 5;
                }
            } else {
                this.g.dateTimeFormat = 4;
            }
        }
        this.g.useGpsTime = sp.getBoolean("SaveTime_UseGPSTime_CheckBox", false);
        this.g.saveOriginal = sp.getBoolean("OrigionalFile_CheckBox1", false);
        this.g.saveTxtPhoto = sp.getBoolean("TxtFile_Photo_CheckBox", false);
        this.g.saveTxtDay = sp.getBoolean("TxtFile_Day_CheckBox", false);
        this.g.saveTxtMonth = sp.getBoolean("TxtFile_Month_CheckBox", false);
        this.g.saveCsvPhoto = sp.getBoolean("CSVFile_Photo_CheckBox", false);
        this.g.saveCsvDay = sp.getBoolean("CSVFile_Day_CheckBox", false);
        this.g.saveCsvMonth = sp.getBoolean("CSVFile_Month_CheckBox", false);
        this.g.saveCsv2Photo = sp.getBoolean("CSVFile2_Photo_CheckBox", false);
        this.g.saveCsv2Day = sp.getBoolean("CSVFile2_Day_CheckBox", false);
        this.g.saveCsv2Month = sp.getBoolean("CSVFile2_Month_CheckBox", false);
        // Default storage folder under the external storage root. onResume reads the gallery
        // thumbnail from this directory.
        String defaultPath = Environment.getExternalStorageDirectory() + "/DCIM/AngleCam";
        this.g.storageDirectory = sp.getString("UserDefault_StorageDirectory", defaultPath);
        // -1 means the spinner key is absent. The value is then taken from the older checkbox key,
        // with checked giving 4 and unchecked giving 0, and stored so this conversion runs only
        // once.
        this.g.centralPoint = sp.getInt("CentralPoint_Spinner1", -1);
        if (this.g.centralPoint == -1) {
            this.g.centralPointChecked = sp.getBoolean("CentralPoint_CheckBox1", false);
            if (this.g.centralPointChecked) {
                this.g.centralPoint = 4;
            } else {
                this.g.centralPoint = 0;
            }
            sp.edit().putInt("CentralPoint_Spinner1", this.g.centralPoint).commit();
        }
        this.g.pictureSound = sp.getBoolean("PictureSound_CheckBox1", true);
        // cameraCount holds the number of cameras, at most the four that the per-camera settings
        // keep, and cameraId the chosen id, which must be below it.
        this.g.cameraCount = Math.min(Camera.getNumberOfCameras(), 4);
        this.g.cameraId = sp.getInt("Camera_ID_Spinner1", 0);
        // Per-camera picture-size indexes for camera ids 0 to 3, with -1 when nothing was stored.
        this.g.pictureSizeIndexes[0] = sp.getInt("Camera_SupportedSizes_Spinner1_cid0", -1);
        this.g.pictureSizeIndexes[1] = sp.getInt("Camera_SupportedSizes_Spinner1_cid1", -1);
        this.g.pictureSizeIndexes[2] = sp.getInt("Camera_SupportedSizes_Spinner1_cid2", -1);
        this.g.pictureSizeIndexes[3] = sp.getInt("Camera_SupportedSizes_Spinner1_cid3", -1);
        this.g.flashModeIndexes[0] = sp.getInt("Camera_SupportedFlashModes_Spinner1_cid0", -1);
        this.g.flashModeIndexes[1] = sp.getInt("Camera_SupportedFlashModes_Spinner1_cid1", -1);
        this.g.flashModeIndexes[2] = sp.getInt("Camera_SupportedFlashModes_Spinner1_cid2", -1);
        this.g.flashModeIndexes[3] = sp.getInt("Camera_SupportedFlashModes_Spinner1_cid3", -1);
        // Any stored flash index above 1 is reset to 0, while the -1 default stays as read.
        for (int i = 0; i < 4; i++) {
            if (this.g.flashModeIndexes[i] > 1) {
                this.g.flashModeIndexes[i] = 0;
            }
        }
        this.g.gpsEnabled = sp.getBoolean("CP_GPS_CheckBox", true);
        this.g.galleryEnabled = sp.getBoolean("CP_Gallery_CheckBox", true);
        this.g.shutterEnabled = sp.getBoolean("CP_Shutter_CheckBox", true);
        this.g.centralPointEnabled = sp.getBoolean("CP_CentralPoint_CheckBox", true);
        this.g.gridEnabled = sp.getBoolean("CP_Grid_CheckBox", true);
        this.g.horizontalEnabled = sp.getBoolean("CP_Horizontal_CheckBox", true);
        this.g.azimuthEnabled = sp.getBoolean("CP_Azimuth_CheckBox", true);
        this.g.pitchLeftEnabled = sp.getBoolean("CP_PitchL_CheckBox", true);
        this.g.pitchRightEnabled = sp.getBoolean("CP_PitchR_CheckBox", false);
        // orientationNo 0 follows the sensors, and 1 and 2 fix the rotation through
        // computeTargetRotation. The default is 1.
        this.g.savedOrientationNo = sp.getInt("Orientation_No_Spinner", 1);
        this.g.orientationNo = this.g.savedOrientationNo;
        this.g.orientationRotationBug = sp.getBoolean("Orientation_RotationBug_CheckBox", false);
        this.g.uploadOrientationRotationBug = sp.getBoolean("UploadOrientationRotationBug_bool", true);
        this.g.textColor = sp.getInt("Text_Color", 0);
        this.g.textTransparency = sp.getInt("Text_Transparency", 10);
        this.g.textStyle = sp.getInt("Text_Style", 0);
        this.g.textFontFamily = sp.getInt("Text_FontFamily", 0);
        this.g.textSize = sp.getInt("Text_Size", 5);
        this.g.textStrokeWidth = sp.getInt("Text_Stroke_Width", 0);
        this.g.textStrokeColor = sp.getInt("Text_Stroke_Color", 4);
        this.g.backgroundColor = sp.getInt("Background_Color", 4);
        this.g.backgroundTransparency = sp.getInt("Background_Transparency", 5);
        this.g.backgroundWidth = sp.getInt("Background_Width", 5);
        this.g.backgroundHeight = sp.getInt("Background_Height", 0);
        this.g.textCameraPreview = sp.getInt("Text_CameraPreview", 0);
        // A stored value of 2 is converted. It is replaced by 0, the GPS, azimuth and both pitch
        // overlay toggles are switched off, and all five keys are committed so the conversion
        // happens once.
        if (this.g.textCameraPreview == 2) {
            this.g.textCameraPreview = 0;
            this.g.gpsEnabled = false;
            this.g.azimuthEnabled = false;
            this.g.pitchLeftEnabled = false;
            this.g.pitchRightEnabled = false;
            sp.edit().putInt("Text_CameraPreview", 0).putBoolean("CP_GPS_CheckBox", false).putBoolean("CP_Azimuth_CheckBox", false).putBoolean("CP_PitchL_CheckBox", false).putBoolean("CP_PitchR_CheckBox", false).commit();
        }
        this.g.lastPhotoPath = sp.getString("LastPhotoPath", "NoPhotoYet");
        this.g.displayFontSize = sp.getInt("Display_FontSize", 12);
        // 0 means no stored density. The current display density is used then but not written
        // back, so it is measured again on each load while absent.
        this.g.screenDensity = sp.getFloat("Screen_Density", 0.0f);
        if (this.g.screenDensity == 0.0f) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            this.g.screenDensity = dm.density;
        }
        // A missing screen size is computed as the diagonal in inches from the pixel size and
        // densityDpi. Example: 1080 x 1920 px at 480 dpi gives 2.25 and 4.0 inches and a diagonal
        // of sqrt(5.0625 + 16) ≈ 4.59.
        this.g.screenSize = sp.getFloat("Screen_Size", 0.0f);
        if (this.g.screenSize == 0.0f) {
            DisplayMetrics dm2 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm2);
            int w = dm2.widthPixels;
            int h = dm2.heightPixels;
            int dpi = dm2.densityDpi;
            double wi = w / (double) dpi;
            double hi = h / (double) dpi;
            this.g.screenSize = (float) Math.sqrt((wi * wi) + (hi * hi));
        }
        this.g.unitType = sp.getInt("Unit_Format_Spinner1", 0);
        this.g.gpsFormat = sp.getInt("GPS_Format_Spinner1", 0);
        this.g.gpsDetect = sp.getBoolean("GPS_Detect_CheckBox", true);
        this.g.maxRecommendedPixels = sp.getInt("Picture_Proposed_Limit", -1);
        // A missing limit is derived from the app's memory class and stored. Example: a memory
        // class of 64 gives (64 - 15) * 174762.67 ≈ 8563370 after truncation to int.
        if (this.g.maxRecommendedPixels == -1) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            this.g.maxRecommendedPixels = (int) ((activityManager.getMemoryClass() - 15) * 174762.67d);
            sp.edit().putInt("Picture_Proposed_Limit", this.g.maxRecommendedPixels).commit();
        }
        // -1 means no version has been recorded yet. The package versionCode is stored, and on
        // devices whose Build.BRAND matches one of the listed values the rotation-bug option is
        // switched on and stored. If the package lookup throws, nothing is stored and the block
        // runs again on the next load.
        this.g.installVersionCode = sp.getInt("InstallSDKVersion", -1);
        if (this.g.installVersionCode == -1) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
                this.g.installVersionCode = packageInfo.versionCode;
                sp.edit().putInt("InstallSDKVersion", this.g.installVersionCode).commit();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String brand = Build.BRAND;
            if (brand.equalsIgnoreCase("samsung") || brand.equalsIgnoreCase("Sony") || brand.indexOf("P02") != -1 || brand.indexOf("ASUS_T00") != -1) {
                this.g.orientationRotationBug = true;
                sp.edit().putBoolean("Orientation_RotationBug_CheckBox", this.g.orientationRotationBug).commit();
            }
        }
        this.g.visibleAngleHorizontal = sp.getFloat("VisibleAngle_Horizontal", 0.0f);
        this.g.visibleAngleVertical = sp.getFloat("VisibleAngle_Vertical", 0.0f);
        this.g.uploadVisibleAngle = sp.getBoolean("UploadVisibleAngle_bool", true);
        this.g.angleOffsetAzimuth = sp.getFloat("AngleOffset_Azimuth", 0.0f);
        this.g.angleOffsetPitch = sp.getFloat("AngleOffset_Pitch", 0.0f);
        this.g.angleOffsetAngle = sp.getFloat("AngleOffset_OffsetAngle", 0.0f);
        this.g.sensorSensitivity = sp.getInt("SensorSensitivity", 4);
        this.g.uploadAngleOffset = sp.getBoolean("UploadAngleOffset_bool", true);
        // The countdown is restored only when keepCountDownStatus is set. Otherwise each load
        // starts with countDownTime 0.
        this.g.keepCountDownStatus = sp.getBoolean("KeepCountDownStatus", false);
        if (!this.g.keepCountDownStatus) {
            this.g.countDownTime = 0;
        } else {
            this.g.countDownTime = sp.getInt("CountDownTimer", 0);
        }
        this.g.debugBug1 = sp.getBoolean("DebugMode_Bug1_bool", false);
        this.g.debugBug2 = sp.getBoolean("DebugMode_Bug2_bool", false);
        this.g.debugBug3 = sp.getBoolean("DebugMode_Bug3_bool", false);
    }

    /**
     * Writes back only the comment settings, the display toggles, the last photo path, the camera
     * id and the four per-camera flash indexes, committing synchronously; other fields of g are
     * not written here. onPause and exitApp call it so the current camera and flash choice survive
     * a restart.
     */
    private void savePreferences() {
        SharedPreferences sp = getSharedPreferences("UserDefault", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("Comment_CheckBox1", this.g.showComment);
        editor.putBoolean("Comment_Title_CheckBox1", this.g.showCommentTitle);
        editor.putBoolean("Comment_CheckBox2", this.g.keepLastComment);
        editor.putString("Comment0", this.g.comments[0]);
        editor.putString("Comment1", this.g.comments[1]);
        editor.putString("Comment2", this.g.comments[2]);
        editor.putString("Comment3", this.g.comments[3]);
        editor.putString("Comment4", this.g.comments[4]);
        editor.putString("Comment5", this.g.comments[5]);
        editor.putString("Comment6", this.g.comments[6]);
        editor.putString("Comment7", this.g.comments[7]);
        editor.putString("Comment8", this.g.comments[8]);
        editor.putString("Comment9", this.g.comments[9]);
        editor.putBoolean("Latitude_CheckBox1", this.g.showLatitude);
        editor.putBoolean("Longitude_CheckBox1", this.g.showLongitude);
        editor.putBoolean("Altitude_CheckBox1", this.g.showAltitude);
        editor.putBoolean("Accuracy_CheckBox1", this.g.showAccuracy);
        editor.putBoolean("Azimuth_CheckBox1", this.g.showAzimuth);
        editor.putBoolean("PitchAngle_CheckBox1", this.g.showPitchAngle);
        editor.putBoolean("SaveTime_CheckBox1", this.g.showSaveTime);
        editor.putString("LastPhotoPath", this.g.lastPhotoPath);
        editor.putInt("Camera_ID_Spinner1", this.g.cameraId);
        editor.putInt("Camera_SupportedFlashModes_Spinner1_cid0", this.g.flashModeIndexes[0]);
        editor.putInt("Camera_SupportedFlashModes_Spinner1_cid1", this.g.flashModeIndexes[1]);
        editor.putInt("Camera_SupportedFlashModes_Spinner1_cid2", this.g.flashModeIndexes[2]);
        editor.putInt("Camera_SupportedFlashModes_Spinner1_cid3", this.g.flashModeIndexes[3]);
        editor.commit();
    }

    /**
     * Plays the beep resource only when pictureSound is on. It is used at the start of a countdown
     * and on tap-to-focus.
     */
    private void playBeep() {
        if (this.g.pictureSound) {
            MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            mediaPlayer.start();
            // Each beep has its own player, released once the sound finishes.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Hides the flash button with a placeholder icon when the camera reports no flash modes or
     * only one, since there is nothing to cycle. Otherwise it shows the icon for the current mode
     * and makes the button visible. switchCamera calls it after each camera change.
     */
    @SuppressLint("WrongConstant")
    public void updateFlashButton() {
        if (this.g.supportedFlashModes == null) {
            // The getDrawable overload that takes a theme exists from API 21. Older versions use
            // the one-argument form, and the same split recurs in updateFlashIcon and onResume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.unknown, null));
            } else {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.unknown));
            }
            this.flashButton.setVisibility(View.INVISIBLE);
            return;
        }
        if (this.g.supportedFlashModes.length <= 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.unknown, null));
            } else {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.unknown));
            }
            this.flashButton.setVisibility(View.INVISIBLE);
            return;
        }
        updateFlashIcon();
        this.flashButton.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the icon from the mode name at the current camera's index, showing the placeholder for
     * unknown names, then calls applyFlashMode so the preview's camera follows the new choice. It
     * indexes supportedFlashModes directly, so callers check that the array exists first, as
     * cycleFlashMode and updateFlashButton do.
     */
    private void updateFlashIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("off")) {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_off, null));
            } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("auto")) {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_auto, null));
            } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("on")) {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_on, null));
            } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("torch")) {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_torch, null));
            } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("red-eye")) {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_redeye, null));
            } else {
                this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.unknown, null));
            }
        } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("off")) {
            this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_off));
        } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("auto")) {
            this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_auto));
        } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("on")) {
            this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_on));
        } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("torch")) {
            this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_torch));
        } else if (this.g.supportedFlashModes[this.g.flashModeIndexes[this.g.cameraId]].equals("red-eye")) {
            this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.flash_redeye));
        } else {
            this.flashButton.setFloatingActionButtonDrawable(getResources().getDrawable(R.drawable.unknown));
        }
        this.mPreview.applyFlashMode();
    }

    /**
     * Locks the activity to the orientation that matches rotation, after restarting the preview
     * with that screen rotation. The mapping depends on the natural orientation: rotation 90
     * requests reverse portrait on a natural-landscape device but landscape on a natural-portrait
     * one. mOverlay.landscape is set true exactly for the portrait and reverse-portrait requests.
     */
    @SuppressLint("WrongConstant")
    public final void updateScreenOrientation() {
        // This acts only in sensor mode (orientationNo 0), once a rotation is known and
        // needsOrientationUpdate is set. Clearing the flag at the end makes each rotation change
        // apply once.
        if (this.camera != null && this.g.orientationNo == 0 && this.rotation != -1 && this.needsOrientationUpdate) {
            this.mPreview.screenRotation = this.rotation;
            this.mPreview.restartPreview();
            if (this.naturalOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (this.rotation == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    this.mOverlay.landscape = false;
                } else if (this.rotation == 90) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    this.mOverlay.landscape = true;
                } else if (this.rotation == 180) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    this.mOverlay.landscape = false;
                } else if (this.rotation == 270) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    this.mOverlay.landscape = true;
                }
            } else if (this.rotation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.mOverlay.landscape = true;
            } else if (this.rotation == 90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                this.mOverlay.landscape = false;
            } else if (this.rotation == 180) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                this.mOverlay.landscape = true;
            } else if (this.rotation == 270) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                this.mOverlay.landscape = false;
            }
            this.needsOrientationUpdate = false;
        }
    }

    /**
     * orientationNo 1 and 2 fix the screen to a set rotation, which depends on the natural
     * orientation. Any other value returns -1, which means the rotation comes from the orientation
     * listener.
     */
    public final int computeTargetRotation() {
        // Example: on a natural-portrait device, orientationNo 1 gives 90 and 2 gives 0. On a
        // natural-landscape device, 1 gives 0 and 2 gives 270.
        int targetRotation = -1;
        if (this.naturalOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.g.orientationNo == 1) {
                targetRotation = 0;
            } else if (this.g.orientationNo == 2) {
                targetRotation = 270;
            }
        } else {
            if (this.g.orientationNo == 1) {
                targetRotation = 90;
            } else if (this.g.orientationNo == 2) {
                targetRotation = 0;
            }
        }
        return targetRotation;
    }

    /**
     * Starts a capture through CountDownTimerSelfTimer, which receives the delay in milliseconds.
     * A press within 1000 ms of the last accepted action returns false. Otherwise the timestamp is
     * updated and, if the shutter is free, it is made unclickable and animated. Example:
     * countDownTime 3000 shows the countdown text, beeps and starts a 3100 ms timer, while
     * countDownTime 0 starts a 100 ms timer with no text or beep. A press during a running capture
     * still returns true but starts nothing.
     */
    @SuppressLint("WrongConstant")
    public final boolean takePicture() {
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return false;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        if (this.captureButton.isClickable()) {
            this.captureButton.setClickable(false);
            this.captureButton.pressAnimation();
            // A countdown of 1000 or more shows the countdown text and beeps at the start. The
            // timer always gets 100 more than countDownTime.
            if (this.g.countDownTime >= 1000) {
                this.timerTextView.setVisibility(View.VISIBLE);
                playBeep();
            }
            new CountDownTimerSelfTimer(this, this.g.countDownTime + 100).start();
            return true;
        }
        return true;
    }

    /**
     * Moves to the next camera id, wrapping to 0 after the last one, then restarts the preview
     * camera and refreshes the flash button for the new camera's modes. Example: with cameraCount
     * 3, id 2 becomes 0 and id 1 becomes 2. With a single camera the id stays the same, but the
     * camera is still restarted. The call is refused within 1000 ms of the last action or while a
     * capture holds the shutter.
     */
    public final boolean switchCamera() {
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000 || !this.captureButton.isClickable()) {
            return false;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        if (this.rotateButton.isClickable()) {
            this.rotateButton.setClickable(false);
            if (this.g.cameraCount >= 2) {
                if (this.g.cameraId >= this.g.cameraCount - 1) {
                    this.g.cameraId = 0;
                } else {
                    this.g.cameraId++;
                }
            }
            this.mPreview.restartCamera();
            this.mPreview.camera.startPreview();
            updateFlashButton();
            this.rotateButton.setClickable(true);
            return true;
        }
        return true;
    }

    /**
     * Shows a toast, saves settings and ends the process with System.exit(0). It does this only
     * when 1000 ms have passed since the last accepted action and no capture is running. Back-key
     * presses reach it through onKeyDown.
     */
    public final boolean exitApp() {
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return false;
        }
        if (this.captureButton.isClickable()) {
            Toast.makeText(getApplicationContext(), R.string.Close_APP, Toast.LENGTH_LONG).show();
            savePreferences();
            System.exit(0);
            return true;
        }
        return false;
    }

    /**
     * Maps userLanguage to a Locale and applies it to the resource configuration, so strings
     * loaded afterwards use that language. 0 uses the device default, and any value outside 0 to
     * 24 falls back to English. Example: 21 gives Chinese with region TW.
     */
    public final void applyLanguage() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        if (this.g.userLanguage == 0) {
            conf.locale = Locale.getDefault();
        } else if (this.g.userLanguage == 1) {
            conf.locale = new Locale("in");
        } else if (this.g.userLanguage == 2) {
            conf.locale = new Locale("de");
        } else if (this.g.userLanguage == 3) {
            conf.locale = new Locale("en");
        } else if (this.g.userLanguage == 4) {
            conf.locale = new Locale("es");
        } else if (this.g.userLanguage == 5) {
            conf.locale = new Locale("fr");
        } else if (this.g.userLanguage == 6) {
            conf.locale = new Locale("it");
        } else if (this.g.userLanguage == 7) {
            conf.locale = new Locale("nl");
        } else if (this.g.userLanguage == 8) {
            conf.locale = new Locale("pt");
        } else if (this.g.userLanguage == 9) {
            conf.locale = new Locale("sv");
        } else if (this.g.userLanguage == 10) {
            conf.locale = new Locale("vi");
        } else if (this.g.userLanguage == 11) {
            conf.locale = new Locale("tr");
        } else if (this.g.userLanguage == 12) {
            conf.locale = new Locale("el");
        } else if (this.g.userLanguage == 13) {
            conf.locale = new Locale("ru");
        } else if (this.g.userLanguage == 14) {
            conf.locale = new Locale("uk");
        } else if (this.g.userLanguage == 15) {
            conf.locale = new Locale("ar");
        } else if (this.g.userLanguage == 16) {
            conf.locale = new Locale("mr");
        } else if (this.g.userLanguage == 17) {
            conf.locale = new Locale("hi");
        } else if (this.g.userLanguage == 18) {
            conf.locale = new Locale("bn");
        } else if (this.g.userLanguage == 19) {
            conf.locale = new Locale("th");
        } else if (this.g.userLanguage == 20) {
            conf.locale = new Locale("ko");
        } else if (this.g.userLanguage == 21) {
            conf.locale = new Locale("zh", "TW");
        } else if (this.g.userLanguage == 22) {
            conf.locale = new Locale("zh", "HK");
        } else if (this.g.userLanguage == 23) {
            conf.locale = new Locale("zh", "CN");
        } else if (this.g.userLanguage == 24) {
            conf.locale = new Locale("ja");
        } else {
            conf.locale = new Locale("en");
        }
        // The new configuration affects resources read after this call. Views created earlier keep
        // the text they already hold.
        getResources().updateConfiguration(conf, dm);
    }

    /**
     * Sets up a title-less full-screen window and then defers the rest. On API 23 and later,
     * checkPermission calls loaddata only once every permission is granted. On older versions
     * loaddata runs directly. The view tree itself is built in onResume.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, and content is only set later
        // in onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // g must be assigned first, since onResume, onPause and every later step read or write it.
        this.g = (GlobalVariable) getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {

            loaddata();
        }
    }

    /**
     * Does the one-time setup that needs granted permissions. It detects the natural orientation,
     * gets the two sensors, creates the orientation listener, keeps the screen on, loads settings,
     * starts location updates and schedules the periodic exit check. initialized is set here, and
     * onResume and onPause act only once it is true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loaddata() {


        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Configuration config = getResources().getConfiguration();

        // The device is natural-landscape when the current rotation and configuration disagree as
        // tested. Example: a device at ROTATION_0 whose configuration reports landscape is
        // natural-landscape, while one at ROTATION_90 reporting landscape is natural-portrait.
        int rot = wm.getDefaultDisplay().getRotation();
        if (((rot == Surface.ROTATION_0 || rot == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            this.naturalOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            this.naturalOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // The two sensor objects are kept so onSensorChanged can compare event.sensor against
        // them.
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.orientationListener = new MainOrientationListner(this, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new CountDownTimerKeepScreenOn(this).start();


        this.initialized = true;

        loadPreferences();
        startLocationUpdates();
        this.timer = new Timer();
        this.timer.schedule(new TimerTaskExit(this), 5000L, 5000L);
    }


    /**
     * Volume up and down, media next and previous, the headset button and the camera key all
     * trigger takePicture, and back goes through exitApp. These keys are reported as handled even
     * when the action was debounced, so they never reach the default handling, such as a volume
     * change. Every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Before the screen is built, or while the list dialog is open, keys are left unhandled here.
        if (this.listHandler == null || this.listHandler.dialogOpen) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            takePicture();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            takePicture();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            takePicture();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            takePicture();
        } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            takePicture();
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            takePicture();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.mOverlay.setLocation(this.lastLocation);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The idle-exit timer and the location updates, both started once by loaddata, end with
        // the screen.
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.mLocationListener);
        }
    }

    /**
     * Releases the camera preview and unregisters the sensors while keeping the objects loaddata
     * created, so onResume can rebuild the screen. The orientation listener is disabled only in
     * sensor mode, which is the only mode where onResume enables it. Settings are saved on every
     * pause once the activity is initialized.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.g.debugBug1) {
            this.autoHideDelay = 86400;
        } else {
            this.autoHideDelay = 600;
        }
        if (this.initialized) {
            // No overlay exists when onResume found no camera and finished.
            if (this.mOverlay != null) {
                this.mOverlay.active = false;
            }
            this.sensorManager.unregisterListener(this);
            if (this.orientationListener.canDetectOrientation() && this.g.orientationNo == 0) {
                this.orientationListener.disable();
            }
            if (this.mPreview != null) {
                // mPreview is set to null after release. onTouchEvent then falls back to default
                // handling, and the next onResume creates a fresh preview.
                this.mPreview.release();
                this.mPreview = null;
            }
            savePreferences();
        }
        this.paused = true;
    }

    /**
     * Recomputes the fixed rotation, re-registers both sensors, sets the orientation listener for
     * the current mode, opens the camera and rebuilds the whole view tree, since onPause released
     * the preview. If no camera opens, it shows a message and finishes. Location provider
     * availability is read again on every resume.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // In sensor mode this gives -1, so sensor readings pass through without remapping while
        // rotation stays -1.
        this.rotation = computeTargetRotation();
        if (this.g.debugBug1) {
            this.autoHideDelay = 86400;
        } else {
            this.autoHideDelay = 3600;
        }
        if (this.initialized) {

            // Both flags are cleared so orientation is not computed from readings taken before the
            // pause.
            this.isAccelerometerAvailable = false;
            this.isMagnetometerAvailable = false;
            this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            if (Calendar.getInstance().get(Calendar.YEAR) > 2019) {
                new VersionExpiredDialog(getApplicationContext()).showExpiredDialog(this);
            }
            // When canDetectOrientation is false, the listener is neither enabled nor disabled
            // here.
            if (this.orientationListener.canDetectOrientation()) {
                if (this.g.orientationNo == 0) {
                    this.orientationListener.enable();
                } else {
                    this.orientationListener.disable();
                }
            }


            this.camera = openCamera();
            if (this.camera != null) {
                // A new FrameLayout holds, in z-order, the preview, the overlay, the gallery
                // thumbnail button, the zoom text, the focus target, the countdown text and the
                // five action buttons.
                this.layout = new FrameLayout(this);
                this.layout.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.mPreview = new CameraSurfaceView(this, this.camera, this);
                this.layout.addView(this.mPreview);
                this.mOverlay = new OverlayView(this);
                // setZOrderOnTop puts the overlay's surface above the preview's surface, so the
                // drawn angles and text stay visible over the camera image.
                this.mOverlay.setZOrderOnTop(true);
                this.mOverlay.active = true;
                this.layout.addView(this.mOverlay);
                this.previewImageButton = new ImageButton(this);
                // The gallery button shows the thumbnail stored in the storage directory when that
                // file exists. Otherwise it starts with no image.
                File thumbFile = new File(this.g.storageDirectory + "/.thumbnail.png");
                if (thumbFile.exists()) {

                    this.previewImageButton.setImageBitmap(BitmapFactory.decodeFile(thumbFile.getAbsolutePath()));
                }
                // Sizes are in dp scaled by screenDensity, so a density of 3.0 gives a 150 px button.
                // The side margins are raw pixels.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams((int) (this.g.screenDensity * 50.0f), (int) (this.g.screenDensity * 50.0f));
                flp.gravity = Gravity.TOP | Gravity.RIGHT;
                flp.setMargins(10, 10, 10, (int) (this.g.screenDensity * 10.0f));
                this.layout.addView(this.previewImageButton, flp);
                if (!this.g.galleryEnabled) {
                    this.previewImageButton.setVisibility(View.INVISIBLE);
                }
                this.zoomText = new TextView(this);
                this.zoomText.setTextColor(-1);
                this.zoomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                this.zoomText.setGravity(Gravity.RIGHT);
                // The zoom text box is 70 x 100 dp at the top right and 60 dp from the top, below
                // the 50 dp gallery button.
                FrameLayout.LayoutParams flp3 = new FrameLayout.LayoutParams((int) (70.0f * this.g.screenDensity), (int) (100.0f * this.g.screenDensity));
                flp3.gravity = Gravity.TOP | Gravity.RIGHT;
                flp3.setMargins(0, (int) (this.g.screenDensity * 60.0f), (int) (this.g.screenDensity * 10.0f), 0);
                this.layout.addView(this.zoomText, flp3);
                this.focusTarget = new ImageView(this);
                this.focusTarget.setImageResource(R.drawable.target);
                // The focus target is 50 dp square, centred and hidden until a tap places it with
                // setX and setY in onTouchEvent.
                FrameLayout.LayoutParams alp = new FrameLayout.LayoutParams((int) (50.0f * this.g.screenDensity), (int) (50.0f * this.g.screenDensity));
                alp.gravity = Gravity.CENTER;
                this.focusTarget.setVisibility(View.INVISIBLE);
                this.layout.addView(this.focusTarget, alp);
                this.timerTextView = new TextView(this);
                this.timerTextView.setTextColor(-2130706433);
                this.timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 120.0f);
                this.timerTextView.setGravity(Gravity.CENTER);
                // The countdown text box is 250 dp square, centred and lifted by a 70 dp bottom
                // margin. takePicture makes it visible for countdowns of 1000 ms or more.
                FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams((int) (250.0f * this.g.screenDensity), (int) (250.0f * this.g.screenDensity));
                blp.gravity = Gravity.CENTER;
                blp.setMargins(0, 0, 0, (int) (this.g.screenDensity * 70.0f));
                this.layout.addView(this.timerTextView, blp);

                Drawable addDrawable;
                Drawable settingsDrawable;
                Drawable rotateDrawable;
                Drawable flashDrawable;
                Drawable captureDrawable;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addDrawable = getResources().getDrawable(R.drawable.add_unpress, null);
                    settingsDrawable = getResources().getDrawable(R.drawable.setting_unpress, null);
                    rotateDrawable = getResources().getDrawable(R.drawable.rorate_unpress, null);
                    flashDrawable = getResources().getDrawable(R.drawable.flash_off, null);
                    captureDrawable = getResources().getDrawable(R.drawable.capture_unpress, null);
                } else {
                    addDrawable = getResources().getDrawable(R.drawable.add_unpress);
                    settingsDrawable = getResources().getDrawable(R.drawable.setting_unpress);
                    rotateDrawable = getResources().getDrawable(R.drawable.rorate_unpress);
                    flashDrawable = getResources().getDrawable(R.drawable.flash_off);
                    captureDrawable = getResources().getDrawable(R.drawable.capture_unpress);
                }

                // Each FabBuilder sets the icon, colour and bottom-right gravity, then setMargins
                // positions the button and addButton adds it to the layout and returns it. The add
                // button starts visible, while the setting, rotate and flash buttons start
                // invisible with buttonsShown false.
                FabBuilder addBuilder = new FabBuilder(this);
                addBuilder.drawable = addDrawable;
                addBuilder.color = -289784;
                addBuilder.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                this.addButton = addBuilder.setMargins(0, 0).addButton(this.layout);
                this.buttonsShown = false;
                FabBuilder settingBuilder = new FabBuilder(this);
                settingBuilder.drawable = settingsDrawable;
                settingBuilder.color = -1;
                settingBuilder.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                this.settingButton = settingBuilder.setMargins(60, 60).addButton(this.layout);
                this.settingButton.setVisibility(View.INVISIBLE);
                FabBuilder rotateBuilder = new FabBuilder(this);
                rotateBuilder.drawable = rotateDrawable;
                rotateBuilder.color = -1;
                rotateBuilder.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                this.rotateButton = rotateBuilder.setMargins(0, 120).addButton(this.layout);
                this.rotateButton.setVisibility(View.INVISIBLE);
                FabBuilder flashBuilder = new FabBuilder(this);
                flashBuilder.drawable = flashDrawable;
                flashBuilder.color = -1;
                flashBuilder.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                this.flashButton = flashBuilder.setMargins(60, 120).addButton(this.layout);
                this.flashButton.setVisibility(View.INVISIBLE);


                // The capture button is built by hand from FabSettings instead. Its bottom margin
                // is dpToPx(120) at the settings' density and its background colour is set to 0.
                FabSettings captureSettings = new FabSettings(this);
                captureSettings.drawable = captureDrawable;
                captureSettings.color = -1;
                captureSettings.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                captureSettings.params.setMargins(FabSettings.dpToPx(0, captureSettings.density), FabSettings.dpToPx(0, captureSettings.density), FabSettings.dpToPx(0, captureSettings.density), FabSettings.dpToPx(120, captureSettings.density));
                ActionButtonView captureView = new ActionButtonView(captureSettings.activity);
                captureView.setFloatingActionButtonColor(0);
                captureView.setFloatingActionButtonDrawable(captureSettings.drawable);
                captureSettings.params.gravity = captureSettings.gravity;
                this.layout.addView(captureView, captureSettings.params);
                this.captureButton = captureView;
                if (!this.g.shutterEnabled) {
                    this.captureButton.setVisibility(View.INVISIBLE);
                }
                // The content is set only after every view has been added, and each resume
                // replaces the previous layout.
                setContentView(this.layout);
                // Exactly one scanner and dialog pair is created, depending on previewMode,
                // and the other pair is set to null. ListActivitySettings receives both pairs.
                if (this.g.previewMode != 0 && this.g.previewMode != 2) {
                    this.scannerDialog = null;
                    this.photoScanner = null;
                    this.extraScannerDialog = new Dialog(this);
                    this.extraPhotoScanner = new FullPhotoSaver(this.extraScannerDialog, getApplicationContext(), this.mOverlay, this.mPreview, this);
                } else {
                    this.scannerDialog = new Dialog(this);
                    this.photoScanner = new PhotoSaver(this.scannerDialog, getApplicationContext(), this.mOverlay, this.mPreview, this);
                    this.extraScannerDialog = null;
                    this.extraPhotoScanner = null;
                }
                this.listDialog = new Dialog(this);
                // listHandler receives both scanner pairs, one of them null, together with the
                // overlay and preview, so it must be created after all of them.
                this.listHandler = new ListActivitySettings(this.listDialog, getApplicationContext(), this.mOverlay, this.mPreview, this, this.scannerDialog, this.extraScannerDialog, this.photoScanner, this.extraPhotoScanner);
                // Clicks on each control go to a separate listener object that receives this
                // activity.
                this.addButton.setOnClickListener(new OnClickListenerMenu(this));
                this.settingButton.setOnClickListener(new OnClickListenerSettings(this));
                this.rotateButton.setOnClickListener(new OnClickListenerSwitchCamera(this));
                this.flashButton.setOnClickListener(new OnClickListenerFlash(this));
                this.captureButton.setOnClickListener(new OnClickListenerCapture(this));
                this.previewImageButton.setOnClickListener(new OnClickListenerOpenPhoto(this));
                this.listDialog.setOnCancelListener(new OnCancelListenerSettings(this));
            } else {
                Toast.makeText(this, R.string.ErrorMsg_NoCamera, Toast.LENGTH_LONG).show();
                finish();
            }

            // locationManager was set up in startLocationUpdates. locationProviderState becomes -1 when
            // neither provider is enabled and 0 otherwise.
            boolean gpsAvailable = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkAvailable = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsAvailable && !networkAvailable) {
                this.g.locationProviderState = -1;
            } else {
                this.g.locationProviderState = 0;
            }
            this.paused = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Copies each accelerometer or magnetometer reading, remaps its x and y axes to match rotation
     * and hands it to the overlay. Once both sensors have reported since the last resume, it also
     * derives azimuth, pitch and roll from them.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // No overlay exists when onResume found no camera and finished.
        if (this.mOverlay == null) {
            return;
        }
        if (event.sensor == this.accelerometer) {
            System.arraycopy(event.values, 0, this.floatGravity, 0, event.values.length);
            // Rotation 0 turns (x, y) into (y, -x), so a reading of (1, 2) becomes (2, -1).
            // Rotation 90 leaves the values as read, 180 gives (-y, x) and 270 negates both.
            // Rotation -1 matches no case and also leaves them unchanged.
            if (this.rotation == 0) {

                float tmp = this.floatGravity[0];
                this.floatGravity[0] = this.floatGravity[1];
                this.floatGravity[1] = -tmp;
            } else if (this.rotation == 90) {
            } else {
                if (this.rotation == 180) {

                    float tmp2 = this.floatGravity[0];
                    this.floatGravity[0] = -this.floatGravity[1];
                    this.floatGravity[1] = tmp2;
                } else if (this.rotation == 270) {

                    this.floatGravity[0] = -this.floatGravity[0];
                    this.floatGravity[1] = -this.floatGravity[1];
                }
            }
            this.isAccelerometerAvailable = true;
            this.mOverlay.setGravity(this.floatGravity);
        } else if (event.sensor == this.magnetometer) {
            System.arraycopy(event.values, 0, this.floatGeoMagnetic, 0, event.values.length);
            // The magnetic vector gets the same remap as gravity, so both are in one frame before
            // getRotationMatrix combines them.
            if (this.rotation == 0) {

                float tmp3 = this.floatGeoMagnetic[0];
                this.floatGeoMagnetic[0] = this.floatGeoMagnetic[1];
                this.floatGeoMagnetic[1] = -tmp3;
            } else if (this.rotation == 90) {
            } else {
                if (this.rotation == 180) {

                    float tmp4 = this.floatGeoMagnetic[0];
                    this.floatGeoMagnetic[0] = -this.floatGeoMagnetic[1];
                    this.floatGeoMagnetic[1] = tmp4;
                } else if (this.rotation == 270) {

                    this.floatGeoMagnetic[0] = -this.floatGeoMagnetic[0];
                    this.floatGeoMagnetic[1] = -this.floatGeoMagnetic[1];
                }
            }
            this.isMagnetometerAvailable = true;
            this.mOverlay.setMagnetometerData(this.floatGeoMagnetic, this.isMagnetometerAvailable);
        }
        if (this.isAccelerometerAvailable && this.isMagnetometerAvailable) {
            float[] inR = this.floatRotationMatrix;
            // null is passed for the inclination matrix, which is not used. getOrientation then
            // writes azimuth, pitch and roll in radians into floatOrientation.
            SensorManager.getRotationMatrix(inR, null, this.floatGravity, this.floatGeoMagnetic);
            SensorManager.getOrientation(this.floatRotationMatrix, this.floatOrientation);
            this.mOverlay.setOrientation(this.floatOrientation);
        }
    }


    /**
     * Tells a tap apart from a drag or a pinch. A single touch that moves no more than 5 px,
     * measured as |dx| + |dy|, and gets no second finger ends as tap-to-focus. Two or more fingers
     * drive pinch zoom. Every event is consumed once the preview exists.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the screen is built, or when no camera opened, there is nothing to focus or zoom.
        if (this.mPreview == null) {
            return super.onTouchEvent(event);
        }
        float moveDistance;
        // ACTION_MASK strips the pointer-index bits so that ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match their cases for any pointer.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // ACTION_DOWN starts a gesture with one pointer and records the start point, used both
            // for the tap test and for the focus position.
            case MotionEvent.ACTION_DOWN:
                this.pointerCount = 1;
                this.touchStartX = event.getX();
                this.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (this.tapPending) {
                    if (this.mPreview.hasAutoFocus()) {
                        playBeep();
                        // The focus target is offset by 24 dp from the touch point so that its 50 dp
                        // image sits roughly centred on the finger.
                        this.focusTarget.setX(this.touchStartX - (this.g.screenDensity * 24.0f));
                        this.focusTarget.setY(this.touchStartY - (this.g.screenDensity * 24.0f));
                        this.focusTarget.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new HideFocusTargetRunnable(this), 2000L);
                        // The requested orientation, not the sensor rotation, decides how screen
                        // coordinates map to the camera frame. An orientation outside the four
                        // handled values leaves zoomX and zoomY at their previous values.
                        int rotation = getRequestedOrientation();
                        int w = this.mPreview.getWidth();
                        int h = this.mPreview.getHeight();
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(this.g.cameraId, info);
                        // For the front camera, zoomX in each orientation is 1 minus the
                        // back-camera value, while zoomY is the same as for the back camera.
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            if (rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                this.zoomX = (h - this.touchStartY) / h;
                                this.zoomY = (w - this.touchStartX) / w;
                            } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                this.zoomX = (w - this.touchStartX) / w;
                                this.zoomY = this.touchStartY / h;
                            } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                                this.zoomX = this.touchStartY / h;
                                this.zoomY = this.touchStartX / w;
                            } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                this.zoomX = this.touchStartX / w;
                                this.zoomY = (h - this.touchStartY) / h;
                            }
                        } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            this.zoomX = this.touchStartY / h;
                            this.zoomY = (w - this.touchStartX) / w;
                        } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            this.zoomX = this.touchStartX / w;
                            this.zoomY = this.touchStartY / h;
                        } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            this.zoomX = (h - this.touchStartY) / h;
                            this.zoomY = this.touchStartX / w;
                        } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            this.zoomX = (w - this.touchStartX) / w;
                            this.zoomY = (h - this.touchStartY) / h;
                        }
                        this.mPreview.touchFocus(this.zoomX, this.zoomY);
                    }
                } else if (this.zoomText.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new HideZoomTextRunnable(this), 2000L);
                }
                this.pointerCount = 0;
                this.tapPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinch zoom needs at least two tracked pointers and a preview that reports zoom
                // support. Spacing changes of 1 px or less are ignored and leave pinchSpacing
                // unchanged, so slow movement builds up until it crosses the threshold.
                if (this.pointerCount >= 2 && this.mPreview.zoomSupported) {
                    if (this.zoomText.getVisibility() != View.VISIBLE) {
                        this.zoomText.setVisibility(View.VISIBLE);
                    }
                    float moveDistance2 = getFingerSpacing(event);
                    if (moveDistance2 > this.pinchSpacing + 1.0f) {
                        float scaleRatio = moveDistance2 / this.pinchSpacing;
                        if (this.mPreview.zoomIndex < this.mPreview.maxZoom) {
                            // Spreading scales zoomIndex + 1 so that zoom can leave index 0, then
                            // truncates and caps the result at maxZoom. Example: at index 0,
                            // spacing growing from 200 to 220 px gives (int)(1.1 * 1) = 1, and at
                            // index 9 it gives (int)(1.1 * 10) = 11.
                            this.mPreview.zoomIndex = (int) (scaleRatio * (this.mPreview.zoomIndex + 1));
                            if (this.mPreview.zoomIndex > this.mPreview.maxZoom) {
                                this.mPreview.zoomIndex = this.mPreview.maxZoom;
                            }
                            // The readout switches to the second colour from 67% of maxZoom
                            // upward. With maxZoom 30 the limit is 20.1, so index 20 keeps the
                            // first colour and 21 switches.
                            if (this.mPreview.zoomIndex < 0.67d * this.mPreview.maxZoom) {
                                this.zoomText.setTextColor(-1);
                            } else {
                                this.zoomText.setTextColor(-65536);
                            }
                            // applyZoom returns the value shown in the readout, and a negative
                            // result leaves the text as it was. The shown value is rounded to one
                            // decimal, so 2.345 shows as 2.3.
                            moveDistance = this.mPreview.applyZoom(this.mPreview.zoomIndex);
                            if (moveDistance >= 0.0f) {
                                this.zoomText.setText("\u2295" + (Math.round(10.0f * moveDistance) / 10.0f) +  "x");
                            }
                        }
                        this.pinchSpacing = moveDistance2;
                        break;
                    } else if (moveDistance2 < this.pinchSpacing - 1.0f) {
                        float scaleRatio2 = moveDistance2 / this.pinchSpacing;
                        if (this.mPreview.zoomIndex > this.mPreview.zoomOffset) {
                            // Pinching in scales zoomIndex directly and floors it at zoomOffset.
                            // Example: index 20 with spacing shrinking from 300 to 270 px gives
                            // (int)(0.9 * 20) = 18.
                            this.mPreview.zoomIndex = (int) (scaleRatio2 * this.mPreview.zoomIndex);
                            if (this.mPreview.zoomIndex < this.mPreview.zoomOffset) {
                                this.mPreview.zoomIndex = this.mPreview.zoomOffset;
                            }
                            if (this.mPreview.zoomIndex < 0.67d * this.mPreview.maxZoom) {
                                this.zoomText.setTextColor(-1);
                            } else {
                                this.zoomText.setTextColor(-65536);
                            }
                            moveDistance = this.mPreview.applyZoom(this.mPreview.zoomIndex);
                            if (moveDistance >= 0.0f) {
                                this.zoomText.setText("\u2295" + (Math.round(10.0f * moveDistance) / 10.0f) +  "x");
                            }
                        }
                        this.pinchSpacing = moveDistance2;
                        break;
                    }
                } else if (this.tapPending) {
                    float curX = event.getX();
                    float curY = event.getY();
                    // The drag test uses the sum of the x and y distances. Moving 3 px right and 3
                    // px down gives 6, which exceeds 5 and cancels the tap, and the start point
                    // then moves to the current position.
                    if (Math.abs(curX - this.touchStartX) + Math.abs(curY - this.touchStartY) > 5.0f) {
                        this.touchStartX = curX;
                        this.touchStartY = curY;
                        this.tapPending = false;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count drops as extra fingers lift, and ACTION_UP for the last finger resets
                // it to 0.
                this.pointerCount--;
                break;
            // A second finger ends any tap and sets the pinch baseline from the first two
            // pointers, so the first ACTION_MOVE compares against it.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.pointerCount++;
                this.tapPending = false;
                this.pinchSpacing = getFingerSpacing(event);
                break;
        }
        return true;
    }


    /**
     * Checks the six permissions the app needs and calls loaddata only when all are granted.
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 exactly when none is
     * denied; two denials give -2. If the system suggests a rationale for any of them, a
     * persistent Snackbar offers to request them. Otherwise they are requested at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE))
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                Snackbar.make(findViewById(android.R.id.content), "Please Grant All Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            public void onClick(View v) {
                                // The array order fixes each result's index in
                                // onRequestPermissionsResult: 0 read storage, 1 fine location, 2
                                // write storage, 3 coarse location, 4 camera, 5 network state.
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE}
                                        ,
                                        PERMISSIONS_MULTIPLE_REQUEST);

                            }
                        }).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE}
                        , PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            loaddata();
        }

    }


    /**
     * Continues setup with loaddata only when all six requested permissions come back granted,
     * reading each result by its index in the request array. Otherwise a persistent Snackbar
     * offers to ask again and setup stays pending. An empty result array does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0) {
                    boolean locationPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalFile = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocationPermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean camera = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean network = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    if (locationPermission && readExternalFile && writeExternalFile && coarseLocationPermission && camera && network) {
                        loaddata();
                    } else {

                        Snackbar.make(findViewById(android.R.id.content),
                                "Please Grant Permissions to upload profile photo",
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    public void onClick(View v) {
                                        requestPermissions(
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                                                        Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE}
                                                ,
                                                PERMISSIONS_MULTIPLE_REQUEST);

                                    }
                                }).show();


                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
