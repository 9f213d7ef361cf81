/*
 * Handles a click on the date/time format dialog's OK button. The checked radio button id is
 * matched against a fixed list of layout ids, giving an int code. The GPS time checkbox is copied
 * as well, and both values go to "UserDefault" in one commit before the dialog closes. Other code
 * that reads dateTimeFormat depends on this numbering.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.DateTimeFormatSettingDialog;

/**
 * OK handler for the date/time format dialog. It maps the checked radio button to a format code
 * and saves it along with the GPS time flag.
 */
public final class DateTimeFormatOnclickOk implements View.OnClickListener {
	/**
	 * Source of the radio group, checkbox, globalVariable and activity used by onClick.
	 */
	final DateTimeFormatSettingDialog dialog;
	
	public DateTimeFormatOnclickOk(DateTimeFormatSettingDialog dialog){
        this.dialog = dialog;
    }

	
	@Override
	public final void onClick(View v){
		// Codes 0-19 are saved under "SaveTime_Format_Spinner1", so changing this mapping changes
		// what stored values mean. If no listed button is checked, mode keeps its
		// previous value.
		int checkNum = dialog.radioGroup.getCheckedRadioButtonId();
		// getCheckedRadioButtonId gives -1 when nothing is checked, and -1 matches none of these
		// ids.
		if(checkNum == R.id.DateTime_YMDhms_RadioButton){
			// Codes 0 to 7 go to the first eight buttons, in the order they are tested here.
			dialog.globalVariable.dateTimeFormat = 0;
		}else if(checkNum == R.id.DateTime_MDYhms_RadioButton){
			dialog.globalVariable.dateTimeFormat = 1;
		}else if(checkNum == R.id.DateTime_DMYhms_RadioButton){
			dialog.globalVariable.dateTimeFormat = 2;
		}else if(checkNum == R.id.DateTime_YMDhm_RadioButton){
			dialog.globalVariable.dateTimeFormat = 3;
		}else if(checkNum == R.id.DateTime_MDYhm_RadioButton){
			dialog.globalVariable.dateTimeFormat = 4;
		}else if(checkNum == R.id.DateTime_DMYhm_RadioButton){
			dialog.globalVariable.dateTimeFormat = 5;
		}else if(checkNum == R.id.DateTime_hms_RadioButton){
			dialog.globalVariable.dateTimeFormat = 6;
		}else if(checkNum == R.id.DateTime_hm_RadioButton){
			dialog.globalVariable.dateTimeFormat = 7;
		}else if(checkNum == R.id.DateTime_YMDhms2_RadioButton){
			// Codes 8 to 13 go to the "2" variants of the first six buttons, in the same order.
			dialog.globalVariable.dateTimeFormat = 8;
		}else if(checkNum == R.id.DateTime_MDYhms2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 9;
		}else if(checkNum == R.id.DateTime_DMYhms2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 10;
		}else if(checkNum == R.id.DateTime_YMDhm2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 11;
		}else if(checkNum == R.id.DateTime_MDYhm2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 12;
		}else if(checkNum == R.id.DateTime_DMYhm2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 13;
		
		}else if(checkNum == R.id.DateTime_YMD_RadioButton){
			// Codes 14 to 16 go to the date-only buttons, and 17 to 19 to their "2" variants.
			dialog.globalVariable.dateTimeFormat = 14;
		}else if(checkNum == R.id.DateTime_MDY_RadioButton){
			dialog.globalVariable.dateTimeFormat = 15;
		}else if(checkNum == R.id.DateTime_DMY_RadioButton){
			dialog.globalVariable.dateTimeFormat = 16;
		}else if(checkNum == R.id.DateTime_YMD2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 17;
		}else if(checkNum == R.id.DateTime_MDY2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 18;
		}else if(checkNum == R.id.DateTime_DMY2_RadioButton){
			dialog.globalVariable.dateTimeFormat = 19;
		}
		//	set UseGpsTime
		dialog.globalVariable.useGpsTime = dialog.useGpsTimeCheckBox.isChecked();

		//SharedPreferences
		dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE).edit()
		.putInt("SaveTime_Format_Spinner1", dialog.globalVariable.dateTimeFormat)
		.putBoolean("SaveTime_UseGPSTime_CheckBox", dialog.globalVariable.useGpsTime)
		.commit();

		// Reached on every click; this handler has no validation or error path.
		dialog.dialog.dismiss();
    }
}
