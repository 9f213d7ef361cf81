/*
 * Offers three pitch angle format choices in a radio group inflated from dialog_format_pitchangle
 * during onCreate. OK and Cancel are ImageView views with click listeners, and Cancel closes the
 * dialog with dismiss(). Every view field is null until the first show() creates the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * Pitch Angle Format
 * SubDialog
 */
public class FormatPitchAngelSettingDialog extends Dialog {
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    //UI
    RadioGroup radioGroup;
    RadioButton pitchOffsetRadioButton;
    RadioButton pitchRadioButton;
    RadioButton offsetRadioButton;

    //Constructor
    public FormatPitchAngelSettingDialog(Context context){
        // Passes no theme, so the context's default dialog theme is used.
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Inflation must happen before the lookups, because a lookup for an id that is not in this
        // layout returns null.
        setContentView(R.layout.dialog_format_pitchangle);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);

        //UI
        this.radioGroup = (RadioGroup)findViewById(R.id.PitchAngle_RadioGroup);
        this.pitchOffsetRadioButton = (RadioButton)findViewById(R.id.PitchAngle_PitchOffset_RadioButton);
        this.pitchRadioButton = (RadioButton)findViewById(R.id.PitchAngle_Pitch_RadioButton);
        this.offsetRadioButton = (RadioButton)findViewById(R.id.PitchAngle_Offset_RadioButton);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Click listeners run on the UI thread, so calling dismiss() directly is allowed.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });

    }
}
