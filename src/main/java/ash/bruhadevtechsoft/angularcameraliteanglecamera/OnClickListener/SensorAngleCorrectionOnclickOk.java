/*
 * Validates the three angle fields of the correction dialog, then commits them together with the
 * sensitivity and the upload choice. Parsing runs outer to inner in azimuth, pitch, offset order,
 * and each range check returns early. The user therefore sees one error at a time and can retry
 * with the dialog still open. After a successful save it may send the angles through
 * DeviceReporter before dismissing.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.DeviceReporter;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.SensorAngleCorrectionSettingDialog;

import static android.content.Context.MODE_PRIVATE;

/**
 * Confirm button of the sensor angle correction dialog. It saves the angles, sensitivity and
 * upload choice to globalVariable and "UserDefault" only if all three angles parse and are in
 * range.
 */
public final class SensorAngleCorrectionOnclickOk implements View.OnClickListener {

    /**
     * All inputs, resources and globalVariable are reached through this dialog; the handler keeps
     * no state of its own between clicks.
     */
    final SensorAngleCorrectionSettingDialog dialog;
    public SensorAngleCorrectionOnclickOk(SensorAngleCorrectionSettingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Worked case: with azimuth "10" and pitch "abc", azimuth parses, the pitch parse throws, and
     * the middle catch flags pitchEditText. The offset field is never read.
     */
    public final void onClick(View paramView) {

        // Nested so that a parse failure marks the field it came from
        try{
            // An empty or non-numeric field throws NumberFormatException, which the handler for
            // this field catches.
            float azimuth = Float.valueOf(this.dialog.azimuthEditText.getText().toString());
            try{
                float pitch = Float.valueOf(this.dialog.pitchEditText.getText().toString());
                try{
                    // Float.valueOf trims surrounding whitespace and accepts exponent forms, so "
                    // 1e1 " parses as 10.
                    float offsetAngle = Float.valueOf(this.dialog.offsetAngleEditText.getText().toString());

                    // All three fields are parsed before any range check. Azimuth must lie in [0,
                    // 360): 0 and 359.9 pass, 360 and -0.1 fail.
                    if((azimuth>=360)||(azimuth<0)){
                        // Reports through both a Toast and the field's error marker, the same pair
                        // that every failure path uses.
                        Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_OutOfRange),Toast.LENGTH_LONG).show();
                        this.dialog.azimuthEditText.setError( dialog.resources.getString(R.string.ErrorMsg_OutOfRange));
                        // Each failed check returns early, so only the first bad field is flagged
                        // and the dialog stays open.
                        return;
                    }
                    // Pitch and offset ranges are open at both ends: 89.9 passes, 90 and -90 fail.
                    if((pitch>=90)||(pitch<=-90)){
                        Toast.makeText( dialog.context, dialog.resources.getString(R.string.ErrorMsg_OutOfRange),Toast.LENGTH_LONG).show();
                        this.dialog.pitchEditText.setError( dialog.resources.getString(R.string.ErrorMsg_OutOfRange));
                        return;
                    }
                    // Offset uses the same open interval as pitch and is checked last, so it is
                    // flagged only when azimuth and pitch are both in range.
                    if((offsetAngle>=90)||(offsetAngle<=-90)) {
                        Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_OutOfRange), Toast.LENGTH_LONG).show();
                        this.dialog.offsetAngleEditText.setError(dialog.resources.getString(R.string.ErrorMsg_OutOfRange));
                        return;
                    }
                    // This is reached only after every check passes, so rejected input never
                    // changes the in-memory settings.
                    dialog.globalVariable.angleOffsetAzimuth =azimuth;
                    dialog.globalVariable.angleOffsetPitch =pitch;
                    dialog.globalVariable.angleOffsetAngle =offsetAngle;

                    // This is the spinner position, not a sensitivity value, so reordering the
                    // spinner items changes what saved numbers mean.
                    int newSS = dialog.sensitivitySpinner.getSelectedItemPosition();

                    // Stored as an int position, matching the putInt under "SensorSensitivity"
                    // below.
                    dialog.globalVariable.sensorSensitivity = newSS;

                    // Read from the checkbox only after the angles are accepted, so a rejected
                    // confirm also leaves the old upload choice unchanged.
                    dialog.globalVariable.uploadAngleOffset =dialog.uploadCheckBox.isChecked();

                    // Same private "UserDefault" file that the other settings handlers write, so
                    // key names must stay distinct across them.
                    SharedPreferences userDefault = dialog.activity.getSharedPreferences("UserDefault", MODE_PRIVATE);
                    SharedPreferences.Editor userDefaultEditor = userDefault.edit();

                    // Values are written from globalVariable rather than from the locals, so
                    // memory and storage hold the same numbers.
                    userDefaultEditor.putFloat("AngleOffset_Azimuth", dialog.globalVariable.angleOffsetAzimuth);
                    userDefaultEditor.putFloat("AngleOffset_Pitch", dialog.globalVariable.angleOffsetPitch);
                    userDefaultEditor.putFloat("AngleOffset_OffsetAngle", dialog.globalVariable.angleOffsetAngle);
                    userDefaultEditor.putInt("SensorSensitivity", dialog.globalVariable.sensorSensitivity);
                    userDefaultEditor.putBoolean("UploadAngleOffset_bool", dialog.globalVariable.uploadAngleOffset);
                    // commit() writes synchronously, before any report is sent or the dialog
                    // closes.
                    userDefaultEditor.commit();

                    // This reads the flag just saved, so unticking the box skips the report for
                    // this save.
                    if(dialog.globalVariable.uploadAngleOffset){
                        // A new reporter is built for each save and sends the three validated
                        // angles; sensitivity is not included.
                        DeviceReporter cloudInit = new DeviceReporter(dialog.context);
                        cloudInit.reportAngleCorrection(dialog.globalVariable.angleOffsetAzimuth,dialog.globalVariable.angleOffsetPitch,dialog.globalVariable.angleOffsetAngle);
                    }

                    // Dismiss runs only on the success path, after storage and the optional
                    // report.
                    dialog.dialog.dismiss();

                }catch(NumberFormatException e){
                    // Only the offset field can still fail to parse here, since azimuth and pitch
                    // have already succeeded.
                    Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_NonFloat),Toast.LENGTH_LONG).show();
                    this.dialog.offsetAngleEditText.setError(dialog.resources.getString(R.string.ErrorMsg_NonFloat));
                    return;
                }
            }catch(NumberFormatException e){
                // Reached only when pitch fails to parse, because the inner catch takes every
                // NumberFormatException from the offset block.
                Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_NonFloat),Toast.LENGTH_LONG).show();
                this.dialog.pitchEditText.setError(dialog.resources.getString(R.string.ErrorMsg_NonFloat));
                return;
            }
        }catch(NumberFormatException e){
            // Outermost catch: azimuth is parsed first, so an entirely empty form flags only
            // azimuth.
            Toast.makeText(dialog.context, dialog.resources.getString(R.string.ErrorMsg_NonFloat),Toast.LENGTH_LONG).show();
            this.dialog.azimuthEditText.setError(dialog.resources.getString(R.string.ErrorMsg_NonFloat));
            return;
        }


    }
}
