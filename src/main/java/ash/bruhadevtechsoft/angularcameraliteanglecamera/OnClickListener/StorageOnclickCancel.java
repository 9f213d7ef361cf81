/*
 * Closes the storage dialog with cancel(). Unlike the confirm path's dismiss(), this also runs any
 * cancel listener set on the dialog, and globalVariable keeps its earlier values.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.StorageSettingDialog;

/**
 * Cancel button of the storage dialog. It closes the dialog and leaves all stored settings
 * unchanged.
 */
public final class StorageOnclickCancel implements View.OnClickListener {

    final StorageSettingDialog dialog;
    public StorageOnclickCancel(StorageSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        dialog.dialog.cancel();
    }
}
