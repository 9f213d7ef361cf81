/*
 * Handles a click on the orientation dialog's Cancel button by calling cancel() on the Dialog held
 * by the wrapper.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.OrientationSettingDialog;

/**
 * Cancel handler for the orientation dialog. Nothing is applied, saved or reported.
 */
public final class OrientationOnclickCancel
implements View.OnClickListener {
    /**
     * Dialog whose inner Dialog is closed on click.
     */
    final OrientationSettingDialog dialog;

    public OrientationOnclickCancel(OrientationSettingDialog orientationSettingDialog) {
        this.dialog = orientationSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // No preference write and no DeviceReporter call happen on this path.
        this.dialog.dialog.cancel();
    }
}
