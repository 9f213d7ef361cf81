/*
 * Closes the sensor angle correction dialog with cancel(), which also runs any cancel listener
 * registered on the wrapped dialog, unlike the dismiss() used by the matching confirm handler.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.SensorAngleCorrectionSettingDialog;

/**
 * Cancel button of the sensor angle correction dialog. It closes the dialog without reading or
 * saving any field.
 */
public final class SensorAngleCorrectionOnclickCancel implements View.OnClickListener {

    final SensorAngleCorrectionSettingDialog dialog;
    public SensorAngleCorrectionOnclickCancel(SensorAngleCorrectionSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        dialog.dialog.cancel();
    }
}
