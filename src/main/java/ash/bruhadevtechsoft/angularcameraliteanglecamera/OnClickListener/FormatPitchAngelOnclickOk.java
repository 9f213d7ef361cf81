/*
 * Handles a click on the pitch angle format dialog's OK button. It maps the button checked in
 * pitchAngleGroup to a code in globalVariable, writes that code to one preference key and then
 * closes the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.FormatPitchAngelSettingDialog;

/**
 * Confirm handler for the pitch angle format dialog. It turns the checked radio button into a
 * format code and saves it.
 */
public final class FormatPitchAngelOnclickOk
implements View.OnClickListener {
    /**
     * Source of pitchAngleGroup, globalVariable and activity used by onClick.
     */
    final FormatPitchAngelSettingDialog dialog;

    public FormatPitchAngelOnclickOk(FormatPitchAngelSettingDialog formatPitchAngelSettingDialog) {
        this.dialog = formatPitchAngelSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // Format codes: 0 and 1 for the two named buttons, and 2 for any other id, including -1
        // when nothing is checked.
        switch (this.dialog.pitchAngleGroup.getCheckedRadioButtonId()) {
            case R.id.PitchAngle_PitchOffset_RadioButton: {
                this.dialog.globalVariable.pitchAngleFormat = 0;
                break;
            }
            case R.id.PitchAngle_Pitch_RadioButton: {
                this.dialog.globalVariable.pitchAngleFormat = 1;
                break;
            }
            // The fallback means pitchAngleFormat is always one of 0, 1 or 2 after a click.
            default: {
                this.dialog.globalVariable.pitchAngleFormat = 2;
            }
        }
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
        // The saved int is the raw code, so the mapping above must keep these numbers.
        sharedPreferences.edit().putInt("PitchAngle_Format_Spinner1", this.dialog.globalVariable.pitchAngleFormat).commit();
        // Closes only after the commit has returned.
        this.dialog.dialog.dismiss();
    }
}
