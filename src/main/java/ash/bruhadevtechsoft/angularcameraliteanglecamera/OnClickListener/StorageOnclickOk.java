/*
 * Commits the storage dialog in two stages. First, ten checkbox states and the directory path are
 * copied into the shared globalVariable. Then the same values are written to "UserDefault" and the
 * dialog is dismissed. Storage is written from globalVariable rather than from the widgets, so the
 * two match after every confirm. No value is checked, so any combination of boxes, including all
 * off, is accepted.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.StorageSettingDialog;

import static android.content.Context.MODE_PRIVATE;

/**
 * Confirm button of the storage dialog. It copies every checkbox and the chosen directory into
 * globalVariable, persists them to "UserDefault", then dismisses.
 */
public final class StorageOnclickOk implements View.OnClickListener {

    /**
     * Source of the widgets and the chosen path; this handler only reads them.
     */
    final StorageSettingDialog dialog;
    public StorageOnclickOk(StorageSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {

        dialog.globalVariable.saveOriginal = dialog.originalFileCheckBox.isChecked();
        dialog.globalVariable.saveTxtPhoto =dialog.txtPhotoCheckBox.isChecked();
        dialog.globalVariable.saveTxtDay =dialog.txtDayCheckBox.isChecked();
        dialog.globalVariable.saveTxtMonth =dialog.txtMonthCheckBox.isChecked();
        dialog.globalVariable.saveCsvPhoto =dialog.csvPhotoCheckBox.isChecked();
        dialog.globalVariable.saveCsvDay =dialog.csvDayCheckBox.isChecked();
        dialog.globalVariable.saveCsvMonth =dialog.csvMonthCheckBox.isChecked();
        // The csv2 flags are a third photo, day and month set, kept apart from the csv set by
        // their own keys below.
        dialog.globalVariable.saveCsv2Photo =dialog.csv2PhotoCheckBox.isChecked();
        dialog.globalVariable.saveCsv2Day =dialog.csv2DayCheckBox.isChecked();
        dialog.globalVariable.saveCsv2Month =dialog.csv2MonthCheckBox.isChecked();
        // Takes whatever path the dialog currently holds.
        dialog.globalVariable.storageDirectory = dialog.storagePath;

        // Same private "UserDefault" file that the other settings handlers use.
        SharedPreferences userDefault = dialog.activity.getSharedPreferences("UserDefault", MODE_PRIVATE);
        SharedPreferences.Editor userDefaultEditor = userDefault.edit();
        // Keys stay exactly as written, "OrigionalFile" included. Renaming one here would leave
        // its saved value under the old key.
        userDefaultEditor.putBoolean("OrigionalFile_CheckBox1", dialog.globalVariable.saveOriginal);
        userDefaultEditor.putBoolean("TxtFile_Photo_CheckBox",dialog.globalVariable.saveTxtPhoto);
        userDefaultEditor.putBoolean("TxtFile_Day_CheckBox",dialog.globalVariable.saveTxtDay);
        userDefaultEditor.putBoolean("TxtFile_Month_CheckBox",dialog.globalVariable.saveTxtMonth);
        userDefaultEditor.putBoolean("CSVFile_Photo_CheckBox",dialog.globalVariable.saveCsvPhoto);
        userDefaultEditor.putBoolean("CSVFile_Day_CheckBox",dialog.globalVariable.saveCsvDay);
        userDefaultEditor.putBoolean("CSVFile_Month_CheckBox",dialog.globalVariable.saveCsvMonth);
        userDefaultEditor.putBoolean("CSVFile2_Photo_CheckBox",dialog.globalVariable.saveCsv2Photo);
        userDefaultEditor.putBoolean("CSVFile2_Day_CheckBox",dialog.globalVariable.saveCsv2Day);
        userDefaultEditor.putBoolean("CSVFile2_Month_CheckBox",dialog.globalVariable.saveCsv2Month);
        // A null path removes this key, since SharedPreferences treats putString with null like
        // remove.
        userDefaultEditor.putString("UserDefault_StorageDirectory", dialog.globalVariable.storageDirectory);
        // commit() writes synchronously, so the values are stored before the dialog closes.
        userDefaultEditor.commit();

        // Dismiss comes after commit() has returned, so the dialog never closes with the write
        // still pending.
        dialog.dialog.dismiss();
    }
}
