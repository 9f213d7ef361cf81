/*
 * Closes the unit type dialog with cancel(), which also runs any cancel listener on it.
 * globalVariable.unitType and the stored "Unit_Format_Spinner1" value stay as they were.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.UnittypeSettingDialog;

/**
 * Cancel button of the unit type dialog. It closes the dialog without changing the stored unit
 * type.
 */
public final class UnittypeOnclickCancel implements View.OnClickListener {

    final UnittypeSettingDialog dialog;
    public UnittypeOnclickCancel(UnittypeSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        dialog.dialog.cancel();
    }
}
