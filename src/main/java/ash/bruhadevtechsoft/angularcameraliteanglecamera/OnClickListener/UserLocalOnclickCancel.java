/*
 * Cancels the language dialog held by UserLocalSettingDialog, so the spinner choice is discarded
 * and neither globalVariable.userLanguage nor the stored preference is touched.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.UserLocalSettingDialog;

/**
 * Cancel button of the language dialog. It closes the dialog and keeps the current userLanguage.
 */
public final class UserLocalOnclickCancel implements View.OnClickListener {

    final UserLocalSettingDialog dialog;
    public UserLocalOnclickCancel(UserLocalSettingDialog dialog) {
        this.dialog = dialog;
    }
    public final void onClick(View paramView) {

        dialog.dialog.cancel();
    }
}
