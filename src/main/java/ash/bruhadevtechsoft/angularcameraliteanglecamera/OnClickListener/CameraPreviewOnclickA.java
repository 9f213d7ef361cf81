package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraPreviewSettingDialog;

/**
 * OK handler of the preview settings dialog. It copies each overlay checkbox into its global flag
 * and saves all of them to "UserDefault".
 */
public final class CameraPreviewOnclickA implements View.OnClickListener {
	final CameraPreviewSettingDialog dialog;
	
	public CameraPreviewOnclickA(CameraPreviewSettingDialog dialog){
        this.dialog = dialog;
    }

	
	@Override
	public final void onClick(View v){
		//set Globals
		dialog.globalVariable.gridVisible = dialog.gpsCheckBox.isChecked();
		dialog.globalVariable.showLevel = dialog.galleryCheckBox.isChecked();
		dialog.globalVariable.vibrateOnCapture = dialog.shutterCheckBox.isChecked();
		dialog.globalVariable.autoFocus = dialog.centralPointCheckBox.isChecked();
		dialog.globalVariable.showHistogram = dialog.gridCheckBox.isChecked();
		dialog.globalVariable.saveLocation = dialog.horizontalCheckBox.isChecked();
		dialog.globalVariable.autoRotate = dialog.azimuthCheckBox.isChecked();
		dialog.globalVariable.keepScreenOn = dialog.pitchLeftCheckBox.isChecked();
		dialog.globalVariable.flipPreview = dialog.pitchRightCheckBox.isChecked();	
		
		//SharedPreferences
		SharedPreferences sp =  dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
		// commit() writes synchronously on the UI thread and finishes before the dialog is
		// dismissed.
		sp.edit()
			.putBoolean("CP_GPS_CheckBox", dialog.globalVariable.gridVisible)
			.putBoolean("CP_Gallery_CheckBox", dialog.globalVariable.showLevel)
			.putBoolean("CP_Shutter_CheckBox", dialog.globalVariable.vibrateOnCapture)
			.putBoolean("CP_CentralPoint_CheckBox", dialog.globalVariable.autoFocus)
			.putBoolean("CP_Grid_CheckBox", dialog.globalVariable.showHistogram)
			.putBoolean("CP_Horizontal_CheckBox", dialog.globalVariable.saveLocation)
			.putBoolean("CP_Azimuth_CheckBox", dialog.globalVariable.autoRotate)
			.putBoolean("CP_PitchL_CheckBox", dialog.globalVariable.keepScreenOn)
			.putBoolean("CP_PitchR_CheckBox", dialog.globalVariable.flipPreview)
			.commit();
		dialog.dialog.dismiss();
	}
}
