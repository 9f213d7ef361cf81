/*
 * Keeps the app's camera, sensor, overlay-text and file-saving settings as plain fields of an
 * Android Application subclass, so code holding the application instance reads and writes them
 * directly. The class has no methods, so nothing checks values or orders access. Each field starts
 * at its initializer, or at Java's default of zero, false or null where none is given.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import android.app.Application;
import android.hardware.Camera;

/**
 * Fields without an initializer, such as cameraCount, cameraId, savedLanguage and the two visible
 * angles, read as zero until a caller assigns them.
 */
public class GlobalVariable extends Application {
    public int cameraCount;
    public int cameraId;
    public int savedLanguage;
    public float visibleAngleHorizontal;
    public float visibleAngleVertical;
    /**
     * Package-private, like centralPointChecked and screenSize, so only classes in this package can
     * reach it.
     */
    int installVersionCode;
  /**
   * Starts as null, as lastPhotoPath does, so readers must handle the unset case before building
   * paths from it.
   */
  public String storageDirectory = null;
  boolean centralPointChecked = false;
  public int centralPoint = 0;
  public boolean pictureSound = true;
  /**
   * Both index arrays have four slots, all zero at creation, so readers can use indexes 0 to 3
   * without a null check but nothing beyond.
   */
  public int [] pictureSizeIndexes = new int[4];
    public int [] flashModeIndexes = new int[4];
    public boolean gpsEnabled = true;
    public boolean galleryEnabled = true;
    public boolean shutterEnabled = true;
    /**
     * Has no initializer and so stays null until assigned, as supportedPictureSizes does; readers
     * must expect null here.
     */
    public String[] supportedFlashModes;
    public boolean centralPointEnabled = true;
    public boolean gridEnabled = true;
    public boolean horizontalEnabled = true;
    public boolean azimuthEnabled = true;
    public boolean pitchLeftEnabled = true;
    public boolean pitchRightEnabled = false;
    public int previousCameraId;
    public int unitType = 0;
    public int gpsFormat = 0;
    public int azimuthFormat;
    public Camera.Size[] supportedPictureSizes;
    public boolean gpsDetect = true;
    public int orientationNo = 1;
    public int savedOrientationNo;
    public int pitchAngleFormat;
    public boolean orientationRotationBug = false;
    public int previewMode = 0;
    public float screenDensity = 1f;
    float screenSize = 5f;
    public int displayFontSize = 12;
    public int countDownTime = 0;
    public boolean keepCountDownStatus = false;
    public int userLanguage = 0;
    public boolean debugBug1 = false;
    public boolean debugBug2 = false;
    public boolean debugBug3 = false;
    public boolean uploadOrientationRotationBug = true;
    /**
     * Declares three float offsets on one line, each starting at zero.
     */
    public float angleOffsetAzimuth = 0f, angleOffsetPitch = 0f, angleOffsetAngle = 0f;
    public int sensorSensitivity = 4;
    public boolean uploadAngleOffset = true;
    public boolean uploadVisibleAngle = true;
    public int saveFontSize = 12;
    public int textColor = 0;
    public int textTransparency = 11;
    public int textStyle = 0;
    public int textFontFamily = 0;
    public int textSize = 5;
    public int textStrokeWidth = 0;
    public int textStrokeColor = 4;
    public int backgroundColor = 4;
    public int backgroundTransparency = 128;
    public int backgroundWidth = 5;
    public int backgroundHeight = 0;
    public int textCameraPreview = 0;
    public String lastPhotoPath = null;
    public int locationProviderState = 0;
    /**
     * Starts at -1, the only negative initializer in the class, so it differs from every field
     * left at the zero default.
     */
    public int maxRecommendedPixels = -1;
    public boolean showComment = true;
    public boolean showCommentTitle = true;
    public boolean keepLastComment = true;
    /**
     * Holds eleven slots, each null until filled, so every entry needs a null check before use.
     */
    public String[] comments = new String[11];
    public boolean showLatitude  = true;
    public boolean showLongitude = true;
    public boolean showAltitude  = true;
    public boolean showAccuracy = true;
    public boolean showAzimuth = true;
    public boolean showPitchAngle = true;
    public boolean showSaveTime  = true;
    public int dateTimeFormat = 0;
    public boolean useGpsTime = false;
    public boolean saveOriginal = false;
    public boolean saveTxtPhoto = false;
    public boolean saveTxtDay = false;
    public boolean saveTxtMonth = false;
    public boolean saveCsvPhoto = false;
    public boolean saveCsvDay = false;
    public boolean saveCsvMonth = false;
    public boolean saveCsv2Photo = false;
    public boolean saveCsv2Day = false;
    public boolean saveCsv2Month = false;
}
