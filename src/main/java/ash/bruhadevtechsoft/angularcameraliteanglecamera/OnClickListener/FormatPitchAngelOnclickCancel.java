/*
 * Handles a click on the pitch angle format dialog's Cancel button by calling cancel() on the
 * Dialog wrapped by FormatPitchAngelSettingDialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.FormatPitchAngelSettingDialog;

/**
 * Cancel handler for the pitch angle format dialog. pitchAngleFormat and its saved value stay
 * unchanged.
 */
public final class FormatPitchAngelOnclickCancel
implements View.OnClickListener {
    /**
     * Dialog whose inner Dialog is closed on click.
     */
    final FormatPitchAngelSettingDialog dialog;

    public FormatPitchAngelOnclickCancel(FormatPitchAngelSettingDialog formatPitchAngelSettingDialog) {
        this.dialog = formatPitchAngelSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel rather than dismiss, like the other Cancel handlers.
        this.dialog.dialog.cancel();
    }
}
