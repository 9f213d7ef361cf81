/*
 * Turns the unit type radio group into an int, copies it to globalVariable.unitType, commits it to
 * "UserDefault" and dismisses the dialog. This path only ever produces two values, so readers of
 * unitType see just 0 or 1 from it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.UnittypeSettingDialog;

import static android.content.Context.MODE_PRIVATE;

/**
 * Confirm button of the unit type dialog. It stores 0 for metric and 1 otherwise.
 */
public final class UnittypeOnclickOk implements View.OnClickListener {

    final UnittypeSettingDialog dialog;
    public UnittypeOnclickOk(UnittypeSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {
        // Any other checked id, including none checked (-1), stores 1.
        if(dialog.unitTypeGroup.getCheckedRadioButtonId() == R.id.UnitType_Metric_RadioButton){
            dialog.globalVariable.unitType=0;
        }else{
            dialog.globalVariable.unitType=1;
        }

        SharedPreferences userDefault = dialog.activity.getSharedPreferences("UserDefault", MODE_PRIVATE);
        SharedPreferences.Editor userDefaultEditor = userDefault.edit();
        // The key stays as written so values already saved under it still load.
        userDefaultEditor.putInt("Unit_Format_Spinner1", dialog.globalVariable.unitType);
        // commit() finishes the write before dismiss runs, so the new unit type is stored by the
        // time the dialog closes.
        userDefaultEditor.commit();

        dialog.dialog.dismiss();
    }
}
