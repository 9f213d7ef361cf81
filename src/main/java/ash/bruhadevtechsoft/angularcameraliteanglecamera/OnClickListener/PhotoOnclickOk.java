/*
 * Handles a click on the photo dialog's OK button, copying nine overlay checkboxes and the central
 * point spinner into globalVariable. The picture size spinner is compared with the current
 * camera's slot, and the surfaceView is updated only when the selection changed. Everything is
 * then saved in one commit and the dialog closes. The picture size keys are the same ones
 * CameraOnclickOk writes, so whichever dialog confirms last decides the saved sizes.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.PhotoSettingDialog;

/**
 * Confirm handler for the photo dialog. It copies the overlay checkboxes, the central point and
 * the picture size choice into settings, then saves them.
 */
public final class PhotoOnclickOk
implements View.OnClickListener {
    /**
     * Source of the checkboxes, spinners, surfaceView, globalVariable and activity used by
     * onClick.
     */
    final PhotoSettingDialog dialog;

    public PhotoOnclickOk(PhotoSettingDialog photoSettingDialog) {
        this.dialog = photoSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // Each show flag is overwritten on every click without comparison.
        this.dialog.globalVariable.showComment = this.dialog.commentCheckBox.isChecked();
        this.dialog.globalVariable.showCommentTitle = this.dialog.commentTitleCheckBox.isChecked();
        this.dialog.globalVariable.showLatitude = this.dialog.latitudeCheckBox.isChecked();
        this.dialog.globalVariable.showLongitude = this.dialog.longitudeCheckBox.isChecked();
        this.dialog.globalVariable.showAltitude = this.dialog.altitudeCheckBox.isChecked();
        this.dialog.globalVariable.showAccuracy = this.dialog.accuracyCheckBox.isChecked();
        this.dialog.globalVariable.showAzimuth = this.dialog.azimuthCheckBox.isChecked();
        this.dialog.globalVariable.showPitchAngle = this.dialog.pitchAngleCheckBox.isChecked();
        this.dialog.globalVariable.showSaveTime = this.dialog.saveTimeCheckBox.isChecked();
        // centralPoint is stored as the spinner position index.
        this.dialog.globalVariable.centralPoint = this.dialog.centralPointSpinner.getSelectedItemPosition();
        // Picture size is chosen per camera, with pictureSizeIndexes indexed by cameraId. Only a
        // changed selection triggers applyPictureSize and the font lookup.
        if (this.dialog.globalVariable.pictureSizeIndexes[this.dialog.globalVariable.cameraId] != this.dialog.supportedSizesSpinner.getSelectedItemPosition()) {
            // Writes only the current camera's slot; the other slots keep their values and are
            // saved again unchanged below.
            this.dialog.globalVariable.pictureSizeIndexes[this.dialog.globalVariable.cameraId] = this.dialog.supportedSizesSpinner.getSelectedItemPosition();
            // Called after the index is stored, then followed by the font size set from the same
            // index, in the same order as in CameraOnclickOk.
            this.dialog.surfaceView.applyPictureSize();
            // supportedPictureSizes is indexed by the same size index, so it needs an entry for every
            // spinner position.
            this.dialog.surfaceView.setSaveFontSize(this.dialog.globalVariable.supportedPictureSizes[this.dialog.globalVariable.pictureSizeIndexes[this.dialog.globalVariable.cameraId]]);
        }
        // The same private "UserDefault" file used by every handler in this package.
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
        // Sizes for camera ids 0 to 3 are always written, so pictureSizeIndexes must hold at least
        // four entries and cameraId must stay in that range.
        sharedPreferences.edit().putBoolean("Comment_CheckBox1", this.dialog.globalVariable.showComment).putBoolean("Comment_Title_CheckBox1", this.dialog.globalVariable.showCommentTitle).putBoolean("Latitude_CheckBox1", this.dialog.globalVariable.showLatitude).putBoolean("Longitude_CheckBox1", this.dialog.globalVariable.showLongitude).putBoolean("Altitude_CheckBox1", this.dialog.globalVariable.showAltitude).putBoolean("Accuracy_CheckBox1", this.dialog.globalVariable.showAccuracy).putBoolean("Azimuth_CheckBox1", this.dialog.globalVariable.showAzimuth).putBoolean("PitchAngle_CheckBox1", this.dialog.globalVariable.showPitchAngle).putBoolean("SaveTime_CheckBox1", this.dialog.globalVariable.showSaveTime).putInt("Camera_SupportedSizes_Spinner1_cid0", this.dialog.globalVariable.pictureSizeIndexes[0]).putInt("Camera_SupportedSizes_Spinner1_cid1", this.dialog.globalVariable.pictureSizeIndexes[1]).putInt("Camera_SupportedSizes_Spinner1_cid2", this.dialog.globalVariable.pictureSizeIndexes[2]).putInt("Camera_SupportedSizes_Spinner1_cid3", this.dialog.globalVariable.pictureSizeIndexes[3]).putInt("CentralPoint_Spinner1", this.dialog.globalVariable.centralPoint).commit();
        // Closes only after the single commit has returned.
        this.dialog.dialog.dismiss();
    }
}
