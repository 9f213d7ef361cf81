/*
 * Handles a click on the GPS coordinates dialog's OK button. The checked button in gpsGroup
 * selects a format code, and the detect checkbox is read next. Both are written to globalVariable
 * first and then saved, so the stored values match the live ones. The dialog closes last.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.GpsCordinatesSettingDialog;

/**
 * Confirm handler for the GPS coordinates dialog. It saves the display format and the detect-GPS
 * checkbox.
 */
public final class GpsCordinatesOnclickOk
implements View.OnClickListener {
    /**
     * Source of gpsGroup, the detect checkbox, globalVariable and activity used by onClick.
     */
    final GpsCordinatesSettingDialog dialog;

    public GpsCordinatesOnclickOk(GpsCordinatesSettingDialog gpsCordinatesSettingDialog) {
        this.dialog = gpsCordinatesSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // The seven buttons map in order to codes 0 to 6. There is no default branch, so an
        // unmatched id or -1 keeps the previous gpsFormat.
        switch (this.dialog.gpsGroup.getCheckedRadioButtonId()) {
            case R.id.GPSCoordinates_Degree_RadioButton: {
                this.dialog.globalVariable.gpsFormat = 0;
                break;
            }
            case R.id.GPSCoordinates_Minute_RadioButton: {
                this.dialog.globalVariable.gpsFormat = 1;
                break;
            }
            case R.id.GPSCoordinates_Second_RadioButton: {
                this.dialog.globalVariable.gpsFormat = 2;
                break;
            }
            case R.id.GPSCoordinates_Degree2_RadioButton: {
                this.dialog.globalVariable.gpsFormat = 3;
                break;
            }
            case R.id.GPSCoordinates_Minute2_RadioButton: {
                this.dialog.globalVariable.gpsFormat = 4;
                break;
            }
            case R.id.GPSCoordinates_Second2_RadioButton: {
                this.dialog.globalVariable.gpsFormat = 5;
                break;
            }
            case R.id.GPSCoordinates_UTM1_RadioButton: {
                // This is the last case, so falling out of the switch needs no break.
                this.dialog.globalVariable.gpsFormat = 6;
            }
        }
        // Copied on every click, even when the switch matched nothing.
        this.dialog.globalVariable.gpsDetect = this.dialog.detectGpsCheckBox.isChecked();
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
        // Format and detect flag go into one edit and one commit(), so they are written together.
        sharedPreferences.edit().putInt("GPS_Format_Spinner1", this.dialog.globalVariable.gpsFormat).putBoolean("GPS_Detect_CheckBox", this.dialog.globalVariable.gpsDetect).commit();
        // Closes only after the commit has returned.
        this.dialog.dialog.dismiss();
    }
}
