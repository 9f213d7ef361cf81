/*
 * Handles a click on the visible angle dialog's OK button, going from text fields through parsing
 * and range checks into globalVariable, then into preferences and an optional report. Any failure
 * shows a Toast, marks one field with an error and returns with the dialog still open. Only the
 * fully valid path writes state, reports and dismisses, so a rejected click changes nothing.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.DeviceReporter;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraVisibleAngleSettingDialog;

/**
 * OK handler for the visible angle dialog. Both angles must parse as floats and lie within 10 to
 * 180 before anything is stored.
 */
public final class CameraVisibleAngleOnclickOk implements View.OnClickListener {
	/**
	 * Source of the EditTexts, checkbox, context, resources, globalVariable and activity used by
	 * onClick.
	 */
	final CameraVisibleAngleSettingDialog dialog;
	
	public CameraVisibleAngleOnclickOk(CameraVisibleAngleSettingDialog dialog){
        this.dialog = dialog;
    }

	
	@Override
	public final void onClick(View v){
		// These zeros are never stored: either both values parse, or a catch runs before the range
		// checks.
		float angleH = 0, angleV = 0;

		// The nested try blocks show which field failed to parse, so the error is set on that
		// EditText only. Empty text also throws NumberFormatException.
		try{
			// Example: "45.5" gives 45.5; text such as "abc" throws, and the outer catch marks the
			// horizontal field.
			angleH = Float.valueOf(dialog.horizontalAngleEditText.getText().toString());   //EditText -> Float
			try{
				// Runs only after the horizontal value has parsed; a failure here is caught by the
				// inner catch, which marks only the vertical field.
				angleV = Float.valueOf(dialog.verticalAngleEditText.getText().toString());   //EditText -> Float

				// The horizontal angle is checked first, so only one field gets an error per
				// click, and the dialog stays open on any error.
				if(angleH > 180 || angleH < 10){  //Check Value Range
					// Bounds are inclusive: 10 and 180 pass, while 9.9 or 180.5 are rejected.
					Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_OutOfRange), Toast.LENGTH_LONG).show();
					dialog.horizontalAngleEditText.setError(dialog.resources.getString(R.string.ErrorMsg_OutOfRange));
				}else if(angleV > 180 || angleV < 10){  //Check Value Range
					Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_OutOfRange), Toast.LENGTH_LONG).show();
					dialog.verticalAngleEditText.setError(dialog.resources.getString(R.string.ErrorMsg_OutOfRange));
				}else{
				//set
				dialog.globalVariable.visibleAngleHorizontal = angleH;
				dialog.globalVariable.visibleAngleVertical = angleV;
				// The upload flag is read only on a valid click, so a rejected attempt leaves the
				// previous flag in place.
				dialog.globalVariable.uploadVisibleAngle = dialog.uploadVisibleAngleCheckBox.isChecked(); 
				
				//SharedPreferences
				dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE).edit()
				.putFloat("VisibleAngle_Horizontal", dialog.globalVariable.visibleAngleHorizontal)
				.putFloat("VisibleAngle_Vertical", dialog.globalVariable.visibleAngleVertical)
				.putBoolean("UploadVisibleAngle_bool", dialog.globalVariable.uploadVisibleAngle)
				.commit();

				
				// The angles are reported only after being saved locally, and only when the upload
				// checkbox is set.
				if(dialog.globalVariable.uploadVisibleAngle){
				// A new reporter is made on each qualifying click, using the dialog's context.
				DeviceReporter reporter = new DeviceReporter(dialog.context);
				reporter.reportVisibleAngle(dialog.globalVariable.visibleAngleHorizontal,
								dialog.globalVariable.visibleAngleVertical);
				}	
				// This is the only dismiss in the method, so the dialog closes only after a full
				// valid save.
				dialog.dialog.dismiss(); //dismiss
				}
			}catch(NumberFormatException e){
				// Vertical parse failed after the horizontal value parsed; no globals or
				// preferences have been touched.
				Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_NonFloat), Toast.LENGTH_LONG).show();
				dialog.verticalAngleEditText.setError(dialog.resources.getString(R.string.ErrorMsg_NonFloat));
      		  }
		}catch(NumberFormatException e){
				// Horizontal parse failed, so the vertical text was never read.
				Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_NonFloat), Toast.LENGTH_LONG).show();
				dialog.horizontalAngleEditText.setError(dialog.resources.getString(R.string.ErrorMsg_NonFloat));
      		  }
    }
}
