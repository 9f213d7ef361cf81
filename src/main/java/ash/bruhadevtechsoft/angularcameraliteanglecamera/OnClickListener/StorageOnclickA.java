package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.StorageSettingDialog;

import static android.content.Context.MODE_PRIVATE;

/**
 * Confirm button of the storage dialog. It copies every checkbox and the chosen directory into
 * globalVariable, persists them to "UserDefault", then dismisses.
 */
public final class StorageOnclickA implements View.OnClickListener {

    final StorageSettingDialog dialog;
    public StorageOnclickA(StorageSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        dialog.globalVariable.showGrid = dialog.originalFileCheckBox.isChecked();
        dialog.globalVariable.showBattery =dialog.txtPhotoCheckBox.isChecked();
        dialog.globalVariable.isPaused =dialog.txtDayCheckBox.isChecked();
        dialog.globalVariable.isSaving =dialog.txtMonthCheckBox.isChecked();
        dialog.globalVariable.isPreviewing =dialog.csvPhotoCheckBox.isChecked();
        dialog.globalVariable.isFocused =dialog.csvDayCheckBox.isChecked();
        dialog.globalVariable.isFlashOn =dialog.csvMonthCheckBox.isChecked();
        dialog.globalVariable.isTimerRunning =dialog.csv2PhotoCheckBox.isChecked();
        dialog.globalVariable.isSettingsOpen =dialog.csv2DayCheckBox.isChecked();
        dialog.globalVariable.isLevelLocked =dialog.csv2MonthCheckBox.isChecked();
        // Takes whatever path the dialog currently holds.
        dialog.globalVariable.savedPhotoPath = dialog.storagePath;

        SharedPreferences userDefault = dialog.activity.getSharedPreferences("UserDefault", MODE_PRIVATE);
        SharedPreferences.Editor userDefaultEditor = userDefault.edit();
        // Keys stay exactly as written, "OrigionalFile" included. Renaming one here would leave
        // its saved value under the old key.
        userDefaultEditor.putBoolean("OrigionalFile_CheckBox1", dialog.globalVariable.showGrid);
        userDefaultEditor.putBoolean("TxtFile_Photo_CheckBox",dialog.globalVariable.showBattery);
        userDefaultEditor.putBoolean("TxtFile_Day_CheckBox",dialog.globalVariable.isPaused);
        userDefaultEditor.putBoolean("TxtFile_Month_CheckBox",dialog.globalVariable.isSaving);
        userDefaultEditor.putBoolean("CSVFile_Photo_CheckBox",dialog.globalVariable.isPreviewing);
        userDefaultEditor.putBoolean("CSVFile_Day_CheckBox",dialog.globalVariable.isFocused);
        userDefaultEditor.putBoolean("CSVFile_Month_CheckBox",dialog.globalVariable.isFlashOn);
        userDefaultEditor.putBoolean("CSVFile2_Photo_CheckBox",dialog.globalVariable.isTimerRunning);
        userDefaultEditor.putBoolean("CSVFile2_Day_CheckBox",dialog.globalVariable.isSettingsOpen);
        userDefaultEditor.putBoolean("CSVFile2_Month_CheckBox",dialog.globalVariable.isLevelLocked);
        userDefaultEditor.putString("UserDefault_StorageDirectory", dialog.globalVariable.savedPhotoPath);
        // commit() writes synchronously, so the values are stored before the dialog closes.
        userDefaultEditor.commit();

        dialog.dialog.dismiss();
    }
}
