/*
 * Offers three azimuth angle format choices in one radio group from dialog_format_azimuthangle,
 * looked up in onCreate. Its OK and Cancel views are cast to Button, so the layout must declare
 * them as Button or a subclass, or the cast throws ClassCastException. The fields are null until
 * the first show() creates the dialog, and Cancel closes it with dismiss().
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * Azimuth Angle Format
 * SubDialog
 */
public class FormatAZimuthSettingDialog extends Dialog {
    public Context context;
    /**
     * Typed as Button, not ImageView, so a change to the layout element's type means changing this
     * field and its cast together.
     */
    Button Dlg_ButtonOK;
    Button Dlg_ButtonCancel;

    //UI
    RadioGroup radioGroup;
    RadioButton degreeDirectionRadioButton;
    RadioButton degreeRadioButton;
    RadioButton directionRadioButton;

    //Constructor
    public FormatAZimuthSettingDialog(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_format_azimuthangle);
        this.Dlg_ButtonOK = (Button)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (Button)this.findViewById(R.id.Dlg_ButtonCancel);

        //UI
        this.radioGroup = (RadioGroup)findViewById(R.id.AzimuthAngle_RadioGroup);
        this.degreeDirectionRadioButton = (RadioButton)findViewById(R.id.AzimuthAngle_DegreeDirection_RadioButton);
        this.degreeRadioButton = (RadioButton)findViewById(R.id.AzimuthAngle_Degree_RadioButton);
        this.directionRadioButton = (RadioButton)findViewById(R.id.AzimuthAngle_Direction_RadioButton);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // dismiss() only hides the window, so the radio selection is kept if the same dialog is
        // shown again.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });

    }
}
