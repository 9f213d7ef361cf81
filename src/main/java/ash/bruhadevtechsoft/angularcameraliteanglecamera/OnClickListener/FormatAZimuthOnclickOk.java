/*
 * Handles a click on the azimuth format dialog's OK button. A switch turns the checked button id
 * into a code in globalVariable, then the code is saved under one key before the dialog closes.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.FormatAZimuthSettingDialog;

/**
 * Confirm handler for the azimuth format dialog. It turns the checked radio button into a format
 * code and saves it.
 */
public final class FormatAZimuthOnclickOk
implements View.OnClickListener {
    /**
     * Source of the radio group, globalVariable and activity used by onClick.
     */
    final FormatAZimuthSettingDialog dialog;

    public FormatAZimuthOnclickOk(FormatAZimuthSettingDialog formatAZimuthSettingDialog) {
        this.dialog = formatAZimuthSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // Format codes: 0 and 1 for the two named buttons, and 2 for any other id, including -1
        // when nothing is checked.
        switch (this.dialog.radioGroup.getCheckedRadioButtonId()) {
            case R.id.AzimuthAngle_DegreeDirection_RadioButton: {
                this.dialog.globalVariable.azimuthFormat = 0;
                break;
            }
            case R.id.AzimuthAngle_Degree_RadioButton: {
                this.dialog.globalVariable.azimuthFormat = 1;
                break;
            }
            // Because default assigns 2, every click sets azimuthFormat. GpsCordinatesOnclickOk
            // has no default, so it can leave its format unchanged.
            default: {
                this.dialog.globalVariable.azimuthFormat = 2;
            }
        }
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
        // The saved int is the raw code, so the mapping above must keep these numbers.
        sharedPreferences.edit().putInt("Azimuth_Format_Spinner1", this.dialog.globalVariable.azimuthFormat).commit();
        // Closes only after the commit has returned.
        this.dialog.dialog.dismiss();
    }
}
