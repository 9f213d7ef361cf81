/*
 * Each of the nine overlay flags moves from its checkbox into globalVariable, and then from
 * globalVariable to a key with the "CP_" prefix. After a click, the globals and the saved file
 * hold the same values. No value is compared first, so every flag is rewritten on each OK, even if
 * none changed.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraPreviewSettingDialog;

/**
 * OK handler of the preview settings dialog. It copies each overlay checkbox into its global flag
 * and saves all of them to "UserDefault".
 */
public final class CameraPreviewOnclickOk implements View.OnClickListener {
	/**
	 * Source of the checkboxes, globalVariable and activity used in onClick.
	 */
	final CameraPreviewSettingDialog dialog;
	
	public CameraPreviewOnclickOk(CameraPreviewSettingDialog dialog){
        this.dialog = dialog;
    }

	
	@Override
	public final void onClick(View v){
		//set Globals
		dialog.globalVariable.gpsEnabled = dialog.gpsCheckBox.isChecked();
		// These copies can run in any order, but all must finish before the edit below reads the
		// globals.
		dialog.globalVariable.galleryEnabled = dialog.galleryCheckBox.isChecked();
		dialog.globalVariable.shutterEnabled = dialog.shutterCheckBox.isChecked();
		dialog.globalVariable.centralPointEnabled = dialog.centralPointCheckBox.isChecked();
		dialog.globalVariable.gridEnabled = dialog.gridCheckBox.isChecked();
		dialog.globalVariable.horizontalEnabled = dialog.horizontalCheckBox.isChecked();
		dialog.globalVariable.azimuthEnabled = dialog.azimuthCheckBox.isChecked();
		dialog.globalVariable.pitchLeftEnabled = dialog.pitchLeftCheckBox.isChecked();
		dialog.globalVariable.pitchRightEnabled = dialog.pitchRightCheckBox.isChecked();	
		
		//SharedPreferences
		SharedPreferences sp =  dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
		// commit() writes synchronously on the UI thread and finishes before the dialog is
		// dismissed.
		sp.edit()
			.putBoolean("CP_GPS_CheckBox", dialog.globalVariable.gpsEnabled)
			.putBoolean("CP_Gallery_CheckBox", dialog.globalVariable.galleryEnabled)
			.putBoolean("CP_Shutter_CheckBox", dialog.globalVariable.shutterEnabled)
			.putBoolean("CP_CentralPoint_CheckBox", dialog.globalVariable.centralPointEnabled)
			.putBoolean("CP_Grid_CheckBox", dialog.globalVariable.gridEnabled)
			.putBoolean("CP_Horizontal_CheckBox", dialog.globalVariable.horizontalEnabled)
			.putBoolean("CP_Azimuth_CheckBox", dialog.globalVariable.azimuthEnabled)
			.putBoolean("CP_PitchL_CheckBox", dialog.globalVariable.pitchLeftEnabled)
			.putBoolean("CP_PitchR_CheckBox", dialog.globalVariable.pitchRightEnabled)
			.commit();
		// Closes the dialog with dismiss only after the save has returned.
		dialog.dialog.dismiss();
	}
}
