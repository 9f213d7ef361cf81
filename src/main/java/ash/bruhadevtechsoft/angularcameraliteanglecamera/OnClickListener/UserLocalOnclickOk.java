/*
 * Confirms the language dialog by comparing the spinner position with globalVariable.userLanguage.
 * Only when they differ does it update the in-memory value and then persist it as "UserLanguage"
 * in the private "UserDefault" preferences. The dialog is dismissed in every case.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.UserLocalSettingDialog;

import static android.content.Context.MODE_PRIVATE;

/**
 * Confirm button of the language dialog. It stores the spinner position as userLanguage.
 */
public final class UserLocalOnclickOk implements View.OnClickListener {

    final UserLocalSettingDialog dialog;
    public UserLocalOnclickOk(UserLocalSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        // The raw spinner position is what gets stored, so the order of the spinner items defines
        // what each saved number means.
        int newSelect = dialog.localeSpinner.getSelectedItemPosition();
        // Writes only when the position changed. Picking the current language just dismisses the
        // dialog.
        if(dialog.globalVariable.userLanguage!=newSelect){
            dialog.globalVariable.userLanguage=newSelect;

            SharedPreferences userDefault = dialog.activity.getSharedPreferences("UserDefault", MODE_PRIVATE);
            SharedPreferences.Editor userDefaultEditor = userDefault.edit();
            userDefaultEditor.putInt("UserLanguage", dialog.globalVariable.userLanguage);
            userDefaultEditor.commit();
        }

        dialog.dialog.dismiss();
    }
}
