/*
 * Handles a click on the photo dialog's Cancel button by calling cancel() on the Dialog wrapped by
 * PhotoSettingDialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.PhotoSettingDialog;

/**
 * Cancel handler for the photo dialog. Settings and picture size stay unchanged.
 */
public final class PhotoOnclickCancel
implements View.OnClickListener {
    /**
     * Dialog whose inner Dialog is closed on click.
     */
    final PhotoSettingDialog dialog;

    public PhotoOnclickCancel(PhotoSettingDialog photoSettingDialog) {
        this.dialog = photoSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel rather than dismiss, like the other Cancel handlers.
        this.dialog.dialog.cancel();
    }
}
