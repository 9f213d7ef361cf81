/*
 * Handles a click on the GPS coordinates dialog's Cancel button by calling cancel() on the Dialog
 * held by the wrapper.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.GpsCordinatesSettingDialog;

/**
 * Cancel handler for the GPS coordinates dialog. gpsFormat and gpsDetect are left as they were.
 */
public final class GpsCordinatesOnclickCancel
implements View.OnClickListener {
    /**
     * Dialog whose inner Dialog is closed on click.
     */
    final GpsCordinatesSettingDialog dialog;

    public GpsCordinatesOnclickCancel(GpsCordinatesSettingDialog gpsCordinatesSettingDialog) {
        this.dialog = gpsCordinatesSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel rather than dismiss, like the other Cancel handlers.
        this.dialog.dialog.cancel();
    }
}
