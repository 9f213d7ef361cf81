/*
 * Turns one camera capture into its saved files and fills the dialog where the values can be
 * reviewed first. preparePhoto takes the JPEG bytes, names every output from one timestamp, and
 * fills the dialog fields from OverlayView's fix and sensor readings and the GlobalVariable
 * settings. In preview mode 2 it then runs the whole save itself: it collects the original and its
 * EXIF, writes the text and CSV logs, builds the final JPEG and thumbnail in renderOverlay, then
 * starts media scanning and refreshes the thumbnail button. In other modes it only shows the
 * dialog. Every step reads the instance fields the earlier ones left, so the steps must run in
 * that order for the same capture.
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
import android.widget.CheckBox;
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
 * Drives the capture preview dialog and, once a photo is accepted, writes every output for it: the
 * original JPEG, the JPEG with text overlay, a PNG thumbnail, text logs and CSV logs. It also
 * receives media scanner callbacks so the saved files get indexed.
 */
public final class FullPhotoSaver implements MediaScannerConnection.MediaScannerConnectionClient {
	
	/**
	 * Created anew by each scanFiles call; the two callbacks at the end use it to request the
	 * scans and to disconnect afterwards.
	 */
	private MediaScannerConnection mediaScannerConnection; 
	
	/**
	 * Used for the preferences editor in the storage fallback and as the Geocoder context.
	 */
	private Activity activity = null;
    Context context = null;
    public Dialog dialog = null;
    /**
     * Supplies the live location, the orientation, gravity and offset arrays, the geoid height,
     * the coordinate texts and the paints that renderOverlay copies.
     */
    private OverlayView previewData = null;
    /**
     * Read for rotation, zoomRatio and zoomIndex.
     */
    CameraSurfaceView cameraView = null;
    Resources resources = null;
    /**
     * Application-wide settings, cast from the application context. This class reads many of them
     * and writes storageDirectory, comments and lastPhotoPath.
     */
    GlobalVariable globals = null;
    /**
     * Both bitmaps exist only while renderOverlay runs, and it recycles them near its end.
     */
    Bitmap photoBitmap;
    Bitmap overlayBitmap;
    /**
     * Set by preparePhoto, written as is by saveOriginal, then decoded by renderOverlay, which
     * sets it to null.
     */
    byte[] jpegBytes;    
    /**
     * Photo size during renderOverlay, read again after a rotation. Near the end they are reused
     * for the thumbnail size.
     */
    int imageWidth;
    int imageHeight; 
    /**
     * gpsTimeMillis is the fix time and nowMillis the clock reading taken when the time text is
     * built. Both are epoch milliseconds, and 0 means not set.
     */
    long gpsTimeMillis;
    long nowMillis;

	/**
	 * The layout has two OK and two Cancel views, and each pair shares one listener, so either
	 * copy acts the same.
	 */
	ImageView okButton1;
	ImageView okButton2;
	ImageView cancelButton1;
	ImageView cancelButton2;
	/**
	 * commentCheck1 decides whether renderOverlay draws the comment, and commentCheck2 shows
	 * keepLastComment. Only commentCheck1 gets a click listener.
	 */
	CheckBox commentCheck1;
	CheckBox commentCheck2;
	EditText commentEdit;
	Spinner commentSpinner;
	/**
	 * Each value has a CheckBox that decides whether renderOverlay draws it and an EditText that
	 * holds the text. Latitude, longitude and altitude also have a label whose wording
	 * preparePhoto switches.
	 */
	CheckBox latitudeCheck;
	TextView latitudeLabel;
	EditText latitudeEdit;
	CheckBox longitudeCheck;
	TextView longitudeLabel;
	EditText longitudeEdit;
	CheckBox altitudeCheck;
	TextView altitudeLabel;
	EditText altitudeEdit;
	CheckBox accuracyCheck;
	EditText accuracyEdit;
	CheckBox azimuthCheck;
	EditText azimuthEdit;
	CheckBox pitchCheck;
	EditText pitchEdit;
	CheckBox timeCheck;
	EditText timeEdit;

    /**
     * The button handed to preparePhoto, refreshed by showThumbnail.
     */
    ImageButton thumbnailButton;
    /**
     * All paths below are set in preparePhoto from one timestamp and may be rebuilt there under
     * the fallback root. The writers only read them.
     */
    String savedJpegPath;
    String originalJpegPath;
    String textLogPath;
    String dailyTextLogPath;
    String monthlyTextLogPath;
    String csvLogPath;
    String dailyCsvLogPath;
    String monthlyCsvLogPath;
    String valCsvPath;
    String dailyValCsvPath;
    String monthlyValCsvPath;
    String thumbnailPath; 
    /**
     * Geocoder results for the current fix, up to 5. Null when there is no network or no lookup
     * happened. populateCommentSpinner and every log writer read only element 0 of this list.
     */
    List addresses = null;
    /**
     * Number of address rows in the spinner, heading excluded. populateCommentSpinner resets it,
     * recounts it and uses it to pick the starting selection.
     */
    int addressLineCount = 0;
    /**
     * The bare yyyyMMdd_HHmmss.jpg name without folder. It heads each text log entry and is the
     * first cell of every CSV row.
     */
    String photoFileName;
    
    /**
     * The value fields below use -99999 to mean "no value". Every writer checks for that sentinel
     * before printing.
     */
    double latitudeValue;   
    /**
     * latitudeValue and longitudeValue hold the raw fix in decimal degrees, whatever format the
     * edit boxes show.
     */
    double longitudeValue;
    /**
     * altitudeWgs is the fix altitude rounded to 0.01 m, and elevation is that minus the geoid
     * height. Both stay in metres and are converted to feet only when shown or written.
     */
    double altitudeWgs;
    double elevation;
    /**
     * Accuracy in metres, rounded to 0.1 by preparePhoto.
     */
    double accuracy;
    /**
     * azimuth is the summed heading reduced mod 360, or -99999 without orientation. pitch and
     * pitchOffset are degrees rounded to 0.1.
     */
    float azimuth;
    float pitch;    
    float pitchOffset;
    /**
     * Localized name of the 45 degree compass sector, or null without orientation; writeValCsv
     * puts it in the Direction column.
     */
    String azimuthDirection;
    
	/**
	 * Each exif field holds a tag value in ExifInterface's string form. null tells writeExif to
	 * leave that tag of the target file as it is.
	 */
	String exifOrientation = null;
    String exifWhiteBalance = null;
    String exifGpsAltitude = null;
    String exifGpsAltitudeRef = null;
    String exifFNumber = null;
    String exifExposureTime = null;
    String exifIsoSpeed = null;
    String exifDateTimeDigitized = null;	// for API 23
    String exifSubSecTime = null;
    String exifSubSecTimeDigitized = null;
    String exifSubSecTimeOriginal = null;
    
    /**
     * Each listener gets this instance so it can act on the dialog fields and call the save steps.
     */
    View.OnClickListener okClickListener = new OnClickSave(this);   
    View.OnClickListener cancelClickListener = new OnClickCancel(this);
	View.OnClickListener commentCheckListener = new OnClickCommentToggle(this); 
	View.OnClickListener latitudeCheckListener = new OnClickLocationToggle(this);
	View.OnClickListener longitudeCheckListener = new OnClickAltitudeToggle(this); 
	View.OnClickListener altitudeCheckListener = new AltitudeCheckListener(this); 
	View.OnClickListener accuracyCheckListener = new AccuracyCheckListener(this); 
	View.OnClickListener azimuthCheckListener = new AzimuthCheckListener(this); 
	View.OnClickListener pitchCheckListener = new PitchCheckListener(this); 
	View.OnClickListener timeCheckListener = new TimeCheckListener(this); 
	private AdapterView.OnItemSelectedListener spinnerListener = new ScannerSpinnerSelectListener(this);  
	
    /**
     * True once EXIF values have been collected, from the original file or from the live fix. It
     * gates the EXIF section of the text log and the final writeExif.
     */
    boolean exifWritten = false;
    /**
     * userComment becomes the UserComment tag and is composed by readExifFrom or
     * fillExifFromLocation. infoText is the sensor summary built in preparePhoto.
     */
    String userComment = "";
    String infoText = "";
    
    /**
     * Second group of tag values, read and written under the same null rule as the group above.
     */
    String exifDateTime = null;
    String exifFlash = null;
    String exifFocalLength = null;
    String exifGpsDateStamp = null;
    String exifGpsLatitude = null;
    String exifGpsLatitudeRef = null;
    String exifGpsLongitude = null;
    String exifGpsLongitudeRef = null;
    String exifGpsProcessingMethod = null;
    String exifGpsTimeStamp = null;
    String exifImageLength = null;
    String exifImageWidth = null;
    String exifMake = null;
    String exifModel = null;

    /**
     * Binds the preview layout into the dialog and wires the listeners, but it loads no capture
     * and does not show the dialog, so preparePhoto has to run before any save method.
     */
    public FullPhotoSaver (Dialog dialog, Context context, OverlayView previewData, CameraSurfaceView cameraView, Activity activity) {    	
    	this.dialog = dialog; 	
    	this.context = context; 
    	this.previewData = previewData;
    	this.cameraView = cameraView;
		this.activity = activity;
    	this.resources = context.getResources();
		// The application object must be a GlobalVariable, or this cast throws ClassCastException.
		this.globals = (GlobalVariable)this.context.getApplicationContext();

		// The dialog cannot be dismissed with back or by tapping outside. It closes only through
		// the OK and Cancel listeners.
		this.dialog.setCancelable(false);
    	// The layout has to be set before the findViewById calls, which search the dialog's
    	// content view.
    	this.dialog.setContentView(R.layout.preview_full);
    	// A fully transparent background, so only the layout's own views show.
    	this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		// Each cast assumes the view type declared in preview_full; a mismatch throws
		// ClassCastException here rather than later.
		this.okButton1 = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonOK1);
		this.okButton2 = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonOK2);	
		this.cancelButton1 = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonCancel1);
		this.cancelButton2 = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonCancel2);
		this.commentCheck1 = (CheckBox) this.dialog.findViewById(R.id.Dlg_Comment_CheckBox1);
		this.commentCheck2 = (CheckBox) this.dialog.findViewById(R.id.Dlg_Comment_CheckBox2);
		this.commentEdit = (EditText) this.dialog.findViewById(R.id.Dlg_Comment_EditText);
		this.commentSpinner = (Spinner) this.dialog.findViewById(R.id.Dlg_Comment_Spinner); 
		this.latitudeCheck = (CheckBox) this.dialog.findViewById(R.id.Dlg_Latitude_CheckBox1);
		this.latitudeLabel =  (TextView) this.dialog.findViewById(R.id.Dlg_Latitude_TextView);
		this.latitudeEdit = (EditText) this.dialog.findViewById(R.id.Dlg_Latitude_EditText);
		this.longitudeCheck = (CheckBox) this.dialog.findViewById(R.id.Dlg_Longitude_CheckBox1);
		this.longitudeLabel =  (TextView) this.dialog.findViewById(R.id.Dlg_Longitude_TextView);
		this.longitudeEdit = (EditText) this.dialog.findViewById(R.id.Dlg_Longitude_EditText);
		this.altitudeCheck = (CheckBox) this.dialog.findViewById(R.id.Dlg_Altitude_CheckBox1);
		this.altitudeLabel = (TextView) this.dialog.findViewById(R.id.Dlg_Altitude_TextView);
		
		this.altitudeEdit = (EditText) this.dialog.findViewById(R.id.Dlg_Altitude_EditText);
		this.accuracyCheck = (CheckBox) this.dialog.findViewById(R.id.Dlg_Accuracy_CheckBox1);	
		this.accuracyEdit = (EditText) this.dialog.findViewById(R.id.Dlg_Accuracy_EditText);
		this.azimuthCheck = (CheckBox) this.dialog.findViewById(R.id.Dlg_Azimuth_CheckBox1);
		this.azimuthEdit = (EditText) this.dialog.findViewById(R.id.Dlg_Azimuth_EditText);
		this.pitchCheck = (CheckBox) this.dialog.findViewById(R.id.Dlg_PitchAngle_CheckBox1);	
		this.pitchEdit = (EditText) this.dialog.findViewById(R.id.Dlg_PitchAngle_EditText);	
		this.timeCheck = (CheckBox) this.dialog.findViewById(R.id.Dlg_SaveTime_CheckBox1);
		this.timeEdit = (EditText) this.dialog.findViewById(R.id.Dlg_SaveTime_EditText);

		// commentCheck2 and the edit boxes get no listener. preparePhoto sets their checked and
		// enabled states for each capture.
		this.okButton1.setOnClickListener(okClickListener);
		this.okButton2.setOnClickListener(okClickListener);
		this.cancelButton1.setOnClickListener(cancelClickListener);
		this.cancelButton2.setOnClickListener(cancelClickListener);
		this.commentCheck1.setOnClickListener(commentCheckListener);
		this.commentSpinner.setOnItemSelectedListener(spinnerListener);	    
		this.latitudeCheck.setOnClickListener(latitudeCheckListener);
		this.longitudeCheck.setOnClickListener(longitudeCheckListener);
		this.altitudeCheck.setOnClickListener(altitudeCheckListener);
	    this.accuracyCheck.setOnClickListener(accuracyCheckListener);
	    this.azimuthCheck.setOnClickListener(azimuthCheckListener);
		this.pitchCheck.setOnClickListener(pitchCheckListener);
		this.timeCheck.setOnClickListener(timeCheckListener);
		
    }
    
    /**
     * Turns a signed decimal degree value into the EXIF rational triple
     * "degrees/1,minutes/1,milliseconds-of-second/1000". The sign is dropped here, so callers must
     * set the matching N/S or E/W reference tag themselves. Example: 35.6812 gives 35 degrees,
     * 0.6812 × 60 = 40.872 minutes, 0.872 × 60000 = 52320, which yields "35/1,40/1,52320/1000",
     * that is 52.32 seconds. Zero gives "0/1,0/1,0/1000".
     */
    private static String formatDms(double dms) {
        StringBuilder sb = new StringBuilder();
        if (dms <= 0) {
            dms = -dms;
        } 

        // Despite its name, s holds whole-plus-fractional minutes, and ms holds the leftover
        // fraction of a minute in thousandths of a second. Both are truncated by the int casts
        // below, not rounded.
        double s = (dms % 1) * 60.0;
    	double ms = ((s % 1) * 60000.0);   	
        // The (int) casts truncate toward zero, which matches floor because dms is not negative
        // here. Example: 10.999999 gives 59.99994 minutes and 59996 thousandths, so
        // "10/1,59/1,59996/1000", never rounding up to 11 degrees.
        sb.append(Integer.toString((int)dms));
        sb.append("/1,");
        sb.append(Integer.toString((int)s));
        sb.append("/1,");
        sb.append(Integer.toString((int)ms));
        sb.append("/1000"); 
        return sb.toString();
    }
    
    /**
     * Prepares text for a double-quoted CSV cell. Quotes are doubled as CSV requires, and each
     * newline becomes a tab so a multi-line note or address stays on one row. Example: a"b, a
     * newline and c becomes a""b, a tab and c.
     */
    private static String escape(String s) {
    	return s.replace("\"", "\"\"").replace("\n", "\t");
    }
    
    /**
     * Reads the camera's EXIF tags from the file at exifInfoPath into the exif fields, so
     * writeExif can later copy them onto the overlay JPEG. It always returns true; an IOException
     * from ExifInterface propagates to the caller.
     */
    private boolean readExifFrom(String exifInfoPath) throws IOException {
        // The note line starts userComment, and azimuth and pitch are each added after a newline.
        // Example: note A, azimuth 90° and pitch 5.0° give three lines, Note: A, Azimuth: 90° and
        // Pitch: 5.0°, with the localized labels.
        if(this.commentEdit.getText().length() > 0) {
        	userComment = resources.getString(R.string.Note) + ": " + this.commentEdit.getText(); 
        }
        if(this.azimuthEdit.getText().length() > 0) {
        	userComment = userComment + "\n" + resources.getString(R.string.Azimuth)
                 + ": " + this.azimuthEdit.getText(); 
        } 	   
        if(this.pitchEdit.getText().length() > 0) {
        	userComment = userComment + "\n" + resources.getString(R.string.Pitch)                  
                 + ": " + this.pitchEdit.getText(); 
        } 		        
        // A quick save comments with the capture's sensor summary; the dialog's save clears it,
        // so there the note, azimuth and pitch composed above stay the comment.
        if(infoText.length() > 0) userComment = infoText;
        // The constructor parses the file, so an unreadable original throws here, after
        // userComment has already been composed.
        ExifInterface exif = new ExifInterface(exifInfoPath);
        // getAttribute gives null for a tag the file lacks, and writeExif then skips that tag.
        exifDateTime = exif.getAttribute("DateTime");
        exifFlash = exif.getAttribute("Flash");
        exifFocalLength = exif.getAttribute("FocalLength");
        // Altitude tags are taken only when the live fix carries an altitude. Otherwise they keep
        // their previous value.
        if(previewData.hasLocation && previewData.location.hasAltitude()) { 
           exifGpsAltitude = exif.getAttribute("GPSAltitude");
           exifGpsAltitudeRef = exif.getAttribute("GPSAltitudeRef");
        }  
        // The GPS date, time and position tags come straight from the camera file; typed
        // coordinates may replace the position further down.
        exifGpsDateStamp = exif.getAttribute("GPSDateStamp");
        exifGpsLatitude = exif.getAttribute("GPSLatitude");
        exifGpsLatitudeRef = exif.getAttribute("GPSLatitudeRef");
        exifGpsLongitude = exif.getAttribute("GPSLongitude");
        exifGpsLongitudeRef = exif.getAttribute("GPSLongitudeRef");
        exifGpsProcessingMethod = exif.getAttribute("GPSProcessingMethod");
        exifGpsTimeStamp = exif.getAttribute("GPSTimeStamp");
        exifImageLength = exif.getAttribute("ImageLength");
        exifImageWidth = exif.getAttribute("ImageWidth");    
        exifMake = exif.getAttribute("Make");
        exifModel = exif.getAttribute("Model");
        exifOrientation = exif.getAttribute("Orientation");
        exifWhiteBalance = exif.getAttribute("WhiteBalance");
        // These tags are read only on API 11 and later. writeExif and writeTextLog apply the same
        // guard, so fields stay null on older versions.
        if(Build.VERSION.SDK_INT >= 11) {
        	exifExposureTime = exif.getAttribute("ExposureTime");
			exifFNumber = exif.getAttribute("FNumber");
			exifIsoSpeed = exif.getAttribute("ISOSpeedRatings");  	
        }
        // Sub-second and digitized times are handled only on API 23 and later, with matching
        // guards in writeExif and writeTextLog.
        if(Build.VERSION.SDK_INT >= 23) {
        	exifDateTimeDigitized = exif.getAttribute("DateTimeDigitized");
	        exifSubSecTime = exif.getAttribute("SubSecTime");
	        exifSubSecTimeDigitized = exif.getAttribute("SubSecTimeDigitized");
	        exifSubSecTimeOriginal =  exif.getAttribute("SubSecTimeOriginal");        	
        }

		// In coordinate format 0, coordinates typed into the dialog replace the EXIF GPS position
		// only when they differ from the live fix. Both values are compared after rounding to 6
		// decimals.
		if (globals.gpsFormat == 0) {	
			// An override needs the checkbox ticked and text in the box, so a hidden or cleared
			// field leaves the file's GPS value in place.
			if(this.latitudeCheck.isChecked()) {
				if(this.latitudeEdit.getText().length() > 0) {
					double saveValue;
					try{
				   		// Only text that Double.valueOf can parse is considered. Multiplying by
				   		// 1e6, rounding to a long and dividing back keeps 6 decimals.
				   		saveValue = Math.round(Double.valueOf(latitudeEdit.getText().toString()) * 1000000);
				   		saveValue = saveValue / 1000000;
				   	} catch(NumberFormatException e) {
				   		saveValue = -9999;
				   	}
					double currentValue;
		
					// -9999 stands for "no live fix", so any parsed value counts as a change. A
					// typed value of exactly -9999, like text that is no number, is never written.
					if(previewData.hasLocation ) { 
						currentValue = Math.round(previewData.location.getLatitude() * 1000000);
						currentValue =  currentValue / 1000000;
					} else {
					    currentValue = -9999;
					}          	              	
					// Both sides are rounded to 6 decimals first. Example: 35.6812345 × 1e6 rounds
					// to 35681235, giving 35.681235. Tiny float differences therefore do not count
					// as an edit.
					if(currentValue != saveValue && saveValue != -9999) { 
						// The typed value replaces the GPS position read from the file, and the
						// reference follows its sign: 0 and above is N, below is S.
						exifGpsLatitude = formatDms(saveValue); 				
						if(saveValue >= 0) {
							exifGpsLatitudeRef = "N"; 
						} else {
							exifGpsLatitudeRef = "S";
						}
					}
				}
			}  
			// Longitude follows the same rule, with E for 0 and above and W below.
			if(this.longitudeCheck.isChecked()) {
				if(this.longitudeEdit.getText().length() > 0) {
					double saveValue;
					try{
				   		saveValue = Math.round(Double.valueOf(longitudeEdit.getText().toString()) * 1000000);
				   		saveValue = saveValue / 1000000;
				   	} catch(NumberFormatException e) {
				   		saveValue = -9999;
				   	}     
					
					double currentValue;
		
					if(previewData.hasLocation) { 
						currentValue = Math.round(previewData.location.getLongitude() * 1000000);
						currentValue =  currentValue / 1000000; 
					} else {
					    currentValue = -9999;
					}          	              	            	
					if(currentValue != saveValue && saveValue != -9999) { 
						exifGpsLongitude = formatDms(saveValue); 								
						if(saveValue >= 0) {
							exifGpsLongitudeRef = "E";	
						} else {
							exifGpsLongitudeRef = "W";	
						}
					}
				}
			}	  
			if(this.altitudeCheck.isChecked()) {
				// The typed altitude text is never parsed; it only has to be non-empty. The value
				// written comes from altitudeWgs as set in preparePhoto.
				if(this.altitudeEdit.getText().length() > 0) {
					// -99999 in altitudeWgs means no altitude. EXIF stores the magnitude, with
					// reference "0" above sea level and "1" below. Example: -12.5 becomes "1250/100"
					// with ref "1".
					if(this.altitudeWgs != -99999) {
						if(this.altitudeWgs >= 0) {
							exifGpsAltitude =  Math.round(this.altitudeWgs * 100) + "/100";
							exifGpsAltitudeRef = "0";
						} else {
							exifGpsAltitude =  Math.round(-this.altitudeWgs * 100) + "/100";
							exifGpsAltitudeRef = "1";
						}
					}
				}
			}	 		
		}
	    
        // The return value only records that EXIF values were collected; saveOriginal stores it in
        // exifWritten.
        return true;		
    }
    
    /**
     * Copies every non-null exif field onto the file at exifInfoPath and saves it. Tags whose
     * field is null keep whatever the file already had. It returns false on any IOException; the
     * caller at the end of renderOverlay ignores the result.
     */
    private boolean writeExif(String exifInfoPath) {
	    	
        try {
	         // Opening the target loads its existing tags, so every tag not set below keeps what
	         // the file already held.
	         ExifInterface exif = new ExifInterface(exifInfoPath);
	        
	         // UserComment is written only when non-empty, so an empty string never clears a tag
	         // the file already has.
	         if(userComment.length() > 0) {
        	    exif.setAttribute("UserComment", userComment);
	         }
	         
	         if(exifDateTime != null) { 
	           	 exif.setAttribute("DateTime", exifDateTime);
	         }
	         
	         if(exifFlash != null) { 
	           	 exif.setAttribute("Flash", exifFlash);
	         }
			 
	         if(exifFocalLength != null) { 
	           	 exif.setAttribute("FocalLength", exifFocalLength);
	         }
	         
	         if(exifGpsAltitude != null) { 
	           	 exif.setAttribute("GPSAltitude", exifGpsAltitude);
	         }
	         if(exifGpsAltitudeRef != null) { 
	           	 exif.setAttribute("GPSAltitudeRef", exifGpsAltitudeRef);
	         }
	         
	         if(exifGpsDateStamp != null) { 
	           	 exif.setAttribute("GPSDateStamp", exifGpsDateStamp);
	         }
	         
	         if(exifGpsLatitude != null) { 
	           	 exif.setAttribute("GPSLatitude", exifGpsLatitude);
	         }
	         if(exifGpsLatitudeRef != null) { 
	           	 exif.setAttribute("GPSLatitudeRef", exifGpsLatitudeRef);
	         }
	         
	         if(exifGpsLongitude != null) { 
	           	 exif.setAttribute("GPSLongitude", exifGpsLongitude);
	         }
	         if(exifGpsLongitudeRef != null) { 
	           	 exif.setAttribute("GPSLongitudeRef", exifGpsLongitudeRef);
	         }
	         
	         if(exifGpsProcessingMethod != null) { 
	           	 exif.setAttribute("GPSProcessingMethod", exifGpsProcessingMethod);
	         }
	         
	         if(exifGpsTimeStamp != null) { 
	           	 exif.setAttribute("GPSTimeStamp", exifGpsTimeStamp);
	         }
	         
	         if(exifImageLength != null) { 
	           	 exif.setAttribute("ImageLength", exifImageLength);
	         }
	         
	         if(exifImageWidth != null) { 
	           	 exif.setAttribute("ImageWidth", exifImageWidth);
	         }
	         
	         if(exifMake != null) { 
	           	 exif.setAttribute("Make", exifMake);
	         }
	         
	         if(exifModel != null) { 
	           	 exif.setAttribute("Model", exifModel);
	         }	     

	         // Orientation is not copied when orientationRotationBug is set, because renderOverlay has
	         // already rotated the pixels. Keeping the tag would make viewers rotate the image a
	         // second time.
	         if(exifOrientation != null && !globals.orientationRotationBug) {
	        	 exif.setAttribute("Orientation", exifOrientation);
	         }
	          
	       	 if(exifWhiteBalance != null) {
	       		 exif.setAttribute("WhiteBalance", exifWhiteBalance); 
	       	 }     
	       	if(Build.VERSION.SDK_INT >= 11) {
		       	if(exifExposureTime != null) { 
		          	 exif.setAttribute("ExposureTime", exifExposureTime);
		        }
		        if(exifFNumber != null) { 
		          	 exif.setAttribute("FNumber", exifFNumber);
		        }
		        if(exifIsoSpeed != null) { 
		          	 exif.setAttribute("ISOSpeedRatings", exifIsoSpeed);
		        }
	       	}
       		if(Build.VERSION.SDK_INT >= 23) {
			        if(exifDateTimeDigitized != null) { 
	          	 		exif.setAttribute("DateTimeDigitized", exifDateTimeDigitized);
	        		}
			        if(exifSubSecTime != null) { 
	          	 		exif.setAttribute("SubSecTime", exifSubSecTime);
			        }
			        if(exifSubSecTimeDigitized != null) { 
			       			exif.setAttribute("SubSecTimeDigitized", exifSubSecTimeDigitized);
			        }
			        if(exifSubSecTimeOriginal != null) { 
			       			exif.setAttribute("SubSecTimeOriginal", exifSubSecTimeOriginal);
			        }      
			 }          

	         // saveAttributes rewrites the file with the updated tag block, and an IOException
	         // there also ends in false.
	         exif.saveAttributes();   
	         return true;
        } catch(IOException e) {
        	return false;
        }
    }
    
    /**
     * Fallback used when no original was read: builds the EXIF values from the current clock, the
     * live fix and the device build. It always returns true.
     */
    public boolean fillExifFromLocation() {
    	// The comment is composed exactly as in readExifFrom, so both EXIF paths give the same
    	// UserComment for the same dialog state.
    	if(this.commentEdit.getText().length() > 0) {
        	userComment = resources.getString(R.string.Note) + ": " + this.commentEdit.getText(); 
        }
    	if(this.azimuthEdit.getText().length() > 0) {
        	userComment = userComment + "\n" + resources.getString(R.string.Azimuth)
                 + ": " + this.azimuthEdit.getText(); 
        } 	   
        if(this.pitchEdit.getText().length() > 0) {
        	userComment = userComment + "\n" + resources.getString(R.string.Pitch)                  
                 + ": " + this.pitchEdit.getText(); 
        } 		        
        // A quick save comments with the capture's sensor summary; the dialog's save clears it,
        // so there the note, azimuth and pitch composed above stay the comment.
        if(infoText.length() > 0) userComment = infoText;
        // "yyyy:MM:dd HH:mm:ss" is the EXIF date layout. DateTime and DateTimeDigitized come from
        // two separate clock reads, so they can differ by a tick.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        exifDateTime =  dateFormat.format(Calendar.getInstance().getTime());   
        exifDateTimeDigitized = dateFormat.format(Calendar.getInstance().getTime());
        // Without a fix, every GPS field keeps its current value; they start out null.
        if(previewData.hasLocation) { 
        	// Example: latitude -33.5 gives GPSLatitude "33/1,30/1,0/1000" with reference S,
        	// because formatDms drops the sign.
        	double saveValue = previewData.location.getLatitude(); 		
        	exifGpsLatitude = formatDms(saveValue);

			if(saveValue >= 0) {
				exifGpsLatitudeRef = "N"; 
			} else {
				exifGpsLatitudeRef = "S";
			}
			saveValue = previewData.location.getLongitude();
			exifGpsLongitude = formatDms(saveValue);

			if(saveValue >= 0) {
				exifGpsLongitudeRef = "E";	
			} else {
				exifGpsLongitudeRef = "W";	
			}
        
			// Altitude follows the same magnitude plus reference rule as above: ref "0" at or
			// above zero, "1" below.
			if(previewData.location.hasAltitude()) { 
	           double dval = previewData.location.getAltitude();
	           if (dval >= 0) {
	             exifGpsAltitude =  Math.round(dval * 100) + "/100";
	             exifGpsAltitudeRef = "0";
	           } else {
	             exifGpsAltitude =  Math.round(-dval * 100) + "/100";        	  
	             exifGpsAltitudeRef = "1";
	           }
             
        	}  	 	
			// The location provider name, such as gps or network, becomes GPSProcessingMethod.
			exifGpsProcessingMethod = previewData.location.getProvider();
			// A fix time of 0 means the location carries no time, so the GPS date and time stamps
			// are left unset.
			if(previewData.location.getTime() != 0) {
		        // SimpleDateFormat formats the boxed long millis. Both stamps come from the fix
		        // time, shown in the device's default time zone.
		        dateFormat = new SimpleDateFormat("yyyy:MM:dd");   
		        exifGpsDateStamp = dateFormat.format( previewData.location.getTime());
		        
		        dateFormat = new SimpleDateFormat("HH:mm:ss");   
		        exifGpsTimeStamp = dateFormat.format( previewData.location.getTime());
			}		       
        }        	

		// Typed coordinates override the fix exactly as in readExifFrom, including the -9999
		// sentinel and the 6-decimal comparison.
		if (globals.gpsFormat == 0) {	
			if(this.latitudeCheck.isChecked()) {
				if(this.latitudeEdit.getText().length() > 0) {
					double saveValue;
					try{
				   		saveValue = Math.round(Double.valueOf(latitudeEdit.getText().toString()) * 1000000);
				   		saveValue = saveValue / 1000000;
				   	} catch(NumberFormatException e) {
				   		saveValue = -9999;
				   	}
					
					double currentValue;
		
					if(previewData.hasLocation ) { 
						currentValue = Math.round(previewData.location.getLatitude() * 1000000);
						currentValue =  currentValue / 1000000;
					} else {
					    currentValue = -9999;
					}          	              	
					if(currentValue != saveValue && saveValue != -9999) { 
						exifGpsLatitude = formatDms(saveValue); 				
						if(saveValue >= 0) {
							exifGpsLatitudeRef = "N"; 
						} else {
							exifGpsLatitudeRef = "S";
						}
					}
				}
			}  
			if(this.longitudeCheck.isChecked()) {
				if(this.longitudeEdit.getText().length() > 0) {
					double saveValue;
					try{
				   		saveValue = Math.round(Double.valueOf(longitudeEdit.getText().toString()) * 1000000);
				   		saveValue = saveValue / 1000000;
				   	} catch(NumberFormatException e) {
				   		saveValue = -9999;
				   	}
					
					double currentValue;
		
					if(previewData.hasLocation) { 
						currentValue = Math.round(previewData.location.getLongitude() * 1000000);
						currentValue =  currentValue / 1000000; 
					} else {
					    currentValue = -9999;
					}          	              	            	
					if(currentValue != saveValue && saveValue != -9999) { 
						exifGpsLongitude = formatDms(saveValue); 								
						if(saveValue >= 0) {
							exifGpsLongitudeRef = "E";	
						} else {
							exifGpsLongitudeRef = "W";	
						}
					}
				}
			}	  
			if(this.altitudeCheck.isChecked()) {
				if(this.altitudeEdit.getText().length() > 0) {
					if(this.altitudeWgs != -99999) {
						if(this.altitudeWgs >= 0) {
							exifGpsAltitude =  Math.round(this.altitudeWgs * 100) + "/100";
							exifGpsAltitudeRef = "0";
						} else {
							exifGpsAltitude =  Math.round(-this.altitudeWgs * 100) + "/100";
							exifGpsAltitudeRef = "1";
						}
					}
				}
			}	 			
		}

        // Make and Model come from the running device, not from the camera file.
        exifMake = android.os.Build.MANUFACTURER;
        exifModel = android.os.Build.MODEL; 
        // Always true, so preparePhoto's fallback call marks EXIF as collected even when no fix
        // was available.
        return true;
    }
    
    /**
     * Writes the camera's JPEG bytes unchanged to the _Original path, then pulls its EXIF into the
     * fields. A failed write throws, and no EXIF is read from that path.
     */
    public final void saveOriginal() throws IOException {
	    // Save JPEG data.    
	    try (FileOutputStream outputStream = new FileOutputStream(this.originalJpegPath)) {
	    	// The bytes are written unchanged, so the original keeps the camera's own EXIF block.
	    	outputStream.write(this.jpegBytes);
    	}
    	
    	// readExifFrom runs after try-with-resources has closed the stream, so it reads the
    	// complete file.
    	this.exifWritten = readExifFrom(this.originalJpegPath);
    }   
    
    /**
     * textLogType 0 overwrites the per-photo .txt file. Type 1 appends to the daily file, and any
     * other value appends to the monthly file. Each entry starts with a ■ line naming the photo
     * and ends with a blank line, which separates entries in the appended files.
     */
    public final void writeTextLog(int textLogType) throws IOException { // 0=Text, 1=Daily, 2=Monthly  	
    	BufferedWriter textLogWriter = null;
    	
    	// Type 0 truncates the per-photo file. The append flag on the other two keeps earlier
    	// entries.
    	if(textLogType == 0) {
	       	textLogWriter = new BufferedWriter(
	        		new OutputStreamWriter(new FileOutputStream(this.textLogPath), "UTF-8"));
    	} else  if(textLogType == 1) {
        	textLogWriter = new BufferedWriter(
        		new OutputStreamWriter(new FileOutputStream(this.dailyTextLogPath, true), "UTF-8"));  		
    	} else {
    		textLogWriter = new BufferedWriter(
    	        		new OutputStreamWriter(new FileOutputStream(this.monthlyTextLogPath, true), "UTF-8"));  
    	} 
        // The try begins only after the writer exists, so finally always has a writer to close. A
        // failure while opening escapes before it.
        try {
        // Starting each entry with photoFileName lets a daily or monthly file be searched for one
        // photo.
        textLogWriter.write("\u25A0 " + this.photoFileName + "\n");
		// Coordinate format 6 shows UTM. latitudeEdit holds the zone and longitudeEdit holds the
		// easting and northing text set in preparePhoto. The decimal latitude and longitude come
		// from the stored values instead.
		if(globals.gpsFormat == 6) { 
	        // Both UTM parts must be present. Otherwise the whole coordinate block, including the
	        // decimal values, is skipped.
	        if(this.latitudeEdit.getText().length() > 0 && this.longitudeEdit.getText().length() > 0) {
	        		textLogWriter.write(resources.getString(R.string.UTM_Zone_s) + ": " + this.latitudeEdit.getText()  
	        			+ " " + this.longitudeEdit.getText() + "\n");
	        	if(latitudeValue != -99999) {
		            textLogWriter.write(resources.getString(R.string.Latitude) + ": " + latitudeValue + "\n");
		        }
	        	if(longitudeValue != -99999) {
	            	textLogWriter.write(resources.getString(R.string.Longitude) + ": " + longitudeValue + "\n");
	        	}
	        }	
		} else {
	        // Other formats log the edit box text as it stands, so the log shows the same
	        // coordinate format as the dialog.
	        if(this.latitudeEdit.getText().length() > 0) {
	        	textLogWriter.write(resources.getString(R.string.Latitude) + ": " + this.latitudeEdit.getText() + "\n");
	        } 
	        if(this.longitudeEdit.getText().length() > 0) {
	        	textLogWriter.write(resources.getString(R.string.Longitude) + ": " + this.longitudeEdit.getText() + "\n");
	        }        
		}
		if(altitudeEdit.getText().length() > 0) {
			if(globals.unitType == 0) {
				// A geoidHeight above -200 means an elevation was computed in preparePhoto, and
				// the edit box shows that elevation. Otherwise only the WGS altitude line is
				// written.
				if(previewData.geoidHeight > -200) {   
					textLogWriter.write(resources.getString(R.string.Elevation) + ": " + this.altitudeEdit.getText() + " m\n");
				}
				// altitudeWgs is printed as a double, so a whole value still shows a decimal, as
				// in 50.0 m.
				textLogWriter.write(resources.getString(R.string.Altitude_WGS) + ": " + this.altitudeWgs + " m\n");
			} else {
				if(previewData.geoidHeight > -200) { 
					textLogWriter.write(resources.getString(R.string.Elevation) + ": " + this.altitudeEdit.getText() + " ft\n");
				}
				// Metres to feet, rounded to 0.01. Example: 100 m gives 10000 / 0.3048 = 32808.4,
				// rounded to 32808, which is 328.08 ft.
				textLogWriter.write(resources.getString(R.string.Altitude_WGS) + ": " + Math.round(this.altitudeWgs * 100 / 0.3048) / 100.0 +  " ft\n");
			}
		}  
		// The accuracy box already holds the value in the chosen unit, so only the suffix differs
		// here.
		if(accuracyEdit.getText().length() > 0) {
			if(globals.unitType == 0) {
				textLogWriter.write(resources.getString(R.string.Accuracy) + ": " + this.accuracyEdit.getText() + " m\n");
			} else {
				textLogWriter.write(resources.getString(R.string.Accuracy) + ": " + this.accuracyEdit.getText() + " ft\n");
			}
		}		

        // Azimuth, pitch and time are logged as their display text, in whatever form
        // azimuthFormat, pitchAngleFormat or dateTimeFormat gave it.
        if (this.azimuthEdit.getText().length() > 0) {
            textLogWriter.write( resources.getString(R.string.Azimuth) + ": " 
          		  + this.azimuthEdit.getText() + "\n");		
        } 
        if (this.pitchEdit.getText().length() > 0) {
            textLogWriter.write(resources.getString(R.string.Pitch) + ": " 
          		  + this.pitchEdit.getText() + "\n");			
        } 		
        if(timeEdit.getText().length() > 0) {
 		    textLogWriter.write( resources.getString(R.string.Time) + ": " + this.timeEdit.getText() + "\n");     	
        }
        // Only the first line of the first geocoder result goes into the log.
        if(addresses != null) {
     		if(!addresses.isEmpty()) {
                String address = ((Address) addresses.get(0)).getAddressLine(0);
                if(address != null) {
         		    textLogWriter.write( resources.getString(R.string.Address) + ": " + address + "\n");     	
                }
     		}
        }
        // The note line uses the edit box text, not userComment, so it never contains the sensor
        // summary.
        if(this.commentEdit.getText().length() > 0) {
       		  textLogWriter.write( resources.getString(R.string.Note) + ": " 
       				  + this.commentEdit.getText() + "\n");     		  
        }
		// The EXIF section is appended only when EXIF values were collected for this capture.
		if(this.exifWritten) {
			String exifString = "";
			if(exifFlash != null) {
				exifString = exifString + "Exif(FLASH): ";
				// Integer.valueOf needs the Flash tag to be plain decimal text. Anything else
				// throws NumberFormatException out of this method, and finally still closes the
				// writer.
				int flashValue = Integer.valueOf(this.exifFlash);
				// Known EXIF Flash codes are spelled out; any other code is written as its plain
				// number.
				switch(flashValue) {
					case 0:	
						exifString = exifString + "No Flash"; 
						break;
					case 1:	
						exifString = exifString + "Fired"; 
						break;
					case 5:	
						exifString = exifString + "Fired, Return not detected"; 
						break;
					case 7:	
						exifString = exifString + "Fired, Return detected"; 
						break;
					case 8:	
						exifString = exifString + "On, Did not fire"; 
						break;
					case 9:	
						exifString = exifString + "On, Fired"; 
						break;
					case 13:	
						exifString = exifString + "On, Return not detected"; 
						break;
					case 15:	
						exifString = exifString + "On, Return detected"; 
						break;
					case 16:	
						exifString = exifString + "Off, Did not fire"; 
						break;
					case 20:	
						exifString = exifString + "Off, Did not fire, Return not detected"; 
						break;
					case 24:	
						exifString = exifString + "Auto, Did not fire"; 
						break;
					case 25:	
						exifString = exifString + "Auto, Fired"; 
						break;
					case 29:	
						exifString = exifString + "Auto, Fired, Return not detected"; 
						break;
					case 31:	
						exifString = exifString + "Auto, Fired, Return detected"; 
						break;
					case 32:	
						exifString = exifString + "No flash function"; 
						break;
					case 48:	
						exifString = exifString + "Off, No flash function"; 
						break;
					case 65:	
						exifString = exifString + "Fired, Red-eye reduction"; 
						break;
					case 69:	
						exifString = exifString + "Fired, Red-eye reduction, Return not detected"; 
						break;
					case 71:	
						exifString = exifString + "Fired, Red-eye reduction, Return detected"; 
						break;
					case 73:	
						exifString = exifString + "On, Red-eye reduction"; 
						break;
					case 77:	
						exifString = exifString + "On, Red-eye reduction, Return not detected"; 
						break;
					case 79:	
						exifString = exifString + "On, Red-eye reduction, Return detected"; 
						break;
					case 80:	
						exifString = exifString + "Off, Red-eye reduction"; 
						break;
					case 88:	
						exifString = exifString + "Auto, Did not fire, Red-eye reduction"; 
						break;
					case 89:	
						exifString = exifString + "Auto, Fired, Red-eye reduction"; 
						break;
					case 93:	
						exifString = exifString + "Auto, Fired, Red-eye reduction, Return not detected"; 
						break;
					case 95:	
						exifString = exifString + "Auto, Fired, Red-eye reduction, Return detected"; 
						break;
					default:
						exifString = exifString + flashValue;
				}
				exifString = exifString + "\n";
			}  
			// The other lines print the raw tag string after its tag name in brackets.
			if(exifFocalLength != null) {
				exifString = exifString + "Exif(FOCAL_LENGTH): " + this.exifFocalLength + "\n";
			} 						
			if(exifGpsProcessingMethod != null) {
				exifString = exifString + "Exif(GPS_PROCESSING_METHOD): " + this.exifGpsProcessingMethod + "\n";
			} 		
			if(exifGpsDateStamp != null) {
				exifString = exifString + "Exif(GPS_DATESTAMP): " + this.exifGpsDateStamp + "\n";
			} 
			if(exifGpsTimeStamp != null) {
				exifString = exifString + "Exif(GPS_TIMESTAMP): " + this.exifGpsTimeStamp + "\n";
			} 
			if(exifImageLength != null) {
				exifString = exifString + "Exif(IMAGE_LENGTH): " + this.exifImageLength + "\n";
			} 
			if(exifImageWidth != null) {
				exifString = exifString + "Exif(IMAGE_WIDTH): " + this.exifImageWidth + "\n";
			} 					
			if(exifMake != null) {
				exifString = exifString + "Exif(MAKE): " + this.exifMake + "\n";
			}          			
			if(exifModel != null) {
				exifString = exifString + "Exif(MODEL): " + this.exifModel + "\n";
			} 					
			if(exifOrientation != null) {
				exifString = exifString + "Exif(ORIENTATION): " + this.exifOrientation + "\n";
			} 
			if(exifWhiteBalance != null) {
				exifString = exifString + "Exif(WHITE_BALANCE): " + this.exifWhiteBalance + "\n";
			} 
			
	       	if(Build.VERSION.SDK_INT >= 11) {
				if(exifExposureTime != null) {
					exifString = exifString + "Exif(EXPOSURE_TIME): " + this.exifExposureTime + "\n";
				} 
				if(exifFNumber != null) {
					exifString = exifString + "Exif(APERTURE): " + this.exifFNumber + "\n";
				} 
				if(exifIsoSpeed != null) {
					exifString = exifString + "Exif(ISO): " + this.exifIsoSpeed + "\n";
				} 
	       	}		
	       	
	       	if(Build.VERSION.SDK_INT >= 23) {
				if(exifDateTimeDigitized != null) {
					exifString = exifString + "Exif(DATETIME_DIGITIZED): " + this.exifDateTimeDigitized + "\n";
				} 			
				if(exifSubSecTime != null) {
					exifString = exifString + "Exif(SUBSEC_TIME): " + this.exifSubSecTime + "\n";
				} 		
				if(exifSubSecTimeDigitized != null) {
					exifString = exifString + "Exif(SUBSEC_TIME_DIG): " + this.exifSubSecTimeDigitized + "\n";
				} 		
				if(exifSubSecTimeOriginal != null) {
					exifString = exifString + "Exif(SUBSEC_TIME_ORIG): " + this.exifSubSecTimeOriginal + "\n";
				} 
	       	}    	       					
			// Zoom is logged only when the preview reports a positive ratio.
			if(cameraView.zoomRatio > 0) {
				exifString = exifString + "Extra Exif(ZOOM_RATIO): " + cameraView.zoomRatio 
					+ "x (" + cameraView.zoomIndex + ")\n";
			} 
			if(exifString != "") {
				textLogWriter.write(exifString);
			}
		}
        // The blank line ends the entry, and closing the writer in finally flushes the buffered
        // text.
        textLogWriter.write("\n");
        } finally {
        textLogWriter.close();
        }
    }
    
    /**
     * Moves comment to the front of the recent-comments list, shifting the other entries back.
     * Nothing changes when it is already first. The loops touch indexes up to comments[10],
     * so the array needs at least 11 slots. The spinner and the dialog read only the first 10.
     */
    public final void addRecentComment(String comment) {		
		// Walking from the back, each entry is first pushed one slot later. At the match, the
		// inner loop pulls the already-pushed tail back, which deletes the match, and the earlier
		// entries are then pushed into the gap. Example: [A, B, C, D, …] with comment C ends as
		// [C, A, B, D, …]. A new comment pushes all ten back, so the tenth lands in slot 10,
		// beyond what the spinner lists. comment must not be null, since equals is called on it.
		if (!comment.equals(globals.comments[0])) {
	        for (int i = 9; i >= 0; i--) {
	        	  if (comment.equals(globals.comments[i])) {
	        	     for (int k = i; k < 10; k++) {
	        	    	 globals.comments[k] = globals.comments[k + 1];
	        	     }
	        	  } else {
	        	    globals.comments[i + 1] = globals.comments[i];	        	    
	        	  }
	        }
	        globals.comments[0] = comment;
	    } 	            
    }    
     				
	/**
	 * Entry point for a new capture. It stores the JPEG bytes, builds every output path from one
	 * Calendar instant, fills the dialog fields from the current fix and sensors, then either
	 * saves at once or shows the dialog.
	 */
	public final void preparePhoto(byte[] jpegData, ImageButton thumbnail) throws IOException  {    	
        // Each call replaces the bytes and the button reference left by the previous capture.
        this.jpegBytes = jpegData;
        this.thumbnailButton = thumbnail;

        // One Calendar instance is used for every name, so the photo, original, logs and CSVs of
        // one capture share the same yyyyMMdd_HHmmss stem. They are placed in a yyyyMM folder,
        // next to daily (yyyyMMdd) and monthly (yyyyMM) files.
        Calendar calendar = Calendar.getInstance();
		// A slash is added after storageDirectory, then the yyyyMM month folder and another slash
		// follow.
		String dirRoot = this.globals.storageDirectory + "/";
        SimpleDateFormat yyyymmFormat4Dir = new SimpleDateFormat("yyyyMM");
        String dirFile = dirRoot + yyyymmFormat4Dir.format(calendar.getTime()) + "/";
        SimpleDateFormat yyyymmddhhmmssFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss");
		SimpleDateFormat yyyymmddFormat = new SimpleDateFormat("yyyyMMdd");	    	    
        // The JPEG, original, text and CSV names share one stem and differ only in suffix: .jpg,
        // _Original.jpg, .txt, .csv and _val.csv.
        this.savedJpegPath = dirFile  
        	+ yyyymmddhhmmssFormat.format(calendar.getTime()) + ".jpg"; 
        this.photoFileName = yyyymmddhhmmssFormat.format(calendar.getTime()) + ".jpg";
        this.originalJpegPath = dirFile  
        + yyyymmddhhmmssFormat.format(calendar.getTime()) + "_Original.jpg";
        this.textLogPath = dirFile	
        + yyyymmddhhmmssFormat.format(calendar.getTime()) + ".txt";
        this.dailyTextLogPath = dirFile	
        + yyyymmddFormat.format(calendar.getTime()) + ".txt";
        this.monthlyTextLogPath = dirFile	
        + yyyymmFormat4Dir.format(calendar.getTime()) + ".txt";
        this.csvLogPath = dirFile	
        + yyyymmddhhmmssFormat.format(calendar.getTime()) + ".csv";
        this.dailyCsvLogPath = dirFile	
        + yyyymmddFormat.format(calendar.getTime()) + ".csv";
        this.monthlyCsvLogPath = dirFile	
        + yyyymmFormat4Dir.format(calendar.getTime()) + ".csv";
        this.valCsvPath = dirFile	
        + yyyymmddhhmmssFormat.format(calendar.getTime()) + "_val.csv";
        this.dailyValCsvPath = dirFile	
        + yyyymmddFormat.format(calendar.getTime()) + "_val.csv";
        this.monthlyValCsvPath = dirFile	
        + yyyymmFormat4Dir.format(calendar.getTime()) + "_val.csv";
        // A single thumbnail file in the storage root is overwritten by each capture.
        this.thumbnailPath = dirRoot	
        + ".thumbnail.png";

	 	// Without mounted external storage, nothing is checked or created here.
	 	String state = android.os.Environment.getExternalStorageState();
	    // Paths are checked only when external storage is mounted. If the month folder cannot be
	    // created, the same names are rebuilt under DCIM/AngleCam on the external storage root.
	    if (state.equals(android.os.Environment.MEDIA_MOUNTED)) { 
           // mkdirs creates the root and the month folder together. exists is tested again because
           // mkdirs reports failure by its return value, not by an exception.
           File file2 = new File(dirFile);
           if(!file2.exists()) {
              file2.mkdirs(); 
              if(!file2.exists()) {
            	  Toast.makeText(this.context, resources.getString(R.string.ErrorMsg_StoragePath) + " (" + dirFile + ")", 
               		   Toast.LENGTH_LONG).show();                     	 

                // Fall back to the default storage folder
           	    String state3 = Environment.getExternalStorageDirectory().toString();	
                // The fallback root ignores the stored setting and uses the external storage
                // directory directly.
                dirRoot = state3 + "/DCIM/AngleCam/";
                                    
                // The format objects are recreated, but they produce the same names as before;
                // only the root changes.
                yyyymmFormat4Dir = new SimpleDateFormat("yyyyMM");
                dirFile = dirRoot + yyyymmFormat4Dir.format(calendar.getTime()) + "/";
                yyyymmddhhmmssFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss");
          	    yyyymmddFormat = new SimpleDateFormat("yyyyMMdd");	    	    
                this.savedJpegPath = dirFile  
                	+ yyyymmddhhmmssFormat.format(calendar.getTime()) + ".jpg"; 
                this.photoFileName = yyyymmddhhmmssFormat.format(calendar.getTime()) + ".jpg";
                this.originalJpegPath = dirFile  
                + yyyymmddhhmmssFormat.format(calendar.getTime()) + "_Original.jpg";
                this.textLogPath = dirFile	
                + yyyymmddhhmmssFormat.format(calendar.getTime()) + ".txt";
                this.dailyTextLogPath = dirFile	
                + yyyymmddFormat.format(calendar.getTime()) + ".txt";
                this.monthlyTextLogPath = dirFile	
                + yyyymmFormat4Dir.format(calendar.getTime()) + ".txt";
                this.csvLogPath = dirFile	
                + yyyymmddhhmmssFormat.format(calendar.getTime()) + ".csv";
                this.dailyCsvLogPath = dirFile	
                + yyyymmddFormat.format(calendar.getTime()) + ".csv";
                this.monthlyCsvLogPath = dirFile	
                + yyyymmFormat4Dir.format(calendar.getTime()) + ".csv";
                this.valCsvPath = dirFile	
                + yyyymmddhhmmssFormat.format(calendar.getTime()) + "_val.csv";
                this.dailyValCsvPath = dirFile	
                + yyyymmddFormat.format(calendar.getTime()) + "_val.csv";
                this.monthlyValCsvPath = dirFile	
                + yyyymmFormat4Dir.format(calendar.getTime()) + "_val.csv";
                this.thumbnailPath = dirRoot	
                + ".thumbnail.png";                
                // If this mkdirs also fails, the fallback paths stay set for this capture and the
                // stored setting is left unchanged.
                file2 = new File(dirFile);
                file2.mkdirs();
	            // The fallback becomes the stored storage directory only if its folder was
	            // actually created. commit() writes the preference synchronously, so the next
	            // launch starts from it.
	            if(file2.exists()) {
	                Toast.makeText(this.context, resources.getString(R.string.ErrorMsg_StoragePath2), Toast.LENGTH_LONG).show();             	                	 

	                globals.storageDirectory = Environment.getExternalStorageDirectory() + "/DCIM/AngleCam"; 
                	SharedPreferences data = this.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);	
                	data.edit().putString("UserDefault_StorageDirectory", globals.storageDirectory).commit();              
                }                
            }
           }
       } 
       
	    // Both times are reset so a previous capture's values never leak in. A gpsTimeMillis of 0
	    // means "no GPS time" everywhere below.
	    this.gpsTimeMillis = 0;
	    this.nowMillis = 0;

       // With a fix, latitude, longitude, accuracy and fix time are taken and the coordinate boxes
       // filled. The else branch clears the coordinate, altitude and accuracy boxes and sets their
       // values to -99999.
       if(previewData.hasLocation ) { 
			this.latitudeValue = previewData.location.getLatitude();
			this.longitudeValue = previewData.location.getLongitude();
			this.accuracy =  previewData.location.getAccuracy();
			this.gpsTimeMillis = previewData.location.getTime();
			// In format 6, coordinateTexts holds zone, easting and northing, and the longitude box
			// shows them as easting mE followed by northing mN. Otherwise it holds the latitude
			// and longitude texts.
			if(globals.gpsFormat == 6) { 
				this.latitudeLabel.setText(this.context.getResources().getString(R.string.Setting_UTM_Zone)); 
				this.latitudeEdit.setText(previewData.coordinateTexts[0]);
				this.longitudeLabel.setText(this.context.getResources().getString(R.string.Setting_UTM_LatLon)); 
				this.longitudeEdit.setText(previewData.coordinateTexts[1] + "mE " + previewData.coordinateTexts[2] + "mN");
			} else {
				this.latitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Latitude)); 
				this.latitudeEdit.setText(previewData.coordinateTexts[0]);
				this.longitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Longitude)); 
				this.longitudeEdit.setText(previewData.coordinateTexts[1]);
			}
	      
	      // An altitude of exactly 0 is treated the same as no altitude.
	      if(this.previewData.location.hasAltitude() && this.previewData.location.getAltitude() != 0) {
	    	// WGS altitude is rounded to 0.01 m. Elevation is WGS altitude minus geoid height.
	    	// Example: 50.00 - 36.70 = 13.30. A geoidHeight at or below -200 means unknown, so
	    	// elevation becomes -99999.
	    	this.altitudeWgs = Math.round(this.previewData.location.getAltitude() * 100);
	    	// Example: a raw altitude of 50.004 gives 5000.4, rounded to 5000, then divided back
	    	// to 50.0.
	    	this.altitudeWgs = this.altitudeWgs / 100;
			if(previewData.geoidHeight > -200) { 		      
				elevation = (Math.round((this.altitudeWgs - previewData.geoidHeight) * 100)); 
				elevation = elevation / 100;
			} else {
				elevation = -99999;
			}
			// The edit box shows elevation when it is known, otherwise the WGS altitude. The label
			// changes to match, so writers can tell which one they are reading from elevation !=
			// -99999.
			if(globals.unitType == 0) {
				if(elevation != -99999) {
					this.altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Elevation));
					this.altitudeEdit.setText(elevation + "");			
				} else {
				  this.altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Altitude));
				  this.altitudeEdit.setText(this.altitudeWgs + "");
				}                  
			} else {
				if(elevation != -99999) {
					this.altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Elevation));
					this.altitudeEdit.setText(Math.round(elevation * 100 / 0.3048) / 100.0 + ""); 
				} else {
				  this.altitudeLabel.setText(this.context.getResources().getString(R.string.Setting_Altitude));
				  this.altitudeEdit.setText(Math.round(this.altitudeWgs * 100 / 0.3048) / 100.0 + "");
				}
			}              
		  } else {
		      this.altitudeEdit.setText("");
		      this.altitudeWgs = -99999;
		      elevation = -99999;
		  }	 
          // Accuracy is rounded to 0.1 m. Feet are rounded to 0.1 as well. Example: 5.0 m gives 50
          // / 0.3048 = 164.04, rounded to 164, which is 16.4 ft.
          accuracy = (Math.round(accuracy * 10)); 
          accuracy = accuracy / 10;
		  if(globals.unitType == 0) {
			  this.accuracyEdit.setText(accuracy + "");
		  } else {
			  this.accuracyEdit.setText(Math.round(accuracy * 10 / 0.3048) / 10.0 + "");
		  }
		  
			// Reverse geocoding is attempted only with an active connected network. It asks for up
			// to 5 results, and any exception is swallowed.
			if(previewData.hasLocation ) { 
				ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
		
				if (info != null && info.isConnected()) {
			        try {
			            if(previewData.location != null) {
			                // getFromLocation is a blocking lookup, so preparePhoto waits for it
			                // before the spinner is built.
			                Geocoder geocoder = new Geocoder(this.activity);
			                double lon = previewData.location.getLongitude();
			                double lat = previewData.location.getLatitude();
			                // On an exception, the assignment does not happen and addresses keeps
			                // its earlier value.
			                this.addresses = geocoder.getFromLocation(lat, lon, 5);
			            }
			        } catch (Exception e) {
			        }			    
				} else {
					// No network clears the list, so the writers and the spinner show no address.
					this.addresses = null;
				}
			}          
	  } else {
		  this.latitudeEdit.setText("");
		  this.latitudeValue = -99999;
		  this.longitudeEdit.setText("");
		  this.longitudeValue = -99999;
	      this.altitudeEdit.setText("");
	      this.altitudeWgs = -99999;
	      elevation = -99999;
		  this.accuracyEdit.setText("");
		  this.accuracy = -99999;
	  }
      
      // The spinner is built only after addresses has been updated, because its address rows come
      // from that list.
      this.populateCommentSpinner();
           
      if(previewData.hasOrientation) { 
    	  // The summed reading is reduced mod 360, then bucketed into 8 compass sectors of 45
    	  // degrees centred on each direction. North covers 337.5 up to 22.5. Example: 350 + 20 =
    	  // 370, and 370 % 360 = 10, which is N.
    	  azimuth =  (previewData.orientation[0] + previewData.orientationOffset[0]) % 360;
          if (azimuth >= 337.5 || azimuth < 22.5) {
        	  azimuthDirection = resources.getString(R.string.Azimuth_N);
            }
            else if (azimuth >= 22.5 && azimuth < 67.5) {
            	azimuthDirection = resources.getString(R.string.Azimuth_NE);
            }
            else if (azimuth >= 67.5 && azimuth < 112.5) {
            	azimuthDirection = resources.getString(R.string.Azimuth_E);
            }
            else if (azimuth >= 112.5 && azimuth < 157.5) {
            	azimuthDirection = resources.getString(R.string.Azimuth_SE);
            }
            else if (azimuth >= 157.5 && azimuth < 202.5) {
            	azimuthDirection = resources.getString(R.string.Azimuth_S);
            }
            else if (azimuth >= 202.5 && azimuth < 247.5) {
            	azimuthDirection = resources.getString(R.string.Azimuth_SW);
            }
            else if (azimuth >= 247.5 && azimuth < 292.5) {
            	azimuthDirection = resources.getString(R.string.Azimuth_W);
            }
            else if (azimuth >= 292.5 && azimuth < 337.5) {
            	azimuthDirection = resources.getString(R.string.Azimuth_NW);
            }
          
            // azimuthFormat selects the azimuth text: 0 shows degrees and direction, 1 degrees only, 2
            // direction only. Any other value leaves the edit box unchanged.
            if(globals.azimuthFormat == 0) {
                // Math.round of a float returns an int, so the degrees show without decimals.
                // Example: 89.6 becomes 90°, followed by the localized E name in brackets.
                this.azimuthEdit.setText(Math.round(azimuth) + "\u00B0 (" + azimuthDirection + ")");
            } else if(globals.azimuthFormat == 1) {
                this.azimuthEdit.setText(Math.round(azimuth) + "\u00B0");
            } else if(globals.azimuthFormat == 2) {
                this.azimuthEdit.setText(azimuthDirection);
            }
            // infoText starts with the azimuth in whole degrees; the pitch line and possibly an
            // offset line are appended below.
            infoText = "Azimuth: " + Math.round(azimuth) + "\n";
      } else {
    	  this.azimuthEdit.setText("");
    	  azimuth = -99999;
    	  azimuthDirection = null;
    	  infoText = "";
      }
      
      // Maps the summed roll reading into the range -180 to just under 180. The +540 keeps the
      // left side of % positive for any input above -540. Example: reading 10 with offset 0 gives
      // (-10 + 540) % 360 - 180 = 170 - 180 = -10.
      pitch = ((-previewData.orientation[2] + previewData.orientationOffset[2] + 540) % 360 -180);
      // Rounded to 0.1: 12.34 × 10 = 123.4, rounded to 123, divided back to 12.3.
      pitch = Math.round(pitch * 10);
      pitch = (pitch / 10.0F);
      
      // Maps the summed pitch reading into the range -90 to just under 90. Example: reading 5 with
      // offset 0 gives (5 + 270) % 180 - 90 = 95 - 90 = 5.
      pitchOffset = (previewData.orientation[1] + previewData.orientationOffset[1] + 270) % 180 - 90;
      pitchOffset = Math.round(pitchOffset * 10);
      pitchOffset = (pitchOffset / 10.0F);
      
      // The Pitch line is appended in every case, unlike the Azimuth line above.
      infoText = infoText + "Pitch: " + pitch + "\n";
      
      // An Offset line is added to infoText only when the rounded offset is non-zero or gravity[0]
      // is negative. Otherwise infoText carries just Azimuth and Pitch.
      if(Math.round(pitchOffset) != 0 || previewData.gravity[0] < 0) { 		
    	  // With gravity[0] below zero, the offset is reflected about ±180. For example, 30
    	  // becomes 150 and -30 becomes -150.
    	  if(previewData.gravity[0] < 0) {
    		  if(pitchOffset > 0) {
    		      pitchOffset = 180 - pitchOffset;      
    	      } else {
    	    	  pitchOffset = -180 - pitchOffset;        	  
    	      }
    	  }
          infoText = infoText + "Offset: " + pitchOffset + "\n";  
      }
      
      // pitchAngleFormat 0 adds the offset in brackets only when it is non-zero or gravity[0] is
      // negative. Mode 1 shows pitch only, and mode 2 shows offset only.
      if(globals.pitchAngleFormat == 0)  {      	  
      if(Math.round(pitchOffset) == 0 && !(previewData.gravity[0] < 0)) {          
           pitchEdit.setText(pitch + "\u00B0");    
      } else {                      
           // Example in mode 0: pitch 12.3 with offset 150.0 shows as 12.3° (150.0°).
           pitchEdit.setText(pitch + "\u00B0" + " (" + pitchOffset + "\u00B0" + ")");            
      }
      } else if(globals.pitchAngleFormat == 1)  {
           pitchEdit.setText(pitch + "\u00B0");            
      } else if(globals.pitchAngleFormat == 2)  {
           pitchEdit.setText(pitchOffset + "\u00B0");            
      }
      // dateFormat stays null for a mode outside 0 to 19, and the format call below
      // would then throw. The setting must stay in that range.
      SimpleDateFormat dateFormat = null;
      
      if(globals.dateTimeFormat == 0) {
	        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	  } else if(globals.dateTimeFormat == 1) {
		  dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
	  } else if(globals.dateTimeFormat == 2) {
		  dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	  } else if(globals.dateTimeFormat == 3) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	  } else if(globals.dateTimeFormat == 4) {
			dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
	  } else if(globals.dateTimeFormat == 5) {
			dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
	  } else if(globals.dateTimeFormat == 6) {
			dateFormat = new SimpleDateFormat("HH:mm:ss");
	  } else if(globals.dateTimeFormat == 7) {
			dateFormat = new SimpleDateFormat("HH:mm");
	  } else if(globals.dateTimeFormat == 8) {
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	  } else if(globals.dateTimeFormat == 9) {
			dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	  } else if(globals.dateTimeFormat == 10) {
			dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	  } else if(globals.dateTimeFormat == 11) {
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	  } else if(globals.dateTimeFormat == 12) {
			dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
	  } else if(globals.dateTimeFormat == 13) {
			dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	  } else if(globals.dateTimeFormat == 14) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	  } else if(globals.dateTimeFormat == 15) {
			dateFormat = new SimpleDateFormat("MM-dd-yyyy");
	  } else if(globals.dateTimeFormat == 16) {
			dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	  } else if(globals.dateTimeFormat == 17) {
			dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	  } else if(globals.dateTimeFormat == 18) {
			dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	  } else if(globals.dateTimeFormat == 19) {
			dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	  }
	  
	  // nowMillis is read here, after the paths were named, so it can be slightly later than the
	  // time in the file names.
	  nowMillis = Calendar.getInstance().getTimeInMillis();
      // With useGpsTime set and a GPS time present, the fix time is shown; otherwise the current
      // clock is used. renderOverlay and writeValCsv test the same two conditions, so the label
      // and the raw millis match the displayed text.
      if(globals.useGpsTime && gpsTimeMillis != 0) {
    	  timeEdit.setText(dateFormat.format(gpsTimeMillis));	
      }  else {
    	  timeEdit.setText(dateFormat.format(nowMillis));	  
      }
      
      // Each checkbox is restored from its global flag, and its edit box is enabled only when the
      // box is checked.
      this.commentCheck1.setChecked(globals.showComment);
      this.commentEdit.setEnabled(globals.showComment);
      // The keep-last-comment box starts enabled only when comments are shown.
      this.commentCheck2.setEnabled(globals.showComment);
      this.commentCheck2.setChecked(globals.keepLastComment);
      // The comment box starts with the most recent comment when keepLastComment is set or when saving
      // without the dialog.
      if(globals.keepLastComment || globals.previewMode == 2) {
    	  commentEdit.setText(globals.comments[0]);
      } else {
    	  commentEdit.setText("");
      }  
      commentSpinner.setEnabled(globals.showComment);    
      latitudeCheck.setChecked(globals.showLatitude);
      latitudeEdit.setEnabled(globals.showLatitude);    
      longitudeCheck.setChecked(globals.showLongitude);
      longitudeEdit.setEnabled(globals.showLongitude);      
      altitudeCheck.setChecked(globals.showAltitude);
      altitudeEdit.setEnabled(globals.showAltitude);      
	  accuracyCheck.setChecked(globals.showAccuracy);
	  accuracyEdit.setEnabled(globals.showAccuracy);
	  azimuthCheck.setChecked(globals.showAzimuth);     
      azimuthEdit.setEnabled(globals.showAzimuth);      
      this.pitchCheck.setChecked(globals.showPitchAngle);
      this.pitchEdit.setEnabled(globals.showPitchAngle);      
      this.timeCheck.setChecked(globals.showSaveTime);     
      this.timeEdit.setEnabled(globals.showSaveTime);      
	      
      // Mode 2 saves straight away without showing the dialog. The order matters: the original
      // must be saved and read before the fallback EXIF fill is tried. renderOverlay writes the
      // JPEG and thumbnail that scanFiles and showThumbnail then use.
      if(globals.previewMode == 2) { 
		   // The flag is reset first, so a previous capture's value cannot skip the EXIF fill.
		   this.exifWritten = false;
		   // The original is kept only when saveOriginal is set. onMediaScannerConnected uses the same
		   // flag to decide whether to scan it.
		   if(globals.saveOriginal) {   
		       // An IOException from saveOriginal leaves preparePhoto at once, before any log or
		       // image is written.
		       this.saveOriginal();
		   }
		   if(!this.exifWritten) {
		      this.exifWritten = this.fillExifFromLocation();	  
		   }
		   // Log write failures are swallowed individually, so one failing file does not stop the
		   // others.
		   if (globals.saveTxtPhoto) {
			  try{   
				  this.writeTextLog(0);  
			  }
			  catch(IOException e) {	         	  
			  }		    	
		    }
		   if(globals.saveTxtDay) {
			   try{   
					this.writeTextLog(1);   	 
		       } catch(IOException e) { 	        	  
		       }	
		   }
		   if(globals.saveTxtMonth) {
			   try{   
					this.writeTextLog(2);   	 
		       } catch(IOException e) {	         	       
		       }	
		   }
		   // CSV write errors are not caught. They propagate out of preparePhoto and stop the
		   // remaining writers and renderOverlay.
		   if(globals.saveCsvPhoto) {
			    this.writeCsv(0);  
			    }
		   if(globals.saveCsvDay) {
			    this.writeCsv(1);  
		   }
		   if(globals.saveCsvMonth) {
			    this.writeCsv(2);  
		   }
		   if(globals.saveCsv2Photo) {
			    this.writeValCsv(0);  
		   }
		   if(globals.saveCsv2Day) {
			    this.writeValCsv(1);  
		   }
		   if(globals.saveCsv2Month) {
			    this.writeValCsv(2);  
		   }
	       // renderOverlay follows the writers and needs exifWritten settled, since it copies the
	       // collected tags onto the saved JPEG.
	       renderOverlay();         
	       // scanFiles only starts connecting; the scans happen in the callbacks after this method
	       // returns.
	       scanFiles();
	       showThumbnail();      
      } else {
    	  // In the other modes nothing is written here; the dialog is shown with every field
    	  // filled.
    	  this.dialog.show();
      }        
    }    

	/**
	 * Builds the final image: it decodes the JPEG, optionally rotates it, draws the centre mark
	 * and the text block in the bottom-left corner, adds the brand line, and saves the result as
	 * JPEG. It then writes a framed PNG thumbnail, frees the bitmaps and copies the EXIF.
	 */
	public final void renderOverlay() {
		 // The preview's paints are copied so that changing the text size does not alter the live
		 // preview.
		 Paint paint = new Paint(this.previewData.textPaint); 
         // Size is saveFontSize times the preview's textScale. Every row position below uses the
         // same product plus 3 px of spacing.
         paint.setTextSize(globals.saveFontSize * this.previewData.textScale); 
         
         // The shadow paint is copied and sized the same way, so each shadow lines up under its
         // text.
         Paint shadowPaint = new Paint(this.previewData.shadowPaint); 
         shadowPaint.setTextSize(globals.saveFontSize * this.previewData.textScale); 
		 
         // The background paint is copied unchanged; its size setting plays no part in drawing the
         // box.
         Paint bgPaint = new Paint(this.previewData.backgroundPaint); 

         // The brand paint is built fresh rather than copied, so its colour, bold sans-serif face,
         // slant and glow do not follow the preview settings.
         Paint brandPaint = new Paint(); 
         brandPaint.setAntiAlias(true);
         brandPaint.setColor(0xFFFF5000); 
         // Unlike the rows, its size ignores textScale: 1.2 × saveFontSize, truncated to an int.
         brandPaint.setTextSize((int)(globals.saveFontSize * 1.2));        
         brandPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
         // A negative skew slants the glyphs to the right like italics. The shadow layer with zero
         // offset and radius 0.1 × saveFontSize then draws a glow around them.
         brandPaint.setTextSkewX(-0.25f);
         brandPaint.setShadowLayer((float)(globals.saveFontSize * 0.1), 0, 0, 0xff0000ff);

         // Plain opaque fills for the centre cross: yellow for the outer bars, red for the thinner
         // inner ones.
         Paint redPaint = new Paint(); 
         redPaint.setAntiAlias(true);
         redPaint.setColor(0xFFFF0000);
	    
         Paint yellowPaint = new Paint(); 
         yellowPaint.setAntiAlias(true);
         yellowPaint.setColor(0xFFFFFF00);	         
        
         // The photo is decoded at full resolution with no sampling, so memory use grows with the
         // camera's picture size.
         photoBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
         imageWidth = photoBitmap.getWidth();
         imageHeight = photoBitmap.getHeight();
                 
         // Width and height are read again after rotating, because a 90 or 270 degree turn swaps
         // them. Every later layout step uses these values.
         if(globals.orientationRotationBug && cameraView.rotation != 0) {
	         // The image turns by cameraView.rotation degrees, filtering smooths the result, and
	         // the rotated bitmap replaces photoBitmap.
	         Matrix matrix = new Matrix();
	         matrix.postRotate(cameraView.rotation);
	         photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, imageWidth, imageHeight, matrix, true);
	         imageWidth = photoBitmap.getWidth();
	         imageHeight = photoBitmap.getHeight();
         }
                  	            	                  	    	   
         // Bitmaps decoded from bytes are immutable, so the text is drawn onto this new mutable
         // bitmap of the same size and config. The photo is painted first as the base layer.
         overlayBitmap = Bitmap.createBitmap(imageWidth, imageHeight, this.photoBitmap.getConfig());
         Canvas canvas = new Canvas(overlayBitmap);
         canvas.drawBitmap(photoBitmap, 0, 0, null);

         // The centre mark scales with the longer image side: centralPoint 1, 2 and 3 take 25,
         // 50 and 75 percent of it, and anything higher takes 100 percent. Example: a 4000 px side
         // at size 2 gives 2000, so cmsize = 50 and cmsize2 = 40.
         if(globals.centralPoint>0) {
            float csize;
            if(globals.centralPoint == 1) {
               csize = 0.25f;
            } else if(globals.centralPoint == 2) {
               csize = 0.5f;
            } else if(globals.centralPoint == 3) {
               csize = 0.75f;
            } else {
               csize = 1;
            }
            
            int csize2;
            if(imageWidth > imageHeight) {
               csize2 = imageWidth;
            } else {
               csize2 = imageHeight;
            }
            // Scaling with the longer side keeps the mark in the same proportion at every
            // resolution.
            double scaledSize = csize2 * csize;
            int cmsize = (int) (scaledSize * 0.025);
            int cmsize2 = (int) (scaledSize * 0.02);          
            
            // A center.png in the storage directory replaces the drawn cross. It is stretched into
            // a cmsize square centred on the image.
            File imageFile = new File(this.globals.storageDirectory + "/" + "center.png"); 
            if(imageFile.exists()) {
                // No 24 px minimum applies to a file image; only the drawn cross below has one.
                Bitmap centerBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                canvas.drawBitmap(centerBitmap, new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight()), 
                		      new Rect((imageWidth/2 - cmsize/2),  
											(imageHeight/2 - cmsize/2), 
				 	       					(imageWidth/2 + cmsize/2),
				 	       					(imageHeight/2 + cmsize/2)), null);
            } else {                      
   			   // The drawn cross never goes below 24 px arms with a 16 px inner size, so it stays
   			   // visible on small images.
   			   if(cmsize < 24) {
   	     	       cmsize2 = 16;
   	     		   cmsize = 24;   	     			
   	     	    }               
                // The yellow cross has arms cmsize long and cmsize/4 thick. Example: cmsize 50
                // gives a 50×12 bar in each direction, since 50/8 = 6 on each side of centre.
                canvas.drawRect(imageWidth / 2 - cmsize / 2, imageHeight / 2 - cmsize / 8, imageWidth / 2 + cmsize / 2, imageHeight / 2 + cmsize / 8, yellowPaint); 
                canvas.drawRect(imageWidth / 2 - cmsize / 8, imageHeight / 2 - cmsize / 2, imageWidth / 2 + cmsize / 8, imageHeight / 2 + cmsize / 2, yellowPaint); 
              
                // The red inner cross reaches 0.48 × cmsize on each side, with thickness
                // cmsize2/4. Example: 50 becomes 24, so the red cross is 48 long and 10 thick when
                // cmsize2 is 40.
                cmsize = (int)(cmsize * 0.48); 
                canvas.drawRect(imageWidth / 2 - cmsize, imageHeight / 2 - cmsize2 / 8, imageWidth / 2 + cmsize, imageHeight / 2 + cmsize2 / 8, redPaint); 
                canvas.drawRect(imageWidth / 2 - cmsize2 / 8, imageHeight / 2 - cmsize, imageWidth / 2 + cmsize2 / 8, imageHeight / 2 + cmsize, redPaint);  
            }                
        }     
                
        // lineWrote first counts the rows the text block needs. The drawing steps below then count
        // it down, so the first field drawn sits highest and the last sits on the bottom row, at
        // imageHeight - 15.
        int lineWrote = 0;
        if(this.latitudeCheck.isChecked() && this.latitudeEdit.getText().length() > 0) { 
       	       lineWrote++;
        }                  
        if(this.longitudeCheck.isChecked() && this.longitudeEdit.getText().length() > 0) { 
      	   lineWrote++;
        }     
        if(this.altitudeCheck.isChecked() && this.altitudeEdit.getText().length() > 0) { 
        	lineWrote++;
        }  
        if(this.accuracyCheck.isChecked() && this.accuracyEdit.getText().length() > 0) { 
    	       lineWrote++;
        }              
        if(this.azimuthCheck.isChecked() && this.azimuthEdit.getText().length() > 0) {
           lineWrote++;
        } 
        if(this.pitchCheck.isChecked() && this.pitchEdit.getText().length() > 0) {
        	 lineWrote++;           
        } 		
        if(this.timeCheck.isChecked() && this.timeEdit.getText().length() > 0) {
        	 lineWrote++;           
        } 			        		
        if(this.commentCheck1.isChecked() && this.commentEdit.getText().length() > 0) {
            // With backgroundHeight 0, the comment reserves one row per newline-separated line,
            // capped at 5. Any other value reserves exactly that many rows, whatever the text
            // holds.
            if(globals.backgroundHeight == 0) {
            	// Example: a three-line comment reserves 3 rows, and a seven-line comment only 5.
            	int sameLineCount = 0;
    			String[] lines = this.commentEdit.getText().toString().split("\n");
				if (lines.length < 5) {
					sameLineCount = lines.length;
				} else {
				    sameLineCount = 5;
				}
            	lineWrote = lineWrote + sameLineCount;
            } else {
          		  // Example: backgroundHeight 3 with a one-line comment draws it in the top
          		  // reserved row and leaves the two rows below it empty.
          		  lineWrote = lineWrote + globals.backgroundHeight;        
            }
        }                    
        // Background box behind the text lines
        if(globals.useGpsTime) {
    	    // The box is one row height plus 3 px per line, plus 13 px of padding, and it ends 5
    	    // px above the bottom edge. Example: saveFontSize 20, textScale 1 and 5 lines give 23 × 5
    	    // + 13 = 128, so the top sits at imageHeight - 128. The width with reduction 0 is 20 ×
    	    // 13.5 × 15 × 0.1 + 18 = 423 px. With useGpsTime the box uses factor 13.5 instead of 12,
    	    // so it is wider.
    	    canvas.drawRect(8, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 13), 
    	    		(float)(globals.saveFontSize * previewData.textScale * 13.5 * (15 - globals.backgroundWidth) * 0.1 + 8 + 10), imageHeight - 5, bgPaint); 
        } else {
        	// Without useGpsTime the width factor is 12. Example: saveFontSize 20, textScale 1 and
        	// backgroundWidth 0 give 20 × 12 × 15 × 0.1 + 18 = 378 px.
        	canvas.drawRect(8, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 13), 
            		(float)(globals.saveFontSize * previewData.textScale * 12 * (15 - globals.backgroundWidth) * 0.1 + 8 + 10), imageHeight - 5, bgPaint); 
        }
        
        // The row is taken before drawing, so the baseline sits at imageHeight - ((size + 3) ×
        // lineWrote + 15). Example: with size 20 and three rows, the first drawn gets lineWrote 2
        // and baseline imageHeight - 61, and the last gets 0 and imageHeight - 15.
        if(this.latitudeCheck.isChecked() && this.latitudeEdit.getText().length() > 0) { 
        	lineWrote--;
        	if(globals.gpsFormat == 6) { 
        		// The shadow pass runs only for a positive textStrokeWidth, so width 0 draws the
        		// text alone.
        		if(globals.textStrokeWidth > 0) {
        			// Each line draws its shadow first and then the text over it at the same
        			// position. Swapping the order would hide the text.
        			canvas.drawText(resources.getString(R.string.UTM_Zone_s) + ": " + this.latitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
        		}
       	        canvas.drawText(resources.getString(R.string.UTM_Zone_s) + ": " + this.latitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint); 
        	} else {
        		if(globals.textStrokeWidth > 0) {
        			canvas.drawText(resources.getString(R.string.Latitude_s) + ": " + this.latitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
        		}
       	        canvas.drawText(resources.getString(R.string.Latitude_s) + ": " + this.latitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint); 
        	}
        }                  
        // In format 6 this row shows the easting and northing text after the UTM label, separated
        // by a space instead of a colon.
        if(this.longitudeCheck.isChecked() && this.longitudeEdit.getText().length() > 0) { 
       	   lineWrote--;
       	   if(globals.gpsFormat == 6) { 
       		   	if(globals.textStrokeWidth > 0) {
       		   		canvas.drawText(resources.getString(R.string.UTM_LatLon_s) + " " 
       		       	       + this.longitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
       		   	}
      	 		canvas.drawText(resources.getString(R.string.UTM_LatLon_s) + " " 
      		       + this.longitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint);
       	   } else {
       		   	if(globals.textStrokeWidth > 0) {
       		   		canvas.drawText(resources.getString(R.string.Longitude_s) + ": " 
       		       	       + this.longitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
       		   	}
      		   canvas.drawText(resources.getString(R.string.Longitude_s) + ": " 
      		       + this.longitudeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);
       	   }
        }     
        if(this.altitudeCheck.isChecked() && this.altitudeEdit.getText().length() > 0) { 
        	lineWrote--;
        	// The Elevation or Altitude label follows the same elevation != -99999 test that
        	// preparePhoto used to fill the box, and the unit suffix follows unitType.
        	if(globals.unitType == 0) {
          		if(elevation != -99999) {
          			if(globals.textStrokeWidth > 0) {
          				canvas.drawText(resources.getString(R.string.Elevation_s) + ": " 
            		       + this.altitudeEdit.getText() + "m", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
          			}
            	       canvas.drawText(resources.getString(R.string.Elevation_s) + ": " 
                		       + this.altitudeEdit.getText() + "m", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);
            	} else {
            		if(globals.textStrokeWidth > 0) {
            			canvas.drawText(resources.getString(R.string.Altitude_s) + ": " 
            		       + this.altitudeEdit.getText() + "m", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
            		}
               	   canvas.drawText(resources.getString(R.string.Altitude_s) + ": " 
                		       + this.altitudeEdit.getText() + "m", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);
                }                  
        	} else {
        		if(elevation != -99999) {
        			if(globals.textStrokeWidth > 0) {
        				canvas.drawText(resources.getString(R.string.Elevation_s) + ": " 
            		     + this.altitudeEdit.getText() + "ft", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
        			}
          		    canvas.drawText(resources.getString(R.string.Elevation_s) + ": " 
                		      + this.altitudeEdit.getText() + "ft", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);
              } else {
            	  if(globals.textStrokeWidth > 0) {
            		  canvas.drawText(resources.getString(R.string.Altitude_s) + ": " 
            		     + this.altitudeEdit.getText() + "ft", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
            	  }
          		   canvas.drawText(resources.getString(R.string.Altitude_s) + ": " 
                		     + this.altitudeEdit.getText() + "ft", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);
              }  
        	}
        }     		                  
        // Accuracy shows the box text with an m or ft suffix; the value was already converted when
        // the box was filled.
        if(this.accuracyCheck.isChecked() && this.accuracyEdit.getText().length() > 0) {
        	lineWrote--;
        	if(globals.unitType == 0) {
				if(globals.textStrokeWidth > 0) {
					canvas.drawText(resources.getString(R.string.Accuracy_s) + ": " 
       		       + this.accuracyEdit.getText() + "m", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
				}
        	    canvas.drawText(resources.getString(R.string.Accuracy_s) + ": " 
        		       + this.accuracyEdit.getText() + "m", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);
        	} else {
        		if(globals.textStrokeWidth > 0) {
        			canvas.drawText(resources.getString(R.string.Accuracy_s) + ": " 
          		       + this.accuracyEdit.getText() + "ft", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
        		}
           	    canvas.drawText(resources.getString(R.string.Accuracy_s) + ": " 
            		       + this.accuracyEdit.getText() + "ft", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);
        	}
        }                             
        // The azimuth and pitch rows show the box text as is, including any degree sign or
        // brackets added in preparePhoto.
        if(this.azimuthCheck.isChecked() && this.azimuthEdit.getText().length() > 0) { 
        	lineWrote--;
        	if(globals.textStrokeWidth > 0) {
        		canvas.drawText(resources.getString(R.string.Azimuth_s) + ": " 
   		       + this.azimuthEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
        	}
      		canvas.drawText(resources.getString(R.string.Azimuth_s) + ": " 
		           + this.azimuthEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint);   	           
        } 
        if(this.pitchCheck.isChecked() && this.pitchEdit.getText().length() > 0) { 
        	lineWrote--;
        	if(globals.textStrokeWidth > 0) {
        		canvas.drawText(resources.getString(R.string.Pitch_s) + ": " 
            		       + this.pitchEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
        	}
      		canvas.drawText(resources.getString(R.string.Pitch_s) + ": " 
            		       + this.pitchEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint);   	           
        } 		
        if(this.timeCheck.isChecked() && this.timeEdit.getText().length() > 0) { 
        	lineWrote--;
        	if(globals.useGpsTime && gpsTimeMillis != 0) {  
	        	if(globals.textStrokeWidth > 0) {
	        		canvas.drawText(resources.getString(R.string.Time_s_GPS) + ": " 
	            		   + this.timeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
	        	}
        		canvas.drawText(resources.getString(R.string.Time_s_GPS) + ": " 
        		    + this.timeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint); 
        	} else {
	        	if(globals.textStrokeWidth > 0) {
	        		canvas.drawText(resources.getString(R.string.Time_s) + ": " 
	            		   + this.timeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);
	        	}
        		canvas.drawText(resources.getString(R.string.Time_s) + ": " 
        		    + this.timeEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint); 
        	}
        } 		      
        // The comment is drawn last, so it takes the rows nearest the bottom edge.
        if(this.commentCheck1.isChecked() && this.commentEdit.getText().length() > 0) {
        	lineWrote--;
        	// With backgroundHeight 1, the whole comment goes to one drawText call, which does not
        	// break at newlines. Other settings draw line by line.
        	if(globals.backgroundHeight == 1) {
        		// showCommentTitle only adds the localized Note prefix; the text drawn is
        		// otherwise the same.
        		if(globals.showCommentTitle) {
        			if(globals.textStrokeWidth > 0) {
        				canvas.drawText(resources.getString(R.string.Note_s) + ": " 
        		       		   + this.commentEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);        			
        			}
            		canvas.drawText(resources.getString(R.string.Note_s) + ": " 
             		   + this.commentEdit.getText(), 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint); 
        		} else {
        			if(globals.textStrokeWidth > 0) {
        				canvas.drawText(this.commentEdit.getText() + "", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint);        			        				
        			}
        			canvas.drawText(this.commentEdit.getText() + "", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint); 
        		}
        	} else {
        		// Newlines split the comment into rows, and the first row takes the current
        		// lineWrote.
        		String[] lines = this.commentEdit.getText().toString().split("\n");
				if(globals.showCommentTitle) {
					if(globals.textStrokeWidth > 0) {
						canvas.drawText(resources.getString(R.string.Note_s) + ": " + lines[0] + "", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
					}
					canvas.drawText(resources.getString(R.string.Note_s) + ": " + lines[0] + "", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint);   
				} else {
					if(globals.textStrokeWidth > 0) {
						canvas.drawText(lines[0] + "", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
					}
					canvas.drawText(lines[0] + "", 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  paint); 
				} 
				
				// Each extra comment line takes the next row down. Once the reserved rows run out,
				// at lineWrote 0, all remaining lines are joined with spaces onto the bottom row
				// and the loop stops.
				for (int i = 1; i < lines.length; i++) {
					lineWrote--;
					if(lineWrote > 0) {
						// With showCommentTitle, continuation lines get a leading space, so they indent
						// under the prefixed first line.
						if(globals.showCommentTitle) {
							if(globals.textStrokeWidth > 0) {
								canvas.drawText(" " + lines[i], 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
							}
							canvas.drawText(" " + lines[i], 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) *  lineWrote + 15),  paint);       			 
						} else {
							if(globals.textStrokeWidth > 0) {
								canvas.drawText(lines[i], 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
							}
							canvas.drawText(lines[i], 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15), paint);  
						}       			
					} else {
					    // if line is over, no linespace between comment and powered by
						String s = "";
						if(globals.showCommentTitle) {
							s = " "; 					
						}
						for (int j = i; j < lines.length; j++) {
							// Each joined line is followed by a space. Example: lines a, b, c and
							// d with the rows used up at i = 2 draw "c d " on the bottom row, with
							// a leading space when titled.
							s = s+lines[j]+" " ;        			    
						}
						if(globals.textStrokeWidth > 0) {
							canvas.drawText(s, 10, imageHeight - ((globals.saveFontSize * previewData.textScale + 3) * lineWrote + 15),  shadowPaint); 
						}
						canvas.drawText(s, 10,
						imageHeight - (((globals.saveFontSize * previewData.textScale + 3) * lineWrote) + 15), paint);  
						break;
					}
				}
        	}
		}	 	       
        // The brand text is anchored about 13 text sizes in from the right edge and half a text
        // size above the bottom edge.
        canvas.drawText("Powered by AngleCam",
        		imageWidth - (globals.saveFontSize * 13), 
        		imageHeight - (globals.saveFontSize / 2), brandPaint);

    	// Save the full size photo with overlay
	    ByteArrayOutputStream outineStream = new ByteArrayOutputStream();
	    // JPEG quality 90. The whole image is encoded in memory before the file is opened.
	    overlayBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outineStream);
        
        // try-with-resources closes the stream. On a failure a toast appears, and the method
        // returns before the thumbnail, recycling, EXIF and lastPhotoPath steps.
        try (FileOutputStream outputStream = new FileOutputStream(this.savedJpegPath)) {
		    outputStream.write(outineStream.toByteArray());
        } catch (IOException e) {	    		
        	Toast.makeText(this.context, resources.getString(R.string.ErrorMsg_StorageFile), Toast.LENGTH_LONG).show();
        	return;
        }
              
	    // Create thumbnail of 50dp square
 	    int squareLength = (int)(50 * globals.screenDensity);
 	    
        // w and h are the scale factors that would shrink the width or the height to the thumbnail
        // side. The larger factor belongs to the shorter side. Scaling by it makes the shorter
        // side exactly squareLength, and the longer side is then cropped symmetrically.
        float w = squareLength / (float) imageWidth;
        float h = squareLength / (float) imageHeight;
        
        Matrix matrix = new Matrix();
		Bitmap thumb;
        // w >= h holds when the width is the shorter side or the photo is square.
        if(w >= h) {
	        matrix.postScale(w, w);
	        // Crop a square
	        int x = 0;
	        // Portrait case: the crop starts (height - width) / 2 rows down, so a square is taken
	        // from the centre. Example: a 3000×4000 photo with squareLength 150 gives w = 0.05, y
	        // = 500, a 3000×3000 crop, and a 150×150 result. A square photo gives y = 0.
	        int y = (imageHeight - imageWidth) / 2;
	        thumb = Bitmap.createBitmap(overlayBitmap, x, y, imageWidth, imageHeight - y * 2, matrix, true);
        } else {
	        matrix.postScale(h, h);
	        // Crop a square
	        int x = (imageWidth - imageHeight) / 2;
	        int y = 0;
	        thumb = Bitmap.createBitmap(overlayBitmap, x, y, imageWidth - x * 2, imageHeight, matrix, true);	        	
        }
        
        Canvas mapCanvas = new Canvas(thumb);
        // The photo size is overwritten here; from now on these fields hold the thumbnail size.
        imageWidth = thumb.getWidth();
        imageHeight = thumb.getHeight();
        
		float frameWeight = (float) globals.screenDensity;

		Paint framePaint = new Paint(); 
		framePaint.setAntiAlias(false);
		framePaint.setColor(0x88FFFFFF);// Translucent white
		// The frame is one density unit wide. Its colour has alpha 0x88, about 53 percent opacity.
		framePaint.setStrokeWidth(frameWeight); // 0 means strokeWidth = 1 (1 pixel)
		mapCanvas.drawLine(0, 0, imageWidth, 0, framePaint); // Top
		mapCanvas.drawLine(imageWidth, 0, imageWidth, imageHeight, framePaint); // Right
		mapCanvas.drawLine(0, imageHeight, imageWidth, imageHeight, framePaint); // Bottom
		mapCanvas.drawLine(0, 0, 0, imageHeight, framePaint); // Left
		
		// Canvas drawing above already went into thumb, so the PNG below includes the frame.
		mapCanvas.setBitmap(thumb);
		
    	// Save the thumbnail photo
	    ByteArrayOutputStream thumbStream = new ByteArrayOutputStream();
	    // PNG is lossless, so the quality argument is ignored.
	    thumb.compress(Bitmap.CompressFormat.PNG, 90, thumbStream);
        
        // A failed thumbnail write is ignored, and showThumbnail then finds the earlier file, if
        // any.
        try (FileOutputStream outputStream = new FileOutputStream(this.thumbnailPath)) {
		    outputStream.write(thumbStream.toByteArray());
        } catch (IOException e) {	    		
        }
	    
        // All three bitmaps are released and the JPEG bytes dropped. After this, renderOverlay
        // cannot run again until preparePhoto supplies new bytes.
        this.photoBitmap.recycle(); 
        overlayBitmap.recycle(); 
        thumb.recycle();
        this.jpegBytes = null;

        // Bitmap.compress writes no EXIF, so the collected tags are copied onto the saved JPEG
        // only after it is on disk. This step must stay after the file write above.
        if(this.exifWritten) {
        	this.writeExif(this.savedJpegPath);           	
        } 
	    
        // Only a written photo gets here: a failed write returned above with the storage error.
        globals.lastPhotoPath = savedJpegPath;       
	}
	
    /**
     * csvType 0 writes the per-photo file, 1 the daily file, and any other value the monthly file.
     * A header row is written only when the file is new, so appended files keep a single header.
     */
    public final void writeCsv(int csvType) throws IOException {  	   	
    	String csvPath;
    	BufferedWriter csvWriter = null;
        
    	if(csvType == 0) {
        	csvPath = this.csvLogPath;
    	} else if(csvType == 1) {
        	csvPath = this.dailyCsvLogPath;
    	} else {
        	csvPath = this.monthlyCsvLogPath;
    	}
    	
    	File file = new File(csvPath); 			
    	try {
    	// Existence is tested before opening, since opening in either mode creates the file.
    	if(file.exists()) {
	    	FileOutputStream outputStream = new FileOutputStream(csvPath, true); 
	        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8"); 
	        csvWriter = new BufferedWriter(outputStreamWriter);
    	} else {
	    	FileOutputStream outputStream = new FileOutputStream(csvPath); 
	        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8"); 
	        csvWriter = new BufferedWriter(outputStreamWriter);	        
	        // Header cells are quoted and comma-separated, and the last one ends the row with a
	        // newline.
	        csvWriter.write("\"" + resources.getString(R.string.Filename) + "\",");       
			// The header has a UTM column only in format 6. Each row below must emit its cells in
			// exactly this column order.
			if(globals.gpsFormat == 6) {     
				csvWriter.write("\"" + resources.getString(R.string.UTM_Zone_s) + "\",");     
			}
	        csvWriter.write("\"" + resources.getString(R.string.Latitude) + "\",");
	        csvWriter.write("\"" + resources.getString(R.string.Longitude) + "\",");            
	        csvWriter.write("\"" + resources.getString(R.string.Elevation) + "\",");            
	        csvWriter.write("\"" + resources.getString(R.string.Altitude_WGS) + "\",");            
	        csvWriter.write("\"" + resources.getString(R.string.Accuracy) + "\",");           
	        csvWriter.write("\"" + resources.getString(R.string.Azimuth) + "\",");            
	        csvWriter.write("\"" + resources.getString(R.string.Pitch) + "\","); 
	        csvWriter.write("\"" + resources.getString(R.string.Time) + "\",");
		    csvWriter.write("\"" + resources.getString(R.string.Address) + "\",");
	        csvWriter.write("\"" + resources.getString(R.string.Note) + "\"\n"); 
    	}
	    // Every cell is wrapped in double quotes. The "\",\"" writes close one cell and open the
	    // next, so each branch below has to emit the same number of separators whether or not it
	    // has a value.
	    csvWriter.write("\"" + this.photoFileName + "\",\""); 
	    	    
        if(globals.gpsFormat == 6) {     
	        // Format 6 puts the zone and the easting/northing text, joined by a space, in the UTM
	        // cell, followed by the stored decimal latitude and longitude.
	        if(this.latitudeEdit.getText().length() > 0 && this.longitudeEdit.getText().length() > 0) {
	        	csvWriter.write(escape(this.latitudeEdit.getText().toString()) + " " + escape(this.longitudeEdit.getText().toString()));
	        }   
	        csvWriter.write("\",\"");
	        
	        if(this.latitudeValue != -99999) {
	        	csvWriter.write(latitudeValue + "");
	        }
	        csvWriter.write("\",\"");
	        if(this.longitudeValue != -99999) {
	        	csvWriter.write(longitudeValue + "");
	        }
	        csvWriter.write("\",\"");
        } else {
	        // Other formats write the coordinate text as displayed, escaped for quotes and
	        // newlines.
	        if(this.latitudeEdit.getText().length() > 0) {
	        	csvWriter.write(escape(this.latitudeEdit.getText().toString()));
	        }   
	        csvWriter.write("\",\"");
	        if(this.longitudeEdit.getText().length() > 0) {
	        	csvWriter.write(escape(this.longitudeEdit.getText().toString()));
	        }
	        csvWriter.write("\",\"");
        }        

		// Altitude fills two cells, elevation and WGS altitude. Without a geoid, the elevation
		// cell stays empty and the edit box value, which is then the WGS altitude, goes into the
		// second cell.
		if(altitudeEdit.getText().length() > 0) {
			if(globals.unitType == 0) {
				if(previewData.geoidHeight > -200) {  
					csvWriter.write(this.altitudeEdit.getText() + " m");	
					csvWriter.write("\",\"");
		            csvWriter.write(altitudeWgs + " m");		        
				} else {
		            csvWriter.write("\",\"");
		            csvWriter.write(this.altitudeEdit.getText() + " m");
				}				
			} else {
				if(previewData.geoidHeight > -200) { 
					csvWriter.write(this.altitudeEdit.getText() + " ft");	
					csvWriter.write("\",\"");		            
					csvWriter.write(Math.round(this.altitudeWgs * 100 / 0.3048) / 100.0 + " ft");			        
				} else {
					csvWriter.write("\",\"");
					csvWriter.write(this.altitudeEdit.getText() + " ft");
				}
			}
		} else {
			csvWriter.write("\",\"");
		}
		// This separator closes the WGS altitude cell in every branch.
		csvWriter.write("\",\"");
		
		// Accuracy, like altitude, carries its unit inside the cell text, not in the header.
		if(accuracyEdit.getText().length() > 0) {
			if(globals.unitType == 0) {
				csvWriter.write(this.accuracyEdit.getText() + " m");
			} else {
				csvWriter.write(this.accuracyEdit.getText() + " ft");
			}
		}		
		csvWriter.write("\",\"");
		
        // The azimuth, pitch and time cells hold their display text, escaped like the coordinates.
        if (this.azimuthEdit.getText().length() > 0) {
            csvWriter.write(escape(this.azimuthEdit.getText().toString()) );		
        } 
        csvWriter.write("\",\"");
        if (this.pitchEdit.getText().length() > 0) {
          csvWriter.write(escape(this.pitchEdit.getText().toString()) );
        } 
        csvWriter.write("\",\"");
        if(this.timeEdit.getText().length() > 0) {
        	csvWriter.write(escape(this.timeEdit.getText().toString()) );  
        }
        csvWriter.write("\",\"");
        // Only the first line of the first geocoder result is written, escaped.
        if(addresses != null) {
     		if(!addresses.isEmpty()) {
                String address = ((Address) addresses.get(0)).getAddressLine(0);
                if(address != null) {
                	csvWriter.write(escape(address));
                }
     		}
        }        
        csvWriter.write("\",\"");
        if(this.commentEdit.getText().length() > 0) {
        	 csvWriter.write(escape(this.commentEdit.getText().toString()));  
        }

        // The closing quote ends the Note cell and the newline ends the row. finally closes the
        // writer only if it was opened, so a failure before that leaves nothing to close.
        csvWriter.write("\"\n"); 
    	} finally {
    	if(csvWriter != null) csvWriter.close();
    	}
    }
    
    /**
     * Builds the spinner list in this order: an address heading, two composed forms of the first
     * result, de-duplicated address lines from every result, then a "last 10" heading and the
     * stored recent comments up to the first null. addressLineCount counts only the address rows.
     */
    public final void populateCommentSpinner() {
        // Raw List and ArrayAdapter types: every entry is a String, shown with spinner_item in
        // both the closed and the drop-down view.
        List cList = new ArrayList();
        this.addressLineCount = 0;

        if(addresses != null) {
     		if(!addresses.isEmpty()) {        		
    			// The heading row counts as neither an address nor a comment.
    			cList.add("\u3010 " + resources.getString(R.string.Address_Geocoder) + "\u3011");	
                Address address = (Address) addresses.get(0);
                // Composed forms are built only when a country and at least one finer part are
                // known.
                if(address.getCountryName() != null && (address.getAdminArea() != null
                		|| address.getLocality() != null || address.getThoroughfare() != null
                		|| address.getFeatureName() != null)) {
                	// The first form runs from the smallest part to the largest, one part per
                	// line, with the postal code after the locality and the country last.
                	String adressLine = "";
                	// hasAddressLine decides whether a newline goes before the next part, so the
                	// first part present has no leading break. Example: no feature name,
                	// thoroughfare T, locality L, postcode P, admin area A and country C give four
                	// lines: T, L P, A and C.
                	boolean hasAddressLine = false;
                	if(address.getFeatureName() != null) { 
                		adressLine = adressLine + address.getFeatureName();
                		hasAddressLine = true;
                	}
                 	if(address.getThoroughfare() != null) { 
                 		if(hasAddressLine) {
                            adressLine = adressLine + "\n";
                         } else {
                        	 hasAddressLine = true;
                         }
                		adressLine = adressLine + address.getThoroughfare();
                	}
                 	if(address.getLocality() != null) {
                   		if(hasAddressLine) {
                            adressLine = adressLine + "\n";
                         } else {
                        	 hasAddressLine = true;
                         }
               		    adressLine = adressLine + address.getLocality();
               		    if(address.getPostalCode() != null) { 
                   		   adressLine = adressLine + " " + address.getPostalCode();
               		    }
                   	}
                 	if(address.getAdminArea() != null) { 
                 		if(hasAddressLine) {
                            adressLine = adressLine + "\n";
                         } else {
                        	 hasAddressLine = true;
                         }
                		adressLine = adressLine + address.getAdminArea();
                	}  
         	        adressLine = adressLine + "\n" + address.getCountryName();
                    cList.add(adressLine);  
                    this.addressLineCount++;
                	adressLine = "";
                	// The second form runs from the largest part to the smallest, with the postal
                	// code before the country.
                	if(address.getPostalCode() != null) { 
                		// For the same parts this form gives four lines: P C, A, L and T.
                		adressLine = address.getPostalCode() + " " + address.getCountryName();
            	    } else {
            	    	adressLine = address.getCountryName();
            	    }
                 	if(address.getAdminArea() != null) { 
                		adressLine = adressLine + "\n" + address.getAdminArea();
                	}                 	
                 	if(address.getLocality() != null) { 
                		adressLine = adressLine + "\n" + address.getLocality();
                	}                 	  
                 	if(address.getThoroughfare() != null) { 
                		adressLine = adressLine + "\n" + address.getThoroughfare();
                	}
                 	if(address.getFeatureName() != null) {
                		adressLine = adressLine + "\n" + address.getFeatureName();	
                	} 
                    cList.add(adressLine);      
                    this.addressLineCount++;
                }	
                for (int l = 0; l < addresses.size(); l++) {
                   Address result =  (Address) addresses.get(l);  	
                   String adressLine;                
                   // getMaxAddressLineIndex is -1 for a result without lines, and the loop then
                   // does nothing.
                   for(int j = 0; j <= result.getMaxAddressLineIndex(); j++) {
                       adressLine = result.getAddressLine(j);
                       if(adressLine != null) {
                          boolean add = true;  
    	                   // The search starts at index 1 to skip the heading, so an address line
    	                   // identical to a composed form is not listed twice.
    	                   for(int k = 1; k < cList.size(); k++) {                    	   
	                          if(adressLine.equals(cList.get(k).toString())) {
	                        	  add = false;
	                              break;
	                          }
	                       }
	                       if(add) {
	                    	 cList.add(adressLine);    
	                    	 this.addressLineCount++;
	                       }
                       }
                   }
    	        }
     		}
        }
        // The comments heading is always added, even when no comments are stored.
        cList.add("\u3010" + resources.getString(R.string.Setting_Photo_Comment_Last10) + "\u3011");	        
        // The loop stops at the first null, so comments after a gap are not listed.
        for (int l = 0; l < 10; l++) {
        	if(globals.comments[l] != null) {
 	    	   cList.add(globals.comments[l]);
        	} else {
            	break;
        	}
        }
        ArrayAdapter commentAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, cList);
        commentAdapter.setDropDownViewResource(R.layout.spinner_item);                
        // With no address rows, no selection is set and the spinner starts on index 0, the last-10
        // heading.
        commentSpinner.setAdapter(commentAdapter);  
        
        // Index addressLineCount + 1 is the "last 10" heading, which follows the address rows.
        // That row starts selected whenever any address row exists.
        if(this.addressLineCount > 0) {
        	commentSpinner.setSelection(this.addressLineCount + 1);
        }
	}
    
	   /**
	    * Like writeCsv, but it writes raw numbers instead of the display text. Units go in the
	    * header: metres or feet depending on unitType, degrees for angles, and epoch millis in
	    * the "[Long]" column. A -99999 sentinel leaves its cell empty.
	    */
	   public final void writeValCsv(int valCsvType) throws IOException {  	   	
    	String valCsvPath;
    	BufferedWriter valCsvWriter = null;
        
    	if(valCsvType == 0) {
        	valCsvPath = this.valCsvPath;
    	} else if(valCsvType == 1) {
        	valCsvPath = this.dailyValCsvPath;
    	} else {
        	valCsvPath = this.monthlyValCsvPath;
    	}
    	
    	File file = new File(valCsvPath); 			
    	try {
    	// Same create-or-append rule and single header as writeCsv.
    	if(file.exists()) {
	    	FileOutputStream outputStream = new FileOutputStream(valCsvPath, true); 
	        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8"); 
	        valCsvWriter = new BufferedWriter(outputStreamWriter);
    	} else {
	    	FileOutputStream outputStream = new FileOutputStream(valCsvPath); 
	        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8"); 
	        valCsvWriter = new BufferedWriter(outputStreamWriter);	        
	        valCsvWriter.write("\"" + resources.getString(R.string.Filename) + "\",");       
			// UTM zone, easting and northing get their own columns only in format 6. The row
			// writes three empty cells when the northing text is missing.
			if(globals.gpsFormat == 6) { 
				valCsvWriter.write("\"" + resources.getString(R.string.UTM_Zone) + "\",");     
		        valCsvWriter.write("\"" + resources.getString(R.string.UTM_Easting) + "\",");
		        valCsvWriter.write("\"" + resources.getString(R.string.UTM_Northing) + "\",");           
			}
	        valCsvWriter.write("\"" + resources.getString(R.string.Latitude) + "\",");
	        valCsvWriter.write("\"" + resources.getString(R.string.Longitude) + "\",");
	        // The header units follow unitType when the file is created. Later rows appended to it
	        // use the unitType in force at their own save.
	        if(globals.unitType == 0) {
	        	valCsvWriter.write("\"" + resources.getString(R.string.Elevation) + " [m]\",");            
	            valCsvWriter.write("\"" + resources.getString(R.string.Altitude_WGS) + " [m]\",");            
	            valCsvWriter.write("\"" + resources.getString(R.string.Accuracy) + " [m]\",");   
	        } else {
	            valCsvWriter.write("\"" + resources.getString(R.string.Elevation) + " [ft]\",");            
	            valCsvWriter.write("\"" + resources.getString(R.string.Altitude_WGS) + " [ft]\",");            
	            valCsvWriter.write("\"" + resources.getString(R.string.Accuracy) + " [ft]\","); 
	        }
	        valCsvWriter.write("\"" + resources.getString(R.string.Azimuth) + " [\u00B0]\",");
	        valCsvWriter.write("\"" + resources.getString(R.string.Direction) + "\",");
	        valCsvWriter.write("\"" + resources.getString(R.string.Pitch) + " [\u00B0]\",");
	        valCsvWriter.write("\"" + resources.getString(R.string.Offset) + " [\u00B0]\","); 
	        valCsvWriter.write("\"" + resources.getString(R.string.Time) + " [Long]\","); 
	        valCsvWriter.write("\"" + resources.getString(R.string.Time) + "\",");
		    valCsvWriter.write("\"" + resources.getString(R.string.Address) + "\",");
	        valCsvWriter.write("\"" + resources.getString(R.string.Note) + "\"\n"); 
    	}
	    // Each row starts with the photo name and opens the next cell, and every later cell ends
	    // with a separator, matching the header's column count.
	    valCsvWriter.write("\"" + this.photoFileName + "\",\""); 
	    	        
        if(globals.gpsFormat == 6) {    
        	// The three UTM cells are written only when the northing text exists, and they are not
        	// escaped.
        	if(previewData.coordinateTexts[2] != null && previewData.coordinateTexts[2].length() > 0) {

	        	valCsvWriter.write(previewData.coordinateTexts[0] + "\",\"");    
	        	valCsvWriter.write(previewData.coordinateTexts[1] + "\",\"");
	        	valCsvWriter.write(previewData.coordinateTexts[2] + "\",\"");
	        	   
	        } else {
	        	// Closing the open cell, writing two empty ones and opening the next gives three
	        	// empty cells.
	        	valCsvWriter.write("\",\"\",\"\",\"");
	        } 
        }
		
        // The cell holds the full double from the fix, not the formatted text; the box only has to
        // be non-empty.
        if(this.latitudeEdit.getText().length() > 0){
			if(this.latitudeValue != -99999) {
				valCsvWriter.write(latitudeValue + "");
			}
        }
        valCsvWriter.write("\",\"");
        if(this.longitudeEdit.getText().length() > 0){
			if(this.longitudeValue != -99999) {
				valCsvWriter.write(longitudeValue + "");
			}
        }
        valCsvWriter.write("\",\"");
        
		// Elevation and WGS altitude are separate cells here, and each stays empty on its own
		// sentinel.
		if(this.altitudeEdit.getText().length() > 0) {
			if(elevation != -99999) {
				if(globals.unitType == 0) {
					valCsvWriter.write(elevation + "");
				} else {
					// Elevation in feet, rounded to 0.01. Example: 13.3 m gives 1330 / 0.3048 =
					// 4363.5, rounded to 4364, which is 43.64 ft.
					valCsvWriter.write(Math.round(this.elevation * 100 / 0.3048) / 100.0 + "");
				}		  
		    }     
        }
        valCsvWriter.write("\",\"");
        
		if(this.altitudeEdit.getText().length() > 0) {
			if(this.altitudeWgs != -99999) {
				if(globals.unitType == 0) {
					valCsvWriter.write(altitudeWgs + "");
				} else {
					// Feet are rounded to 0.01, as in the text log.
					valCsvWriter.write(Math.round(this.altitudeWgs * 100 / 0.3048) / 100.0 +  "");			        
				}			        
			}
        }
        valCsvWriter.write("\",\"");
        
		// Accuracy was rounded to 0.1 m in preparePhoto, and feet are rounded to 0.1 again.
		if(this.accuracyEdit.getText().length() > 0) { 
			if(this.accuracy != -99999) { 
				if(globals.unitType == 0) {
					valCsvWriter.write(accuracy + "");
				} else {
					valCsvWriter.write(Math.round(this.accuracy * 10 / 0.3048) / 10.0 + "");
				}
			}
		}	
		valCsvWriter.write("\",\"");
		
        // Azimuth goes in whole degrees, then the sector name goes in the Direction cell. Both
        // stay empty when the azimuth box is empty.
        if(this.azimuthEdit.getText().length() > 0) {
            if(this.azimuth != -99999) {
        	  valCsvWriter.write(Math.round(this.azimuth) + "");
            }
        }
        valCsvWriter.write("\",\"");
        
        if(this.azimuthEdit.getText().length() > 0) { 
        	if(this.azimuthDirection != null) {
            	valCsvWriter.write(this.azimuthDirection + "");
        	}
        }
        valCsvWriter.write("\",\"");
        
        // Pitch and offset are the 0.1-rounded values from preparePhoto, written only when the
        // pitch box has text.
        if(this.pitchEdit.getText().length() > 0) {
        	if(this.pitch != -99999) {
   	    	   valCsvWriter.write(pitch + "");  
        	}
        } 
        valCsvWriter.write("\",\"");
        
        if(this.pitchEdit.getText().length() > 0){
            if(this.pitchOffset != -99999) {
      	      valCsvWriter.write(pitchOffset + "");  
            }
        }   
        valCsvWriter.write("\",\"");
       
        // The raw time follows the same GPS-or-clock choice as the time text shown in the dialog.
        if(this.timeEdit.getText().length() > 0) {
        	if(globals.useGpsTime && gpsTimeMillis != 0) {
        		valCsvWriter.write(gpsTimeMillis + "");       
        	} else {
        		valCsvWriter.write(nowMillis + "");         		
        	}
        } 
        valCsvWriter.write("\",\"");
       
        // The formatted time text goes in the second time cell, escaped.
        if(this.timeEdit.getText().length() > 0) {
        	valCsvWriter.write(escape(this.timeEdit.getText().toString()) );  
        }
        valCsvWriter.write("\",\"");
        
        if(addresses != null) {
     		if(!addresses.isEmpty()) {
                String address = ((Address) addresses.get(0)).getAddressLine(0);
                if(address != null) {
                	valCsvWriter.write(escape(address));
                }
     		}
        }        
        valCsvWriter.write("\",\"");
        if(this.commentEdit.getText().length() > 0) {
        	 valCsvWriter.write(escape(this.commentEdit.getText().toString()));  
        }
        
        // The closing quote ends the Note cell and the newline ends the row; finally closes the
        // writer if it was opened.
        valCsvWriter.write("\"\n"); 
    	} finally {
    	if(valCsvWriter != null) valCsvWriter.close();
    	}
    }
    
    /**
     * Connecting is asynchronous; the actual scan requests are sent from onMediaScannerConnected.
     */
    public final void scanFiles() { 	
   	    // Each call makes a new connection with this object as its client and replaces the earlier
   	    // one in the field.
   	    mediaScannerConnection = new MediaScannerConnection(context, this);
   	    mediaScannerConnection.connect();
   }

    /**
     * The button is updated only if a thumbnail file exists at the stored path.
     */
    public final void showThumbnail() { 	
    	// The file is read back from disk, so the button shows whatever renderOverlay last wrote
    	// there.
    	File imageFile = new File(this.thumbnailPath);  	
    	if(imageFile.exists()) {
    		thumbnailButton.setImageDrawable(null);
    		thumbnailButton.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath())); 
    	}
    }
    
   @Override
   public final void onMediaScannerConnected() {
	   // The overlay JPEG is always scanned. The original is scanned only when saveOriginal is set,
	   // the same flag under which preparePhoto saved it.
	   mediaScannerConnection.scanFile(new File(this.savedJpegPath).getAbsolutePath(), null);
	   
       if(globals.saveOriginal) {
	   
	   mediaScannerConnection.scanFile(new File(this.originalJpegPath).getAbsolutePath(), null);
       }
   }

   @Override
   public final void onScanCompleted(String path, Uri uri) {
      // The scans run in turn on the open connection, so it is closed after the last one: the
      // original when it is kept, otherwise the photo.
      if(!globals.saveOriginal || path.equals(new File(this.originalJpegPath).getAbsolutePath())) mediaScannerConnection.disconnect();
   }

}
