/*
 * Runs the app's start screen: on first create it requests six permissions (storage, location,
 * camera, network state) on Android M and later, and once all are granted, or directly on older
 * versions, it opens MainActivity2. It also holds camera controls: cameraInit opens a camera by id
 * into a static Camera field, and the swap, capture and flash setters attach listeners that reopen
 * the camera, take a picture whose JPEG bytes the mPicture callback writes under the public
 * Pictures folder, or toggle flash. As location and sensor listener it turns location fixes into
 * coordinate text and rotation-vector events into pitch, tilt, azimuth and a compass bearing
 * label. The preview_active flag links capture and callback: a capture clears it, and the callback
 * or the next button press restarts the preview and sets it again.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CameraSurfaceView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements LocationListener, SensorEventListener {
    //    -------------------------------------variables---------------------------------------------------
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    /**
     * The one type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    //    ------------------------------------------------Camera variables----------------------------------------
    protected static Camera mCamera;
    /**
     * Swap and flash logic treat 0 as the back camera and 1 as the front camera.
     */
    protected static int cameraID;

    //    Direction compass variables................................
    String mBearingText;
    /**
     * Three gravity components and four rotation-vector entries, overwritten in place by each
     * matching sensor event.
     */
    float[] mGravityVectorData = new float[3];
    float[] mRotationVectorData = new float[4];
    /**
     * Compass heading in whole degrees, wrapped into 0 to 359 before it is bucketed into a bearing
     * label.
     */
    int mDirection;
    /**
     * Coordinates come from the last location fix; azimuth, pitchs and tilt hold degrees computed
     * from the rotation quaternion.
     */
    double azimuth,longitudes,latitudes,altitutes,pitchs,tilt;
    //------------------------------------------------widget----------------------------------------------
    TextView  longitute,latitute,altitute,accuracy,time,pitch,pitch2,button_setting,mTextViewBearing2;
    private Handler mHandler = new Handler();
//--------------------------------------Sensor variables----------------------------------------------
    Sensor mSensorMagnitude,mSensorGravity, mGameRotationMatrixSensor,mRotationMatrixSensor;
    SensorManager mSensorManager;
    float[] mMagneticFieldData;
    protected String TAG = "main activity",flashStatus = "off";
    private CameraSurfaceView mPreview;
    /**
     * Stays null until cameraInit sets it; the capture listener reads it to decide between taking
     * a picture and restarting the preview.
     */
    protected Boolean preview_active;
    /**
     * Holds the negated heading, e.g. a heading of 90 is stored as -90.
     */
    float mCurrentDegree = 0f;
    TextView mTextViewBearing;
    /**
     * One of the display rotation constants, refreshed on each configuration change.
     */
    int mScreenRotation;

    //    ----------------------------------------------------code starts-----------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Removing the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

//        setting main layout
        setContentView(R.layout.activity_main);
//region--------------------------------------resource id's---------------------------------------------------
        mTextViewBearing=findViewById(R.id.textViewBearing);
        // The header stays empty until the first rotation-vector event writes a bearing into it.
        mTextViewBearing.setText("");
        accuracy=findViewById(R.id.accuracy);
        longitute=findViewById(R.id.longitute);
        latitute=findViewById(R.id.latitute);
        altitute=findViewById(R.id.altitute);
        time=findViewById(R.id.time);
        pitch=findViewById(R.id.pitch);
        pitch2=findViewById(R.id.pitch2);
        button_setting=findViewById(R.id.button_setting);
        mTextViewBearing2=findViewById(R.id.textViewBearing2);

//------------------------------------------------permission checked-------------------------------------

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            checkPermission();
        }
        else {
            loaddata();
        }

    }

    private void loaddata() {
        // The new screen is started without finishing this one, so going back returns here.
        Intent myIntent = new Intent(this, MainActivity2.class);
        this.startActivity(myIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //------------------------------------Camera initilize-----------------
    public void cameraInit(int id) {

        // The camera held so far is freed first, or it could not be opened again later.
        if (mCamera != null) {
            mCamera.release();
        }
        //Get an instance of camera
        mCamera = getCameraInstance(id);
        if (mCamera == null) {
            // As on the camera screen, a camera that cannot be opened ends this screen.
            Toast.makeText(this, getResources().getString(R.string.ErrorMsg_OpenCamera), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // save current ID
        cameraID = id;
        //create instance of preview class
        mPreview = new CameraSurfaceView(this, mCamera, this);

//        preview is visible at init so camera is in preview mode
        preview_active = true;

        Log.i(TAG, "preview initilized");
    }

    //-----------------------------------------onclick functions--------------------------------

    public void setCameraSwapButton() {
        // The listener removes the current preview view, reopens the other camera through
        // cameraInit and adds the new preview back; cameraID 0 moves to 1 and any other value
        // moves to 0.
        Button button_swap = (Button) findViewById(R.id.button_swap);
        button_swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //get instance of views that need to be changed
                FrameLayout currentFrameView = (FrameLayout) findViewById(R.id.camera_preview);
                currentFrameView.removeView(mPreview);

                if (cameraID == 0) {
                    //                if currently back facing then go to front
                    cameraInit(1);
                    // toggleFlash does nothing on camera 1, so the flash state and button label
                    // are reset here to match the front camera.
                    flashStatus = "off";
                    Log.i(TAG, "flash off");
                    Button button_flash = (Button) findViewById(R.id.button_flash);
                    button_flash.setText("Turn Flash On");
                } else {
                    //                else front camera then switch to back
                    cameraInit(0);
                }
//              after reinit then add reinit preview to frame
                currentFrameView.addView(mPreview);


            }
        });
    }

    public void setPictureButton() {
        // Attaches the shutter listener; mCamera must already be open through cameraInit before it
        // is pressed.
        Button button_capture = (Button) findViewById(R.id.button_capture);
        button_capture.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // While the preview is live a press plays a sound,
                                                  // calls takePicture and clears preview_active at
                                                  // once; a press while it is false restarts the
                                                  // preview instead.
                                                  if (preview_active) {
                                                      //If preview currently active then store image and set mode to disbable

                                                      //------------playing sound
                                                      final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.camera);
                                                      mp.start();
                                                      // Each press creates its own player, and this
                                                      // completion listener stops and releases it once the
                                                      // sound ends.
                                                      mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                                          @Override
                                                          public void onCompletion(MediaPlayer mp) {
                                                              mp.stop();
                                                              mp.release();

                                                          }
                                                      });
                                                      //------------------------------------------------

                                                      mCamera.takePicture(null, null, mPicture);
//                                                      set mode to camera don't move state
                                                      preview_active = false;
                                                  } else {
                                                      // takePicture leaves the preview stopped, and the
                                                      // callback only restarts it after a file is written,
                                                      // so this branch resumes it after a failed save.
                                                      mCamera.stopPreview();
                                                      mCamera.startPreview();
                                                      preview_active = true;
                                                  }
                                              }
                                          }
        );
    }

    public void setFlashButton() {

        // Each press of the flash button goes through toggleFlash, which reads and writes the
        // camera parameters.
        Button button = (Button) findViewById(R.id.button_flash);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                call function which toggle flash
                toggleFlash();
            }
        });

    }

//------------------------------toggle flash---------------------
//--------------------FUNCTION toggle flash------------
    public void toggleFlash() {
        // if front camera then abort
        if(cameraID==1){
            return;
        }

       // Parameters are read as a copy; changes made to it below take effect only when passed back
       // through setParameters.
       Camera.Parameters p = mCamera.getParameters();
        // A camera without flash hardware reports no flash mode, so there is nothing to toggle.
        if (p.getFlashMode() == null) {
            return;
        }
        Button button_flash = (Button) findViewById(R.id.button_flash);

    // Only the mode "on" is switched off; any other mode, such as "off" or "auto", is switched to
    // on, and flashStatus and the label follow.
    if(p.getFlashMode().contentEquals("on")){
        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        flashStatus = "off";
        Log.i(TAG, "flash off");
        button_flash.setText("Turn Flash On");
    }
    else{
        p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        Log.i(TAG, "flash on");
        flashStatus = "on";
        button_flash.setText("Turn Flash Off");
    }

    mCamera.setParameters(p);
    }
    //------------------------------------aCamera utils ----------------------------------
    public static Camera getCameraInstance(int id) {
        // Camera.open throws a RuntimeException when the camera is in use or the id does not
        // exist; catching it turns that case into a null result, which cameraInit then handles.
        Camera c = null;
        try {
            c = Camera.open(id); // attempt to get a Camera instance
            Log.i("camera util", "camera opened");
        } catch (Exception e) {
            Log.e("camera init", "camera unavailable");
            // Camera is not available (in use or does not exist)

        }
        return c; // returns null if camera is unavailable
    }

    //------------------if picture taken then handle it--------------------------------------
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        // takePicture passes this object as its third argument, the JPEG callback, so data holds
        // the compressed image bytes.
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i("TAG", "picture taken");

//            get path to external storage
            File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            // Returning here leaves the preview stopped and preview_active false, so the next
            // shutter press restarts the preview.
            if (pictureFile == null) {
                Log.d(TAG, "Error creating media file, check storage permissions");
                return;
            }

//            check if data is valid
            if (data.length == 0) {
                // Empty data is only logged; execution goes on and a zero-byte file is still
                // written.
                Log.d(TAG, "No picture data recived");
            }

            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);

                // The finally block closes the stream even when write throws, and that exception
                // then reaches the catch clauses below.
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }

//                check if file save correctly
                if (!pictureFile.exists()) {
                    Log.d("TAG", "File not saved correctly");
                } else {
                    //                        take out of non move state and reinit the preview
                    mCamera.stopPreview();
                    mCamera.startPreview();
                    preview_active = true;
                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so Java requires it to be
                // caught before the broader clause.
                Log.d(TAG, "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
            }

        }
    };


    //---------------------get path to store captured photos---------------------------------

    private static File getOutputMediaFile(int type) {
        // Photos go to an "AngularCamera" folder inside the shared public Pictures directory.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AngularCamera");
        if (!mediaStorageDir.exists()) {
            // mkdir makes only the last folder; if it still does not exist, mkdirs also creates
            // missing parents, and null is returned if both fail.
            mediaStorageDir.mkdir();
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Names follow IMG_ plus year, month, day, underscore, hours, minutes, seconds plus .jpg,
        // so two captures within the same second get the same name and the later stream replaces
        // the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mImageName = "IMG_" + timeStamp + ".jpg";
        File mediaFile;
        String imageStoragePath = mediaStorageDir.getPath() + File.separator + mImageName;

        // Any type other than MEDIA_TYPE_IMAGE yields null, which the picture callback treats as a
        // storage failure.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(imageStoragePath);
            Log.d("photo save", "Saved in: " + imageStoragePath);
        } else {
            return null;
        }

        return mediaFile;
    }


    //    ---------------------------------location listener--------------------------------------------
    @SuppressLint("SetTextI18n")
    @Override
    public void onLocationChanged(@NonNull Location location) {
        // The fix is copied into fields first, then formatted into the three text views.
        longitudes=location.getLongitude();
        latitudes=location.getLatitude();
        altitutes=location.getAltitude();
        // Up to six decimals, and the integer part is not cut, e.g. -122.4194155 shows as
        // "-122.419416" and 77.5 as "77.5".
        longitute.setText("longitute : "+new DecimalFormat("##.######").format(longitudes));
        latitute.setText("latitute : "+new DecimalFormat("##.######").format(latitudes));
        // Two decimals plus a metre suffix, e.g. an altitude of 915.678 shows as "915.68m".
        altitute.setText("altitute : "+new DecimalFormat("##.##").format(altitutes) +"m");
    }
    /**
     * The provider and status callbacks are required by LocationListener and do nothing here.
     */
    @Override
    public void onProviderDisabled(@NonNull String provider) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    //    ---------------------------------sensor listener--------------------------------------------
    @SuppressLint("SetTextI18n")
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Reads four components with the scalar part last (a, b, c = x, y, z; d = w). Gravity and
        // magnetic field events carry three values and skip this part.
        if (event.values.length >= 4) {
            // The cloned values are widened to doubles; only the first four are used even when the
            // event carries more.
            double[] q = convertFloatsToDoubles(event.values.clone());


    //        normalising quaternion
            double norm = Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3]);
            q[0]/=norm;
            q[1]/=norm;
            q[2]/=norm;
            q[3]/=norm;


            double a = q[0], b = q[1], c = q[2], d = q[3];

    //        quaternion to euler angles, converted to degrees
            double pitchAngle = Math.atan2 (2.0 * (d*a + b*c), 1.0 - 2.0 * (a*a + b*b));

    //        clamp to +-90 degrees when the asin argument leaves its range
            if (Math.abs(2.0 * (d*b - c*a)) >= 1.0)
                tilt = Math.copySign(Math.PI / 2.0, 2.0 * (d*b - c*a));
            else
                tilt = Math.asin(2.0 * (d*b - c*a));
            // 57.29577951308232 is 180 divided by pi, the number of degrees in one radian.
            pitchs=pitchAngle*57.29577951308232;
            tilt=tilt*57.29577951308232;
            // Whole values drop their decimals in this format, e.g. 30.0 shows as "30°".
            pitch.setText("pitch : "+new DecimalFormat("##.##").format(pitchs)+"°"+" ("+new DecimalFormat("##.##").format(tilt)+"°"+")");
            pitch2.setText(new DecimalFormat("##.##").format(pitchs)+"°"+"\n" +" ("+new DecimalFormat("##.##").format(tilt)+"°"+")");


            // Rotation about the z axis; for the unit quaternion (0, 0, 0.7071, 0.7071) this is
            // atan2(1, 0), i.e. 90 degrees.
            double yaw = Math.atan2(2.0 * (q[3] * q[2] + q[0] * q[1]), 1 - 2.0 * (q[1] * q[1] + q[2] * q[2]));
            azimuth=yaw*57.29577951308232;
        }

//-------------------------------------------------------------------------------------
        float mSensorEastPositiveAnglePositive = (float) Math.toRadians(25);
        float mSensorEastPositiveAngleNegative = (float) Math.toRadians(155);



        //------------------------------------Rotation matrix-----------------------------------------------
              if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR || event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
                 // Copies the first four values; the rotation matrix is then built from this
                 // stored vector.
                 System.arraycopy(event.values, 0, mRotationVectorData, 0, mRotationVectorData.length);
                  float[] R = new float[9];
                  float[] adjustedRotationMatrix = new float[9];
                 // R is the 3x3 rotation matrix in row order, so R[8] is the cosine of the angle
                 // between the device z axis and the world z axis.
                 SensorManager.getRotationMatrixFromVector(R, mRotationVectorData);
                  float[] orientation = new float[3];
//                angle between the device z axis and the world z axis
                float angle1 = (float)Math.acos(R[8]);

                 // Within 25 degrees of face up or face down the plain orientation is used;
                 // otherwise the axes are remapped for an upright device, e.g. upright gives R[8]
                 // near 0, angle1 near 1.571, so the remap branch runs.
                 if (angle1 < mSensorEastPositiveAnglePositive || angle1 > mSensorEastPositiveAngleNegative){
                     SensorManager.getOrientation(R, orientation);
                 }
                 else{
                    SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Z, adjustedRotationMatrix);
                      SensorManager.getOrientation(adjustedRotationMatrix, orientation);
                }
                  // orientation[0] is the azimuth in radians from -pi to pi; the int cast drops
                  // the fraction toward zero.
                  mDirection = (int) Math.toDegrees(orientation[0]);
                  Math.toDegrees(orientation[2]);

                  // Negative headings are wrapped, e.g. -30 becomes 330.
                  if (mDirection < 0 ) {
                       mDirection = mDirection + 360;
                   }
              mCurrentDegree = -mDirection;
                 // Each label covers a 45-degree sector, with N split across 337.5 to 360 and 0 to
                 // 22.5; since mDirection is an int the half-degree edges are never hit, so 330
                 // gives NW and 100 gives E.
                 if (360 >= mDirection && mDirection >= 337.5) {
                         mBearingText="N";
                     } else if (0 <= mDirection && mDirection <= 22.5) {
                         mBearingText="N";
                     } else if (22.5 < mDirection && mDirection < 67.5) {
                         mBearingText="NE";
                     } else if (67.5 <= mDirection && mDirection <= 112.5) {
                         mBearingText="E";
                     } else if (112.5 < mDirection && mDirection < 157.5) {
                         mBearingText="SE";
                     } else if (157.5 <= mDirection && mDirection <= 202.5) {
                         mBearingText="S";
                     } else if (202.5 < mDirection && mDirection < 247.5) {
                         mBearingText="SW";
                     } else if (247.5 <= mDirection && mDirection <= 292.5) {
                         mBearingText="W";
                     } else if (292.5 < mDirection && mDirection < 337.5) {
                         mBearingText="NW";
                     }
            // The second view shows the short form, e.g. "330°NW", and the header then gets the
            // same text with an "AZimuth : " prefix.
            mTextViewBearing2.setText(""+mDirection+"\u00b0"+mBearingText);
                mBearingText = "AZimuth : " + mDirection + "\u00b0"+ mBearingText;

//            update header change
                mTextViewBearing.setText(mBearingText);

           }
              else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                 // Gravity events only store their three values; they update no view.
                 System.arraycopy(event.values, 0, mGravityVectorData, 0, mGravityVectorData.length);
              }
              else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                 // Magnetic field values are cloned into a fresh array each event and update no
                 // view.
                 mMagneticFieldData = event.values.clone();
              }

    }

    //-------------function for converting float to double----------------------
    private double[] convertFloatsToDoubles(float[] input) {
        // A null input yields null; otherwise each float is widened into a new array of the same
        // length.
        if (input == null) {
            return null;
        }
        double[] output = new double[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = input[i];
        }
        return output;
    }

    //    -------------------sensor accuracy changes-------------------------------------
    @SuppressLint("SetTextI18n")
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy1) {
        // Shows the accuracy value the framework passes for the sensor whose accuracy changed.
        accuracy.setText("accuracy : "+accuracy1 +"m");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
//        updating screen rotation
        mScreenRotation = getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is static, so it stays held after this screen unless it is freed here.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }


    //    ---------------------------permission stuff------------------------------------------------------------
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {

        // Each check returns 0 when granted and -1 when denied, so the sum below is 0 only when
        // all six are granted, e.g. two denials give -2 and force a request.
        int readStorage = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int location = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int cameraReadwrite = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationcoarse = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int camera = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA);
        int internetconnect = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_NETWORK_STATE);
        if (readStorage + location + cameraReadwrite + locationcoarse + camera + internetconnect != PackageManager.PERMISSION_GRANTED) {
            // When no permission needs a rationale (first request, or the user chose not to be
            // asked again) the request is made at once; otherwise a snackbar asks first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, android.Manifest.permission.CAMERA) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE}, PERMISSIONS_MULTIPLE_REQUEST);
            } else {
                // The snackbar stays until its action is tapped, and the action repeats the same
                // six-permission request.
                Snackbar.make(findViewById(android.R.id.content), "Please Grant All Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View v) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE}, PERMISSIONS_MULTIPLE_REQUEST);
                    }
                }).show();
            }
        } else {
            loaddata();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Results for any other request code are ignored.
            case PERMISSIONS_MULTIPLE_REQUEST:
                // grantResults follows the order of the requested array, and all six entries must
                // be granted before MainActivity2 opens; an empty result, as when the request is
                // interrupted, does nothing.
                if (grantResults.length > 0) {

                    boolean readStorage = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    boolean camera = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean location = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraReadwrite = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean locationc = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean internetconnect = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Check if all of them are checked
                    if (locationc && internetconnect && cameraReadwrite && location && camera && readStorage) {
                        loaddata();
                    } else {
                        // Any denial shows a snackbar whose action requests all six again, and the
                        // answer comes back through this method.
                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to upload profile photo", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE}, PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
                    }
                }
                break;
        }
    }
}
