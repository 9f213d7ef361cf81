/*
 * Handles a click on the debug-mode dialog's Cancel button by calling cancel() on the Dialog held
 * by the wrapper, leaving the debugBug flags unchanged.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.DebugModeSettingDialog;

/**
 * Cancel handler for the debug-mode dialog. The checkbox states are neither applied nor saved.
 */
public final class DebugModeOnclickCancel
implements View.OnClickListener {
    /**
     * Dialog whose inner Dialog is closed on click.
     */
    final DebugModeSettingDialog dialog;

    public DebugModeOnclickCancel(DebugModeSettingDialog debugModeSettingDialog) {
        this.dialog = debugModeSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel rather than dismiss, matching the other Cancel handlers.
        this.dialog.dialog.cancel();
    }
}
