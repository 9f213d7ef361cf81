/*
 * Handles a click on the orientation dialog's OK button. It reads the spinner and two checkboxes
 * into globalVariable and saves them. If the upload checkbox is set, it then sends the
 * rotation-bug flag through DeviceReporter. The dialog is dismissed only after both the save and
 * the optional report have been started.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.DeviceReporter;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.OrientationSettingDialog;

/**
 * Confirm handler for the orientation dialog. It saves the spinner choice and both rotation-bug
 * checkboxes.
 */
public final class OrientationOnclickOk
implements View.OnClickListener {
    /**
     * Source of the spinner, checkboxes, context, globalVariable and activity used by onClick.
     */
    final OrientationSettingDialog dialog;

    public OrientationOnclickOk(OrientationSettingDialog orientationSettingDialog) {
        this.dialog = orientationSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.globalVariable.orientationNo != this.dialog.orientationSpinner.getSelectedItemPosition()) {
            // The comparison only skips a redundant write; either way, orientationNo ends up equal
            // to the spinner position.
            this.dialog.globalVariable.orientationNo = this.dialog.orientationSpinner.getSelectedItemPosition();
        }
        this.dialog.globalVariable.orientationRotationBug = this.dialog.rotationBugCheckBox.isChecked();
        // The upload choice is stored as a global, and the report condition below reads that
        // global.
        this.dialog.globalVariable.uploadOrientationRotationBug = this.dialog.uploadRotationBugCheckBox.isChecked();
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
        // All three values are saved in one synchronous commit().
        sharedPreferences.edit().putInt("Orientation_No_Spinner", this.dialog.globalVariable.orientationNo).putBoolean("Orientation_RotationBug_CheckBox", this.dialog.globalVariable.orientationRotationBug).putBoolean("UploadOrientationRotationBug_bool", this.dialog.globalVariable.uploadOrientationRotationBug).commit();
        // A report is sent only when the upload checkbox is ticked. It runs after saving and
        // carries the current rotation-bug flag.
        if (this.dialog.globalVariable.uploadOrientationRotationBug) {
            DeviceReporter deviceReporter = new DeviceReporter(this.dialog.context);
            // Passes the flag just copied from the checkbox, so the report matches what was saved.
            deviceReporter.reportOrientationRotationBug(this.dialog.globalVariable.orientationRotationBug);
        }
        this.dialog.dialog.dismiss();
    }
}
