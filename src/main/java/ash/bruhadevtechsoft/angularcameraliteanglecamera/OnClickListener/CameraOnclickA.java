package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraSettingDialog;

/**
 * OK handler of the camera settings dialog. It copies spinner and checkbox values into the
 * globals, applies size and flash changes to the preview, saves to "UserDefault", then dismisses.
 */
public final class CameraOnclickA implements View.OnClickListener{
	final CameraSettingDialog dialog;
	
	public CameraOnclickA(CameraSettingDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v){
		//set previousCameraID
		if(dialog.globalVariable.pictureQuality != dialog.globalVariable.previewHeight){
			dialog.globalVariable.pictureQuality = dialog.globalVariable.previewHeight;
		}	
		//set SupportedSizesSpinner
		if(dialog.globalVariable.levelOffsets[dialog.globalVariable.previewHeight] != dialog.supportedSizesSpinner.getSelectedItemPosition()){
			dialog.globalVariable.levelOffsets[dialog.globalVariable.previewHeight] = dialog.supportedSizesSpinner.getSelectedItemPosition();
			
			dialog.surfaceView.applyPictureSize();
			dialog.surfaceView.setSaveFontSize(dialog.globalVariable.supportedPictureSizes[dialog.globalVariable.levelOffsets[dialog.globalVariable.previewHeight]]);
		}
		//set SupportedFlashModesSpinner	
		if(dialog.globalVariable.supportedFlashModes != null && dialog.globalVariable.levelValues[dialog.globalVariable.previewHeight] != dialog.flashModesSpinner.getSelectedItemPosition()){
			dialog.globalVariable.levelValues[dialog.globalVariable.previewHeight] = dialog.flashModesSpinner.getSelectedItemPosition();
			
			dialog.surfaceView.applyFlashMode();
		}
		dialog.globalVariable.soundEnabled = dialog.pictureSoundCheckBox.isChecked(); //set
		
		//set CountDownTimerSpinner
        int pos = dialog.countDownTimerSpinner.getSelectedItemPosition();
        // Positions 0-3 give 0-3 seconds (pos 2 -> 2000 ms), and 4-7 give 5, 10, 15 and 20
        // seconds.
        if(pos <= 3){
            dialog.globalVariable.burstCount = pos*1000;
        }else if(pos == 4){
            dialog.globalVariable.burstCount = 5000;
        }else if(pos == 5){
            dialog.globalVariable.burstCount = 10000;
        }else if(pos == 6){
            dialog.globalVariable.burstCount = 15000;
        }else if(pos == 7){
            dialog.globalVariable.burstCount = 20000;
        }
        dialog.globalVariable.isLandscape = dialog.keepCountDownStatusCheckBox.isChecked();

		//SharedPreferences
		SharedPreferences sp =  dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
		// Keys are written for camera ids 0-3, so both index arrays need at least four entries.
		sp.edit()
			.putInt("Camera_ID_Spinner1", dialog.globalVariable.previewHeight)
			.putInt("Camera_SupportedSizes_Spinner1_cid0", dialog.globalVariable.levelOffsets[0])
			.putInt("Camera_SupportedSizes_Spinner1_cid1", dialog.globalVariable.levelOffsets[1])
			.putInt("Camera_SupportedSizes_Spinner1_cid2", dialog.globalVariable.levelOffsets[2])
			.putInt("Camera_SupportedSizes_Spinner1_cid3", dialog.globalVariable.levelOffsets[3])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid0", dialog.globalVariable.levelValues[0])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid1", dialog.globalVariable.levelValues[1])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid2", dialog.globalVariable.levelValues[2])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid3", dialog.globalVariable.levelValues[3])
			.putBoolean("KeepCountDownStatus", dialog.globalVariable.isLandscape)
			.putBoolean("PictureSound_CheckBox1", dialog.globalVariable.soundEnabled)
			.commit();
		// The countdown time is saved only when isLandscape is set. Otherwise it lives
		// only in the globals.
		if(dialog.globalVariable.isLandscape){
			sp.edit().putInt("CountDownTimer", dialog.globalVariable.burstCount).commit();
		}
		dialog.dialog.dismiss();
    }
}
