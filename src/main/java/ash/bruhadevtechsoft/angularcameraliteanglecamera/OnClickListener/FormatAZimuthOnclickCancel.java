/*
 * Handles a click on the azimuth format dialog's Cancel button by calling cancel() on the Dialog
 * held by the wrapper.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.FormatAZimuthSettingDialog;

/**
 * Cancel handler for the azimuth format dialog. azimuthFormat and its saved value stay unchanged.
 */
public final class FormatAZimuthOnclickCancel
implements View.OnClickListener {
    /**
     * Dialog whose inner Dialog is closed on click.
     */
    final FormatAZimuthSettingDialog dialog;

    public FormatAZimuthOnclickCancel(FormatAZimuthSettingDialog formatAZimuthSettingDialog) {
        this.dialog = formatAZimuthSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel rather than dismiss, like the other Cancel handlers.
        this.dialog.dialog.cancel();
    }
}
