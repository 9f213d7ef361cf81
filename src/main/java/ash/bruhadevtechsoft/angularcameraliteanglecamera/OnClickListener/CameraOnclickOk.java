/*
 * Selections are kept per camera: cameraId picks the slot in pictureSizeIndexes and
 * flashModeIndexes, so other cameras' choices stay as they were. Each spinner is compared with its
 * stored index, and the surfaceView is called only when they differ, so an unchanged OK does no
 * preview work. The global updates all happen before the preferences are written, and the two
 * commits both return before the dialog closes.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraSettingDialog;

/**
 * OK handler of the camera settings dialog. It copies spinner and checkbox values into the
 * globals, applies size and flash changes to the preview, saves to "UserDefault", then dismisses.
 */
public final class CameraOnclickOk implements View.OnClickListener{
	/**
	 * Source of the widgets, globalVariable, surfaceView and activity read by onClick; it is set
	 * once in the constructor.
	 */
	final CameraSettingDialog dialog;
	
	public CameraOnclickOk(CameraSettingDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v){
		//set previousCameraID
		if(dialog.globalVariable.previousCameraId != dialog.globalVariable.cameraId){
			// Whether or not the values differed, previousCameraId ends up equal to cameraId after
			// this block.
			dialog.globalVariable.previousCameraId = dialog.globalVariable.cameraId;
		}	
		//set SupportedSizesSpinner
		if(dialog.globalVariable.pictureSizeIndexes[dialog.globalVariable.cameraId] != dialog.supportedSizesSpinner.getSelectedItemPosition()){
			// Only the current camera's slot changes; the other slots keep their saved indexes.
			dialog.globalVariable.pictureSizeIndexes[dialog.globalVariable.cameraId] = dialog.supportedSizesSpinner.getSelectedItemPosition();
			
			// The index is stored before the preview is told to apply the size, and the font size
			// is set afterwards from that same index.
			dialog.surfaceView.applyPictureSize();
			// Example: spinner position 2 with cameraId 1 sets pictureSizeIndexes[1] to 2 and
			// passes supportedPictureSizes[2], so that array needs an entry for every spinner
			// position.
			dialog.surfaceView.setSaveFontSize(dialog.globalVariable.supportedPictureSizes[dialog.globalVariable.pictureSizeIndexes[dialog.globalVariable.cameraId]]);
		}
		//set SupportedFlashModesSpinner	
		if(dialog.globalVariable.supportedFlashModes != null && dialog.globalVariable.flashModeIndexes[dialog.globalVariable.cameraId] != dialog.flashModesSpinner.getSelectedItemPosition()){
			dialog.globalVariable.flashModeIndexes[dialog.globalVariable.cameraId] = dialog.flashModesSpinner.getSelectedItemPosition();
			
			// Called only after the new flash index is stored for the current camera.
			dialog.surfaceView.applyFlashMode();
		}
		// Copied on every OK without a comparison, unlike the size and flash values above.
		dialog.globalVariable.pictureSound = dialog.pictureSoundCheckBox.isChecked(); //set
		
		//set CountDownTimerSpinner
        int pos = dialog.countDownTimerSpinner.getSelectedItemPosition();
        // Positions 0-3 give 0-3 seconds (pos 2 -> 2000 ms), and 4-7 give 5, 10, 15 and 20
        // seconds.
        if(pos <= 3){
            dialog.globalVariable.countDownTime = pos*1000;
        }else if(pos == 4){
            dialog.globalVariable.countDownTime = 5000;
        }else if(pos == 5){
            dialog.globalVariable.countDownTime = 10000;
        }else if(pos == 6){
            dialog.globalVariable.countDownTime = 15000;
        }else if(pos == 7){
            // A position above 7 matches no branch, so countDownTime keeps its previous value.
            dialog.globalVariable.countDownTime = 20000;
        }
        // Set before saving, because both the boolean write and the conditional countdown save
        // below read this global.
        dialog.globalVariable.keepCountDownStatus = dialog.keepCountDownStatusCheckBox.isChecked();

		//SharedPreferences
		SharedPreferences sp =  dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
		// Keys are written for camera ids 0-3, so both index arrays need at least four entries.
		sp.edit()
			.putInt("Camera_ID_Spinner1", dialog.globalVariable.cameraId)
			.putInt("Camera_SupportedSizes_Spinner1_cid0", dialog.globalVariable.pictureSizeIndexes[0])
			.putInt("Camera_SupportedSizes_Spinner1_cid1", dialog.globalVariable.pictureSizeIndexes[1])
			.putInt("Camera_SupportedSizes_Spinner1_cid2", dialog.globalVariable.pictureSizeIndexes[2])
			.putInt("Camera_SupportedSizes_Spinner1_cid3", dialog.globalVariable.pictureSizeIndexes[3])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid0", dialog.globalVariable.flashModeIndexes[0])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid1", dialog.globalVariable.flashModeIndexes[1])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid2", dialog.globalVariable.flashModeIndexes[2])
			.putInt("Camera_SupportedFlashModes_Spinner1_cid3", dialog.globalVariable.flashModeIndexes[3])
			.putBoolean("KeepCountDownStatus", dialog.globalVariable.keepCountDownStatus)
			.putBoolean("PictureSound_CheckBox1", dialog.globalVariable.pictureSound)
			.commit();
		// The countdown time is saved only when keepCountDownStatus is set. Otherwise it lives
		// only in the globals.
		if(dialog.globalVariable.keepCountDownStatus){
			// A second edit and commit, so the countdown is written separately from the batch
			// above.
			sp.edit().putInt("CountDownTimer", dialog.globalVariable.countDownTime).commit();
		}
		// dismiss, unlike the Cancel handler's cancel, runs only after both commits have returned.
		dialog.dialog.dismiss();
    }
}
