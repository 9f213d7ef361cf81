/*
 * Reacts to a new choice in the camera settings dialog's camera spinner by switching the camera
 * and rebuilding the spinners that depend on it. When the spinner position differs from the shared
 * cameraId, it stores the position as the new id and calls restartCamera on the dialog's surface
 * view. It then turns the supportedPictureSizes and supportedFlashModes arrays of the shared
 * globalVariable into labeled adapters for the size and flash spinners, restores each spinner's
 * saved index for that id from pictureSizeIndexes and flashModeIndexes, and restarts the preview.
 * Both arrays are read only after restartCamera returns.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.CameraSettingDialog;

public final class CameraOnItemSelected implements AdapterView.OnItemSelectedListener {
	/**
	 * The dialog whose spinners, resources, surface view and globalVariable this listener reads
	 * and writes; it is set once in the constructor.
	 */
	final CameraSettingDialog dialog;
	
	public CameraOnItemSelected(CameraSettingDialog dialog){
        this.dialog = dialog;
    }
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int pos, long id){
		//Update SupportedSizesSpinner and  SupportedFlashModesSpinner
		if(dialog.globalVariable.cameraId != dialog.cameraIdSpinner.getSelectedItemPosition()){

			//set selectedCameraID
			dialog.globalVariable.cameraId = dialog.cameraIdSpinner.getSelectedItemPosition();

			// Reached only when the selection changed, so picking the camera already in use does
			// nothing; pos and id are not used, the position is read from cameraIdSpinner itself,
			// and cameraId is written before restartCamera runs.
			dialog.surfaceView.restartCamera();

			//update supportedSizesSpinner
			int height;
			int width;
			// There is one label per supportedPictureSizes entry at the same index, so a size spinner
			// position indexes supportedPictureSizes directly.
			String[] supportedSizesList = new String[dialog.globalVariable.supportedPictureSizes.length];

			for (int i = 0; i < dialog.globalVariable.supportedPictureSizes.length; i++) {

			height = dialog.globalVariable.supportedPictureSizes[i].height;
			width = dialog.globalVariable.supportedPictureSizes[i].width;

			supportedSizesList[i] = String.valueOf(width) + "x" + String.valueOf(height);
				// The pixel-count checks come first, so a size above maxRecommendedPixels or below
				// 289920 gets the non-recommended note and no ratio tag; for example 320x240 is
				// 76800 pixels and is marked non-recommended, while 640x480 is 307200 and goes on
				// to the ratio checks.
				if(dialog.globalVariable.supportedPictureSizes[i].width * dialog.globalVariable.supportedPictureSizes[i].height > dialog.globalVariable.maxRecommendedPixels){
				supportedSizesList[i] += " (" + dialog.resources.getString(R.string.Setting_non_recommended) + ")";
				}else if(dialog.globalVariable.supportedPictureSizes[i].width * dialog.globalVariable.supportedPictureSizes[i].height < 289920){
				supportedSizesList[i] += " (" + dialog.resources.getString(R.string.Setting_non_recommended) + ")";
 				}else if((dialog.globalVariable.supportedPictureSizes[i].width * 1 == dialog.globalVariable.supportedPictureSizes[i].height * 2) || (dialog.globalVariable.supportedPictureSizes[i].width * 2 == dialog.globalVariable.supportedPictureSizes[i].height * 1)){
					// Ratios are tested by cross-multiplying in both orientations, with no
					// division: 640x480 gives 640*3 = 480*4 = 1920 and gets [4:3], and 1920x1080,
					// if within the pixel limits, gives 1920*9 = 1080*16 = 17280 and gets [16:9];
					// a size in range that matches no listed ratio, such as 1280x768, keeps the
					// bare label.
					supportedSizesList[i] += " [2:1]";
				}else if((dialog.globalVariable.supportedPictureSizes[i].width * 3 == dialog.globalVariable.supportedPictureSizes[i].height * 4) || (dialog.globalVariable.supportedPictureSizes[i].width * 4 == dialog.globalVariable.supportedPictureSizes[i].height * 3)){
					supportedSizesList[i] += " [4:3]";
				}else if((dialog.globalVariable.supportedPictureSizes[i].width * 9 == dialog.globalVariable.supportedPictureSizes[i].height * 16) || (dialog.globalVariable.supportedPictureSizes[i].width * 16 == dialog.globalVariable.supportedPictureSizes[i].height * 9)){
					supportedSizesList[i] += " [16:9]";
				}else if((dialog.globalVariable.supportedPictureSizes[i].width * 9 == dialog.globalVariable.supportedPictureSizes[i].height * 21) || (dialog.globalVariable.supportedPictureSizes[i].width * 21 == dialog.globalVariable.supportedPictureSizes[i].height * 9)){
					supportedSizesList[i] += " [21:9]";
				}
			}

			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(view.getContext(), R.layout.spinner_item, supportedSizesList);
			spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
			dialog.supportedSizesSpinner.setAdapter(spinnerAdapter);

			// Restores the size index saved for this camera id, so pictureSizeIndexes needs an
			// entry for every id the spinner can return.
			dialog.supportedSizesSpinner.setSelection(dialog.globalVariable.pictureSizeIndexes[dialog.globalVariable.cameraId]);


			//update supportedFlashModesSpinner
			String[] supportedFlashModesList;
			// A null flash list yields a single no-flash entry and a disabled spinner.
			if(dialog.globalVariable.supportedFlashModes == null){
			// only "No Flash"	
				supportedFlashModesList = new String[1];
				supportedFlashModesList[0] = dialog.resources.getString(R.string.Setting_SupportedFlashModes_NoFlash);
				dialog.flashModesSpinner.setEnabled(false);
			}else{
			// others
				supportedFlashModesList = new String[dialog.globalVariable.supportedFlashModes.length];
				for (int i = 0; i < dialog.globalVariable.supportedFlashModes.length; i++) {
					if(dialog.globalVariable.supportedFlashModes[i].equals(Camera.Parameters.FLASH_MODE_OFF)){
						supportedFlashModesList[i] = dialog.resources.getString(R.string.Setting_SupportedFlashModes_OFF);
					}else if(dialog.globalVariable.supportedFlashModes[i].equals(Camera.Parameters.FLASH_MODE_AUTO)){
						supportedFlashModesList[i] = dialog.resources.getString(R.string.Setting_SupportedFlashModes_AUTO);
					}else if(dialog.globalVariable.supportedFlashModes[i].equals(Camera.Parameters.FLASH_MODE_ON)){
						supportedFlashModesList[i] = dialog.resources.getString(R.string.Setting_SupportedFlashModes_ON);
					}else if(dialog.globalVariable.supportedFlashModes[i].equals(Camera.Parameters.FLASH_MODE_TORCH)){
						supportedFlashModesList[i] = dialog.resources.getString(R.string.Setting_SupportedFlashModes_TORCH);
					}else if(dialog.globalVariable.supportedFlashModes[i].equals(Camera.Parameters.FLASH_MODE_RED_EYE)){
						supportedFlashModesList[i] = dialog.resources.getString(R.string.Setting_SupportedFlashModes_REDEYE);
					}
				}
				// Re-enabled here because an earlier switch to a camera without flash modes may
				// have disabled it.
				dialog.flashModesSpinner.setEnabled(true);
			}
			ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<>(view.getContext(), R.layout.spinner_item, supportedFlashModesList);
			spinnerAdapter2.setDropDownViewResource(R.layout.spinner_item);
			dialog.flashModesSpinner.setAdapter(spinnerAdapter2);
			dialog.flashModesSpinner.setSelection(dialog.globalVariable.flashModeIndexes[dialog.globalVariable.cameraId]);

			// The preview restarts only after both spinners hold the new camera's lists.
			dialog.surfaceView.camera.startPreview();
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView adapterView){
	}
}
