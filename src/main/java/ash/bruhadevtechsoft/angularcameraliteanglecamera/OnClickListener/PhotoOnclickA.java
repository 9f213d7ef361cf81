package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.PhotoSettingDialog;

/**
 * Confirm handler for the photo dialog. It copies the overlay checkboxes, the central point and
 * the picture size choice into settings, then saves them.
 */
public final class PhotoOnclickA
implements View.OnClickListener {
    final PhotoSettingDialog dialog;

    public PhotoOnclickA(PhotoSettingDialog photoSettingDialog) {
        this.dialog = photoSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.globalVariable.showHelp = this.dialog.commentCheckBox.isChecked();
        this.dialog.globalVariable.showTips = this.dialog.commentTitleCheckBox.isChecked();
        this.dialog.globalVariable.enableSensor = this.dialog.latitudeCheckBox.isChecked();
        this.dialog.globalVariable.enableGrid = this.dialog.longitudeCheckBox.isChecked();
        this.dialog.globalVariable.enableVibration = this.dialog.altitudeCheckBox.isChecked();
        this.dialog.globalVariable.enableSound = this.dialog.accuracyCheckBox.isChecked();
        this.dialog.globalVariable.enableAnimation = this.dialog.azimuthCheckBox.isChecked();
        this.dialog.globalVariable.enableFlash = this.dialog.pitchAngleCheckBox.isChecked();
        this.dialog.globalVariable.enableTimer = this.dialog.saveTimeCheckBox.isChecked();
        // selectedCameraId is stored as the spinner position index.
        this.dialog.globalVariable.selectedCameraId = this.dialog.centralPointSpinner.getSelectedItemPosition();
        // Picture size is chosen per camera, with levelOffsets indexed by previewHeight. Only a
        // changed selection triggers applyPictureSize and the font lookup.
        if (this.dialog.globalVariable.levelOffsets[this.dialog.globalVariable.previewHeight] != this.dialog.supportedSizesSpinner.getSelectedItemPosition()) {
            this.dialog.globalVariable.levelOffsets[this.dialog.globalVariable.previewHeight] = this.dialog.supportedSizesSpinner.getSelectedItemPosition();
            this.dialog.surfaceView.applyPictureSize();
            // supportedPictureSizes is indexed by the same size index, so it needs an entry for every
            // spinner position.
            this.dialog.surfaceView.setSaveFontSize(this.dialog.globalVariable.supportedPictureSizes[this.dialog.globalVariable.levelOffsets[this.dialog.globalVariable.previewHeight]]);
        }
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", 0);
        // Sizes for camera ids 0 to 3 are always written, so levelOffsets must hold at least
        // four entries and previewHeight must stay in that range.
        sharedPreferences.edit().putBoolean("Comment_CheckBox1", this.dialog.globalVariable.showHelp).putBoolean("Comment_Title_CheckBox1", this.dialog.globalVariable.showTips).putBoolean("Latitude_CheckBox1", this.dialog.globalVariable.enableSensor).putBoolean("Longitude_CheckBox1", this.dialog.globalVariable.enableGrid).putBoolean("Altitude_CheckBox1", this.dialog.globalVariable.enableVibration).putBoolean("Accuracy_CheckBox1", this.dialog.globalVariable.enableSound).putBoolean("Azimuth_CheckBox1", this.dialog.globalVariable.enableAnimation).putBoolean("PitchAngle_CheckBox1", this.dialog.globalVariable.enableFlash).putBoolean("SaveTime_CheckBox1", this.dialog.globalVariable.enableTimer).putInt("Camera_SupportedSizes_Spinner1_cid0", this.dialog.globalVariable.levelOffsets[0]).putInt("Camera_SupportedSizes_Spinner1_cid1", this.dialog.globalVariable.levelOffsets[1]).putInt("Camera_SupportedSizes_Spinner1_cid2", this.dialog.globalVariable.levelOffsets[2]).putInt("Camera_SupportedSizes_Spinner1_cid3", this.dialog.globalVariable.levelOffsets[3]).putInt("CentralPoint_Spinner1", this.dialog.globalVariable.selectedCameraId).commit();
        this.dialog.dialog.dismiss();
    }
}
