/*
 * Shows a live camera preview on a SurfaceView and sets up the Camera for each photo, keeping
 * settings for each camera in the shared application object. The constructor and restartCamera run
 * the same setup chain: orientation, picture size, flash mode, focus mode, zoom, then the save
 * font size. Each apply step reads the array and index that the load step before it wrote into
 * globals, so that order must be kept. The surface callbacks attach the holder and restart the
 * preview, while touchFocus, applyZoom and the two takePicture overloads change parameters on the
 * running camera.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the holder's callback in the constructor and as the autofocus callback in
 * touchFocus.
 */
public final class CameraSurfaceView extends SurfaceView
    implements android.hardware.Camera.AutoFocusCallback, android.view.SurfaceHolder.Callback
{
	/**
	 * Degrees passed to Parameters.setRotation by updateDisplayOrientation, recomputed on each
	 * call.
	 */
	public int rotation;
	/**
	 * Stays -1 until applyWindowOrientation sets 0, 90 or 270; updateDisplayOrientation does
	 * nothing while it is -1.
	 */
	public int screenRotation;
    /**
     * The camera must already be open, and globals.cameraId must be the id it was opened with,
     * because every per-camera array in globals is indexed by it.
     */
    public CameraSurfaceView(Context context, Camera camera, Activity activity)
    {
        super(context);
        screenRotation = -1;
        capturing = false;
        zoomSupported = false;
        zoomOffset = 0;
        zoomIndex = 0;
        // -1 means no ratio has been read yet; applyZoom overwrites it whenever it applies a valid
        // index.
        zoomRatio = -1F;
        // The callbacks are created once here and reused for every takePicture call.
        shutterCallback = new ShutterCall(this);
        rawCallback = new NoopPictureCallback(this);
        jpegCallback = new PictureSaveCallback(this);
        this.context = context;
        this.activity = activity;
        this.camera = camera;
        resources = getResources();
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Older platform versions need the push-buffer type for a camera preview; later versions
        // ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        globals = (GlobalVariable)context.getApplicationContext();
        // applyWindowOrientation reads defaultOrientation to pick screenRotation, so this must run
        // first.
        defaultOrientation = getDeviceDefaultOrientation();
        applyWindowOrientation();
        // chooseBestPictureSize fills globals.supportedPictureSizes and the stored index, and
        // applyPictureSize reads both.
        chooseBestPictureSize(this.camera);
        applyPictureSize();
        // loadFlashModes may set globals.supportedFlashModes to null, and applyFlashMode then
        // skips.
        loadFlashModes(this.camera);
        applyFlashMode();
        applyFocusMode();
        initZoom();
        // If attaching fails here, surfaceCreated attaches the holder and starts the preview again
        // once the surface exists.
        try
        {
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        }
        catch(IOException ioexception) { }
        setSaveFontSize(globals.supportedPictureSizes[globals.pictureSizeIndexes[globals.cameraId]]);
        // Runs only when either stored view angle is zero, so angles that were already saved are
        // kept.
        if(globals.visibleAngleHorizontal == 0.0F || globals.visibleAngleVertical == 0.0F)
        {
            // This check stands apart from the chain below and only sets offsets; a "Redmi 7"
            // model then falls through to the last branch, which computes the angles and leaves
            // these offsets in place.
            if(Build.MODEL.indexOf("Redmi 7") != -1)
            {
                globals.angleOffsetPitch = -0.5F;
                globals.angleOffsetAngle = -1.8F;
            }
            // equals needs an exact model match, while the indexOf checks below match any model
            // string that contains the text.
            if(Build.MODEL.equals("GT-P3100"))
            {
                globals.visibleAngleHorizontal = 53.8F;
                globals.visibleAngleVertical = 40F;
                globals.angleOffsetPitch = 1.0F;
            } else
            if(Build.MODEL.equals("IN815"))
            {
                globals.visibleAngleHorizontal = 61.5F;
                globals.visibleAngleVertical = 40F;
                globals.angleOffsetPitch = -0.5F;
                globals.angleOffsetAngle = 1.0F;
            } else
            if(Build.MODEL.equals("P022"))
            {
                globals.visibleAngleHorizontal = 70.5F;
                globals.visibleAngleVertical = 45F;
                globals.angleOffsetPitch = 1.8F;
            } else
            if(Build.MODEL.indexOf("P024") != -1 || Build.MODEL.indexOf("P01M") != -1)
            {
                globals.visibleAngleHorizontal = 70.5F;
                globals.visibleAngleVertical = 45F;
            } else
            if(Build.MODEL.indexOf("ASUS_Z00E") != -1)
            {
                globals.visibleAngleHorizontal = 62.5F;
                globals.visibleAngleVertical = 40F;
                globals.angleOffsetPitch = -0.1F;
                globals.angleOffsetAngle = -1.0F;
            } else
            if(Build.MODEL.indexOf("ASUS_Z01BDA") != -1)
            {
                globals.visibleAngleHorizontal = 63.5F;
                globals.visibleAngleVertical = 40F;
            } else
            {
                // The reported angle is divided by 1.015 and rounded to one decimal, e.g. 60.0
                // gives 600 / 1.015 = 591.13, rounded to 591, stored as 59.1.
                globals.visibleAngleHorizontal = Math.round(10F * getCameraHorizontalViewAngle() / 1.015D) / 10F;
                // The vertical divisor depends on the API level, e.g. a reported 45.0 gives 450 /
                // 1.18 = 381.36, stored as 38.1, on API 26 and above.
                if(android.os.Build.VERSION.SDK_INT >= 26)
                    globals.visibleAngleVertical = Math.round(10F * getCameraVerticalViewAngle() / 1.18D) / 10F;
                else
                    globals.visibleAngleVertical = Math.round(10F * getCameraVerticalViewAngle() / 1.0625D) / 10F;
                // Any result outside 10..180 degrees is replaced by a fixed default.
                if(globals.visibleAngleHorizontal > 180F || globals.visibleAngleHorizontal < 10F)
                    globals.visibleAngleHorizontal = 62.50002F;
                if(globals.visibleAngleVertical > 180F || globals.visibleAngleVertical < 10F)
                    globals.visibleAngleVertical = 40.00002F;
            }
            // commit writes all five values at once, before the constructor returns;
            // angleOffsetAzimuth is written as it already was, since nothing above sets it.
            context.getSharedPreferences("UserDefault", Context.MODE_PRIVATE).edit().putFloat("VisibleAngle_Horizontal", globals.visibleAngleHorizontal).putFloat("VisibleAngle_Vertical", globals.visibleAngleVertical).putFloat("AngleOffset_Azimuth", globals.angleOffsetAzimuth).putFloat("AngleOffset_Pitch", globals.angleOffsetPitch).putFloat("AngleOffset_OffsetAngle", globals.angleOffsetAngle).commit();
        }
    }

    // Maps a normalized touch point to a square area in camera coordinates (-1000..1000)
    private static Rect buildFocusRect(float focusX, float focusY, float scale)
    {
        // The box is 300 units wide at scale 1 and 450 at 1.5. A touch at the centre (0.5, 0.5)
        // gives -150..150. Because right and bottom are measured from the clamped left and top,
        // the box keeps its full size at the low edges, e.g. x 0.0 gives -1000..-700. At the high
        // edges it is cut, e.g. x 1.0 gives 850..1000.
        int size = Float.valueOf(300F * scale).intValue();
        int half = size / 2;
        int left = clampCoordinate((int)(focusX * 2000F - 1000F) - half);
        int right = clampCoordinate(left + size);
        int top = clampCoordinate((int)(focusY * 2000F - 1000F) - half);
        int bottom = clampCoordinate(top + size);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Keeps a value within the -1000..1000 range that Camera.Area coordinates use.
     */
    private static int clampCoordinate(int coord)
    {
        if(coord > 1000)
            return 1000;
        if(coord < -1000)
            return -1000;
        else
            return coord;
    }

    /**
     * pictureSizeIndexes and flashModeIndexes are indexed by globals.cameraId, the same value passed to
     * Camera.open and getCameraInfo. A stored index other than -1 is reused without rechecking the
     * new list.
     */
    private Camera.Size chooseBestPictureSize(Camera tmpCamera)
    {
        // The list is copied into globals so that applyPictureSize and setSaveFontSize can index
        // it later.
        List<Camera.Size> supportedPictureSizes = tmpCamera.getParameters().getSupportedPictureSizes();
        globals.supportedPictureSizes = new Camera.Size[supportedPictureSizes.size()];
        supportedPictureSizes.toArray(globals.supportedPictureSizes);
        if(globals.pictureSizeIndexes[globals.cameraId] != -1)
            return globals.supportedPictureSizes[globals.pictureSizeIndexes[globals.cameraId]];
        int selected = 0;
        // best tracks the largest area that qualifies, e.g. with sizes 4000x3000, 2048x1536 and
        // 1600x1200 and a limit of at least 3145728, it ends at the index of 2048x1536.
        int best = -1;
        // Largest size not above 3 MP and not above the configured pixel limit
        for(int i = 0; i < globals.supportedPictureSizes.length; i++)
        {
            // 3145728 = 2048 x 1536. maxRecommendedPixels acts as an extra pixel limit. If no size
            // qualifies, index 0 is used.
            if(globals.supportedPictureSizes[i].width * globals.supportedPictureSizes[i].height <= 3145728
                    && globals.supportedPictureSizes[i].width * globals.supportedPictureSizes[i].height <= globals.maxRecommendedPixels
                    && (best == -1 || globals.supportedPictureSizes[i].width * globals.supportedPictureSizes[i].height > globals.supportedPictureSizes[best].width * globals.supportedPictureSizes[best].height))
                best = i;
        }
        if(best != -1)
            selected = best;
        // Storing the choice makes later calls for this camera id return early, without searching
        // again.
        globals.pictureSizeIndexes[globals.cameraId] = selected;
        return globals.supportedPictureSizes[selected];
    }

    private void loadFlashModes(Camera tmpCamera)
    {
        List supportedFlashModes = tmpCamera.getParameters().getSupportedFlashModes();
        // A null list means this camera has no flash control; the index is set to -1 and the array
        // to null, so applyFlashMode does nothing.
        if(supportedFlashModes == null)
        {
            globals.supportedFlashModes = null;
            globals.flashModeIndexes[globals.cameraId] = -1;
            return;
        }
        globals.supportedFlashModes = new String[supportedFlashModes.size()];
        supportedFlashModes.toArray(globals.supportedFlashModes);
        // Only an unset index is moved to the first mode; any earlier choice is kept.
        if(globals.flashModeIndexes[globals.cameraId] == -1)
            globals.flashModeIndexes[globals.cameraId] = 0;
    }

    /**
     * Picks the first of continuous-picture, infinity and auto that the camera lists. If none is
     * listed, the focus mode is left as it is. touchFocus switches to auto, and in this file only
     * the constructor and restartCamera call this method again.
     */
    private void applyFocusMode()
    {
        Camera.Parameters parameters = camera.getParameters();
        List supportedFocusModes = parameters.getSupportedFocusModes();
        if(supportedFocusModes.contains("continuous-picture"))
        {
            parameters.setFocusMode("continuous-picture");
            camera.setParameters(parameters);
        } else
        if(supportedFocusModes.contains("infinity"))
        {
            parameters.setFocusMode("infinity");
            camera.setParameters(parameters);
        } else
        if(supportedFocusModes.contains("auto"))
        {
            parameters.setFocusMode("auto");
            camera.setParameters(parameters);
        }
    }
    // While screenRotation is -1 (not known yet, in sensor mode) the camera is left as it is.
    private void updateDisplayOrientation()
    {
    	if (null != camera && screenRotation != -1)
    	{
    		Camera.CameraInfo info = new Camera.CameraInfo();
    		Camera.getCameraInfo(globals.cameraId, info);
    		// A front camera's preview is mirrored, so its display orientation is computed from
    		// the sum of the angles and then inverted.
    		boolean mirror = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    		int angle = info.orientation;
    		if (mirror)
    		{
    			// E.g. a back camera with orientation 90 and screenRotation 0 gives a rotation and
    			// display orientation of 90. A front camera with orientation 270 and
    			// screenRotation 0 gives rotation 270 and display orientation (360 - 270) % 360 =
    			// 90.
    			rotation = (angle + 360 + screenRotation) % 360;
    		}
    		else
    		{
    			rotation = (angle + 360 - screenRotation) % 360;
    		}
    		if (mirror) {
    			displayOrientation = (angle + screenRotation) % 360;
    			displayOrientation = (360 - displayOrientation) % 360;
    		} else {
    			displayOrientation = (angle - screenRotation + 360) % 360;
    		}
    		camera.setDisplayOrientation(displayOrientation);
    		Camera.Parameters parameters = camera.getParameters();
    		parameters.setRotation(rotation);
    		// screenRotation 0 or 180 sends "landscape", and 90 or 270 sends "portrait".
    		if ((screenRotation % 180) == 0)
    		{
    			parameters.set("orientation", "landscape");
    		}
			else
			{
				parameters.set("orientation", "portrait");
			}
    		camera.setParameters(parameters);
    	}
    }

    /**
     * Returns the zoom as a multiple, e.g. a list entry of 150 gives 1.5. It returns -9 when zoom
     * is unsupported and -10 when the index is outside 0..maxZoom. An argument of -1 reads back
     * the camera's current zoom instead of setting a new one.
     */
    public final float applyZoom(int tmpZoomIndex)
    {
        if(!zoomSupported)
            return -9F;
        android.hardware.Camera.Parameters parameters = camera.getParameters();

        // zoomIndex takes the requested value even when it then fails the range check.
        if(tmpZoomIndex == -1)
            zoomIndex = parameters.getZoom();
        else
            zoomIndex = tmpZoomIndex;

        if(zoomIndex >= 0 && zoomIndex <= maxZoom)
        {
            parameters.setZoom(zoomIndex);
            camera.setParameters(parameters);

            zoomRatio = (float)((double)((Integer)zoomRatios.get(zoomIndex)).intValue() / 100D);
            return zoomRatio;
        } else
        {
            return -10F;
        }
    }

    /**
     * After this, only touchFocus, hasAutoFocus, restartPreview and applyWindowOrientation check for
     * a null camera.
     */
    public final void release()
    {
        // The camera must not be null here; any method after this that uses the camera without a
        // null check will throw.
        camera.release();
        camera = null;
    }

    /**
     * Same as the PhotoSaver overload except for which saver field is stored.
     */
    public final void takePicture(OverlayView overlay, FullPhotoSaver saver, ImageButton shutter)
    {
        // The overlay, saver and button are kept in fields so that the picture callbacks can reach
        // them after this call returns; capturing stays true in this file until another object
        // clears it.
        captureOverlay = overlay;
        fullPhotoSaver = saver;
        shutterButton = shutter;
        capturing = true;

        // GPS tags are set only when the overlay has a location; a missing altitude is written as
        // 0.
        if(captureOverlay.hasLocation)
        {
            android.hardware.Camera.Parameters parameters = camera.getParameters();

            parameters.setGpsLatitude(captureOverlay.location.getLatitude());
            parameters.setGpsLongitude(captureOverlay.location.getLongitude());
            parameters.setGpsProcessingMethod(captureOverlay.location.getProvider());

            if(captureOverlay.location.hasAltitude())
                parameters.setGpsAltitude(captureOverlay.location.getAltitude());
            else
                parameters.setGpsAltitude(0.0D);

            // Location time is in milliseconds and setGpsTimestamp takes seconds, so it is divided
            // by 1000; a time of 0 leaves the timestamp unset.
            if(captureOverlay.location.getTime() != 0L)
                parameters.setGpsTimestamp(captureOverlay.location.getTime() / 1000L);

            camera.setParameters(parameters);
        }

        // Both branches pass jpegCallback to receive the JPEG data; only whether shutterCallback
        // is passed depends on pictureSound.
        if(globals.pictureSound)
        {
            camera.takePicture(shutterCallback, null, jpegCallback);
            return;
        } else
        {
            camera.takePicture(null, null, jpegCallback);
            return;
        }
    }

    public final void takePicture(OverlayView overlay, PhotoSaver saver, ImageButton shutter)
    {
        captureOverlay = overlay;
        // Only photoSaver is set here; fullPhotoSaver keeps whatever an earlier call stored.
        photoSaver = saver;
        shutterButton = shutter;
        capturing = true;

        if(captureOverlay.hasLocation)
        {
            android.hardware.Camera.Parameters parameters = camera.getParameters();

            parameters.setGpsLatitude(captureOverlay.location.getLatitude());
            parameters.setGpsLongitude(captureOverlay.location.getLongitude());
            parameters.setGpsProcessingMethod(captureOverlay.location.getProvider());

            if(captureOverlay.location.hasAltitude())
                parameters.setGpsAltitude(captureOverlay.location.getAltitude());
            else
                parameters.setGpsAltitude(0.0D);

            if(captureOverlay.location.getTime() != 0L)
                parameters.setGpsTimestamp(captureOverlay.location.getTime() / 1000L);

            camera.setParameters(parameters);
        }

        if(globals.pictureSound)
        {
            camera.takePicture(shutterCallback, null, jpegCallback);
            return;
        } else
        {
            camera.takePicture(null, null, jpegCallback);
            return;
        }
    }

    /**
     * x and y are fractions of the view from 0 to 1, which buildFocusRect maps onto -1000..1000.
     * The method returns false only when there is no camera. onAutoFocus ignores the result, and
     * the focus mode stays auto afterwards.
     */
    public final boolean touchFocus(float x, float y)
    {
        if(camera == null)
            return false;
        // Any pending autofocus is cancelled before the new areas are set.
        camera.cancelAutoFocus();

        Rect focusRect = buildFocusRect(x, y, 1.0F);
        // Metering uses a box 1.5 times the size of the focus box around the same point.
        Rect meteringRect = buildFocusRect(x, y, 1.5F);

        android.hardware.Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode("auto");

        // Areas are set only when the camera reports that it supports at least one, each with the
        // highest weight, 1000.
        if(parameters.getMaxNumFocusAreas() > 0)
        {
            List focusList = new ArrayList();
            android.hardware.Camera.Area focusArea = new android.hardware.Camera.Area(focusRect, 1000);
            focusList.add(focusArea);
            parameters.setFocusAreas(focusList);
        }

        if(parameters.getMaxNumMeteringAreas() > 0)
        {
            List meteringList = new ArrayList();
            android.hardware.Camera.Area meteringArea = new android.hardware.Camera.Area(meteringRect, 1000);
            meteringList.add(meteringArea);
            parameters.setMeteringAreas(meteringList);
        }

        camera.setParameters(parameters);
        camera.autoFocus(this);

        return true;
    }

    public final void applyPictureSize()
    {
        android.hardware.Camera.Parameters parameters = camera.getParameters();
        // Needs chooseBestPictureSize to have filled the array and index for the current camera
        // id.
        android.hardware.Camera.Size size = globals.supportedPictureSizes[globals.pictureSizeIndexes[globals.cameraId]];
        parameters.setPictureSize(size.width, size.height);

        camera.setParameters(parameters);
    }

    public final void initZoom()
    {
        android.hardware.Camera.Parameters parameters = camera.getParameters();
        // When zoom is unsupported, maxZoom and zoomRatios keep their previous values, and
        // applyZoom returns -9 without reading them.
        zoomSupported = parameters.isZoomSupported();

        if(zoomSupported)
        {
            maxZoom = parameters.getMaxZoom();
            zoomRatios = parameters.getZoomRatios();

            // -1 makes applyZoom read the camera's current zoom, so zoomIndex and zoomRatio match
            // the new camera.
            applyZoom(-1);
        }
    }

    /**
     * True only when the camera exists and lists the auto focus mode.
     */
    public final boolean hasAutoFocus()
    {
        if(camera != null)
        {
            List focusList = camera.getParameters().getSupportedFocusModes();

            if(focusList.contains("auto"))
            {
                return true;
            }
        }

        return false;
    }

    public final void onAutoFocus(boolean success, Camera camera)
    {
    }

    public final void applyFlashMode()
    {
        if(globals.supportedFlashModes != null)
        {
            android.hardware.Camera.Parameters parameters = camera.getParameters();

            // Uses the stored index for this camera id, which loadFlashModes set to 0 or kept from
            // an earlier choice.
            parameters.setFlashMode(globals.supportedFlashModes[globals.flashModeIndexes[globals.cameraId]]);
            camera.setParameters(parameters);
        }
    }

    /**
     * The camera must not be null. This opens whichever camera globals.cameraId names, which may
     * differ from the one released, and reruns the constructor's setup chain on it. It attaches
     * the holder but does not start the preview.
     */
    public final void restartCamera()
    {
        camera.release();
        camera = Camera.open(globals.cameraId);
        // getCameraInfo runs for globals.cameraId, so the orientation is computed for the newly
        // opened camera.
        updateDisplayOrientation();

        chooseBestPictureSize(camera);
        applyPictureSize();

        loadFlashModes(camera);
        applyFlashMode();

        applyFocusMode();
        initZoom();
        setSaveFontSize(globals.supportedPictureSizes[globals.pictureSizeIndexes[globals.cameraId]]);

        try
        {
            camera.setPreviewDisplay(surfaceHolder);
        }
        catch(IOException ioexception)
        {
            Toast.makeText(getContext(), resources.getString(R.string.ErrorMsg_CameraPreview), Toast.LENGTH_LONG).show();
        }
    }

    public final void restartPreview()
    {
        if(camera != null)
        {
            camera.stopPreview();
            updateDisplayOrientation();
            camera.startPreview();
        }
    }

    /**
     * Degrees as reported by the camera parameters; the constructor scales and bounds this value.
     */
    public final float getCameraHorizontalViewAngle()
    {
        return camera.getParameters().getHorizontalViewAngle();
    }

    public final float getCameraVerticalViewAngle()
    {
        return camera.getParameters().getVerticalViewAngle();
    }

    public final int getDeviceDefaultOrientation()
    {
        int displayRotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        android.content.res.Configuration configuration = getResources().getConfiguration();
        // Returns ORIENTATION_LANDSCAPE when the device's natural orientation is landscape:
        // rotation 0 or 180 with a landscape configuration, or 90 or 270 with a portrait
        // configuration. Otherwise returns ORIENTATION_PORTRAIT.
        if((displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) && configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            return Configuration.ORIENTATION_LANDSCAPE;
        else
            return Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * On a device whose natural orientation is landscape, portrait maps to screenRotation 270 and
     * landscape to 0. On a device whose natural orientation is portrait, portrait maps to 0 and
     * landscape to 90.
     */
    @SuppressLint({"WrongConstant"})
	public final void applyWindowOrientation()
    {
        // Only orientationNo 1 (landscape) and 2 (portrait) change anything. Other values leave
        // screenRotation as it was, -1 after construction.
        if(camera != null)
            if(defaultOrientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if(globals.orientationNo == 2)
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    screenRotation = 270;
                    updateDisplayOrientation();
                } else
                if(globals.orientationNo == 1)
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    screenRotation = 0;
                    updateDisplayOrientation();
                }
            } else
            if(globals.orientationNo == 2)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                screenRotation = 0;
                updateDisplayOrientation();
            } else
            if(globals.orientationNo == 1)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                screenRotation = 90;
                updateDisplayOrientation();
            }
    }

    public final void setSaveFontSize(Camera.Size size)
    {
    	{
    		// One eighth of (shorter side / 4 - 24), with a floor of 12. E.g. 2048x1536 gives (384
    		// - 24) / 8 = 45, and 640x480 gives (120 - 24) / 8 = 12.
    		int tempInt = (((size.width > size.height) ? size.height : size.width) / 4 - 24) / 8;
    		if(tempInt <= 12)
    		{
    			globals.saveFontSize = 12;
    		} else
    		{
    			globals.saveFontSize = tempInt;
    		}
    	}
    }

    /**
     * Preview must stop before the display is reattached. Exceptions from stopping cover a preview
     * that is not running; a preview that cannot start again is reported.
     */
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Nothing is done until the holder has a surface.
        if(surfaceHolder.getSurface() == null)
            return;

        try
        {
            camera.stopPreview();
        }
        catch(Exception exception) { }

        try
        {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        }
        catch(Exception exception)
        {
            Toast.makeText(getContext(), resources.getString(R.string.ErrorMsg_CameraPreview), Toast.LENGTH_LONG).show();
        }
    }

    public final void surfaceDestroyed(SurfaceHolder holder)
    {
    }

    /**
     * Only an IOException is caught here; any other exception from the camera propagates to the
     * caller.
     */
    public final void surfaceCreated(SurfaceHolder holder)
    {
        try
        {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
        catch(IOException ioexception)
        {
            Toast.makeText(getContext(), resources.getString(R.string.ErrorMsg_CameraPreview), Toast.LENGTH_LONG).show();
        }
    }

    private Context context;
    private Activity activity;
    /**
     * Set to null by release and replaced by restartCamera.
     */
    public Camera camera;
    Resources resources;
    public SurfaceHolder surfaceHolder;
    GlobalVariable globals;
    private int defaultOrientation;
    /**
     * Set to true by both takePicture overloads.
     */
    public boolean capturing;
    private OverlayView captureOverlay;
    PhotoSaver photoSaver;
    FullPhotoSaver fullPhotoSaver;
    ImageButton shutterButton;
    public boolean zoomSupported;
    public float zoomRatio;
    public int zoomOffset;
    public int zoomIndex;
    public int maxZoom;
    /**
     * Zoom ratios in hundredths, e.g. 100 means 1x, indexed by zoomIndex in applyZoom.
     */
    List zoomRatios;
    android.hardware.Camera.ShutterCallback shutterCallback;
    android.hardware.Camera.PictureCallback rawCallback;
    android.hardware.Camera.PictureCallback jpegCallback;
    /**
     * Last value passed to setDisplayOrientation.
     */
    int displayOrientation;

}
