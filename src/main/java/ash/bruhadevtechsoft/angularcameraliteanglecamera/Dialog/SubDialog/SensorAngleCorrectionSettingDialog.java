/*
 * Shows a dialog of angle correction settings: three text fields, a checkbox and a spinner of
 * sensitivity levels from 1 to 10. onCreate inflates dialog_sensoranglecorrection and finds the
 * views. It then fills the spinner with labels built from string resources read through the stored
 * context, and makes the Cancel image dismiss the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public class SensorAngleCorrectionSettingDialog extends Dialog {
    /**
     * Kept so onCreate can read localized strings and build the spinner adapter.
     */
    public Context context;

    public SensorAngleCorrectionSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    EditText azimuthOffsetEdit;
    EditText pitchOffsetEdit;
    EditText offsetAngleEdit;
    Spinner sensitivitySpinner;
    CheckBox uploadCorrectionCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sensoranglecorrection);

        Dlg_ButtonOK = (ImageView)findViewById(R.id.Dlg_ButtonOK);
        Dlg_ButtonCancel = (ImageView)findViewById(R.id.Dlg_ButtonCancel);

        azimuthOffsetEdit = (EditText)findViewById(R.id.Dlg_AngleOffset_Azimuth_EditText);
        pitchOffsetEdit = (EditText)findViewById(R.id.Dlg_AngleOffset_Pitch_EditText);
        offsetAngleEdit = (EditText)findViewById(R.id.Dlg_AngleOffset_OffsetAngle_EditText);
        sensitivitySpinner = (Spinner)findViewById(R.id.Dlg_SensorSensitivity_Spinner);
        uploadCorrectionCheckBox = (CheckBox)findViewById(R.id.Dlg_UploadAngleCorrection_CheckBox);

        // Builds ten labels. Only the first and last get a word in brackets, so the two ends of
        // the scale are explained and the middle entries stay bare numbers.
        String sensitivityNum[] = new String[10];
        for(int i = 0;i < 10;i++){
            // Java adds i + 1 as numbers before joining the empty string, so for i = 9 the label
            // is 10, not 91.
            sensitivityNum[i] = i + 1 + "";
            if(i == 0){
                sensitivityNum[i] += " (" + context.getResources().getString(R.string.Setting_Sensor_Sensitivity_sensitive) + ")";
            }else  if(i == 9){
                sensitivityNum[i] += " (" + context.getResources().getString(R.string.Setting_Sensor_Sensitivity_insensitive) + ")";
            }
        }
        // The same spinner_item layout serves the closed spinner and its drop-down list. Positions
        // 0 to 9 carry labels 1 to 10.
        ArrayAdapter<CharSequence> codecAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, sensitivityNum);
        codecAdapter.setDropDownViewResource(R.layout.spinner_item);
        sensitivitySpinner.setAdapter(codecAdapter);

        Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
