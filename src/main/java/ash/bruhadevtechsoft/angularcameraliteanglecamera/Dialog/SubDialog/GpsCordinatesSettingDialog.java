/*
 * Presents GPS coordinate format choices from dialog_format_gpscoordinates: one radio group, seven
 * radio buttons and one check box, all found by id in onCreate after inflation. The buttons come
 * as degree, minute and second, then degree2, minute2 and second2, plus one utm1 button. The check
 * box sits apart from the radio choices. The fields are null until the first show() creates the
 * dialog, and Cancel closes it with dismiss().
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * GPS Coordinates Format
 * SubDialog
 */
public class GpsCordinatesSettingDialog extends Dialog {
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    //UI
    RadioGroup radioGroup;
    RadioButton degreeRadioButton;
    RadioButton minuteRadioButton;
    RadioButton secondRadioButton;
    RadioButton degree2RadioButton;
    RadioButton minute2RadioButton;
    RadioButton second2RadioButton;
    RadioButton utm1RadioButton;
    /**
     * This is a check box, so its state is independent of which coordinate format is chosen.
     */
    CheckBox detectGpsCheckBox;

    //Constructor
    public GpsCordinatesSettingDialog(Context context){
        // No theme id is given, so the context's default dialog theme applies.
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Sets up the view tree that the lookups below search; if the order were reversed, every
        // field would be left null.
        setContentView(R.layout.dialog_format_gpscoordinates);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);

        //UI
        this.radioGroup = (RadioGroup)findViewById(R.id.GPSCoordinates_RadioGroup);
        this.degreeRadioButton = (RadioButton)findViewById(R.id.GPSCoordinates_Degree_RadioButton);
        this.minuteRadioButton = (RadioButton)findViewById(R.id.GPSCoordinates_Minute_RadioButton);
        this.secondRadioButton = (RadioButton)findViewById(R.id.GPSCoordinates_Second_RadioButton);
        this.degree2RadioButton = (RadioButton)findViewById(R.id.GPSCoordinates_Degree2_RadioButton);
        this.minute2RadioButton = (RadioButton)findViewById(R.id.GPSCoordinates_Minute2_RadioButton);
        this.second2RadioButton = (RadioButton)findViewById(R.id.GPSCoordinates_Second2_RadioButton);
        this.utm1RadioButton = (RadioButton)findViewById(R.id.GPSCoordinates_UTM1_RadioButton);
        this.detectGpsCheckBox = (CheckBox)findViewById(R.id.Dlg_DetectGPS_CheckBox);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Cancel keeps any checked button and the check box state for a later show() of this
        // instance.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });

    }
}
