package ash.bruhadevtechsoft.angularcameraliteanglecamera;

import android.app.Application;
import android.hardware.Camera;

/**
 * One instance exists per app process, and its fields are plain unsynchronized memory. Values
 * reset to these defaults whenever the process restarts, since nothing here is persisted.
 */
public class GlobalVariable extends Application {
    public int previewWidth;
    public int previewHeight;
    public int displayRotation;
    public float tiltX;
    public float tiltY;
    /**
     * Package-private, like isCapturing and angleThreshold, so only classes in this package can
     * reach it.
     */
    int pendingAction;
  /**
   * Stays null until some code assigns it, so readers must handle null.
   */
  public String savedPhotoPath = null;
  boolean isCapturing = false;
  public int selectedCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
  public boolean soundEnabled = true;
  /**
   * Fixed length 4, so valid indices are 0 to 3. Elements start at 0.
   */
  public int [] levelOffsets = new int[4];
    public int [] levelValues = new int[4];
    public boolean gridVisible = true;
    public boolean showLevel = true;
    public boolean vibrateOnCapture = true;
    /**
     * Null until assigned, as is supportedPictureSizes. Check before iterating.
     */
    public String[] supportedFlashModes;
    public boolean autoFocus = true;
    public boolean showHistogram = true;
    public boolean saveLocation = true;
    public boolean autoRotate = true;
    public boolean keepScreenOn = true;
    public boolean flipPreview = false;
    public int pictureQuality;
    public int sensorDelay = 0;
    public int exposureIndex = 0;
    public int zoomLevel;
    public Camera.Size[] supportedPictureSizes;
    public boolean mirrorPreview = true;
    public int aspectIndex = 1;
    public int rotation;
    public int timerSeconds;
    public boolean hasPermission = false;
    public int orientationMode = 0;
    public float zoomFactor = 1f;
    float angleThreshold = 5f;
    public int jpegQuality = 12;
    public int burstCount = 0;
    public boolean isLandscape = false;
    public int selectedFilter = 0;
    public boolean isRecording = false;
    public boolean isLocked = false;
    public boolean isShutterPressed = false;
    public boolean showGuides = true;
    public float offsetX = 0f, offsetY = 0f, offsetZ = 0f;
    public int gridSize = 4;
    public boolean soundOnShutter = true;
    public boolean useLevelSensor = true;
    public int levelSmoothing = 12;
    public int fontSize = 0;
    public int textColorIndex = 11;
    public int bannerIndex = 0;
    public int lastSelectedIndex = 0;
    public int countdownSeconds = 5;
    public int delayIndex = 0;
    public int columns = 4;
    public int rows = 4;
    public int thumbnailSize = 128;
    public int scrollSpeed = 5;
    public int themeIndex = 0;
    public int languageIndex = 0;
    public String lastError = null;
    public int errorCount = 0;
    public int pendingRequestCode = -1;
    public boolean showHelp = true;
    public boolean showTips = true;
    public boolean enableLog = true;
    /**
     * The array holds 11 slots that all start as null, not empty strings.
     */
    public String[] labels = new String[11];
    public boolean enableSensor  = true;
    public boolean enableGrid = true;
    public boolean enableVibration  = true;
    public boolean enableSound = true;
    public boolean enableAnimation = true;
    public boolean enableFlash = true;
    public boolean enableTimer  = true;
    public int mode = 0;
    public boolean showFps = false;
    public boolean showGrid = false;
    public boolean showBattery = false;
    public boolean isPaused = false;
    public boolean isSaving = false;
    public boolean isPreviewing = false;
    public boolean isFocused = false;
    public boolean isFlashOn = false;
    public boolean isTimerRunning = false;
    public boolean isSettingsOpen = false;
    public boolean isLevelLocked = false;
}
