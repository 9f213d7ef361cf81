/*
 * Handles a click on the debug-mode dialog's OK button. It copies three checkboxes into
 * globalVariable, then saves those same globals to three keys. The copies happen first because the
 * edit reads the globals, not the checkboxes.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.DebugModeSettingDialog;

/**
 * Confirm handler for the debug-mode dialog. It copies the three checkbox states into the shared
 * settings, saves them, then closes the dialog.
 */
public final class DebugModeOnclickOk
implements View.OnClickListener {
    /**
     * Source of the checkboxes, globalVariable and activity used by onClick.
     */
    final DebugModeSettingDialog dialog;

    public DebugModeOnclickOk(DebugModeSettingDialog debugModeSettingDialog) {
        this.dialog = debugModeSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // Each flag is overwritten on every click, with no comparison against its previous value.
        this.dialog.globalVariable.debugBug1 = this.dialog.bug1CheckBox.isChecked();
        this.dialog.globalVariable.debugBug2 = this.dialog.bug2CheckBox.isChecked();
        this.dialog.globalVariable.debugBug3 = this.dialog.bug3CheckBox.isChecked();
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
        // commit() writes synchronously, so all three keys are saved before dismiss runs.
        sharedPreferences.edit().putBoolean("DebugMode_Bug1_bool", this.dialog.globalVariable.debugBug1).putBoolean("DebugMode_Bug2_bool", this.dialog.globalVariable.debugBug2).putBoolean("DebugMode_Bug3_bool", this.dialog.globalVariable.debugBug3).commit();
        // Runs after commit has returned.
        this.dialog.dialog.dismiss();
    }
}
