/*
 * Shows a debug dialog of three check boxes, inflated from dialog_debugmode in onCreate. The
 * fields stay null until the dialog is first created, and Cancel closes it with dismiss().
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * Debug Mode
 * SubDialog
 */
public class DebugModeSettingDialog extends Dialog {
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    //UI
    CheckBox bug1CheckBox;
    CheckBox bug2CheckBox;
    CheckBox bug3CheckBox;

    //Constructor
    public DebugModeSettingDialog(Context context){
        // No theme argument is passed, so the context's default dialog theme applies.
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This has to come before the lookups so that they can find the inflated check boxes.
        setContentView(R.layout.dialog_debugmode);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);
        //UI
        this.bug1CheckBox = (CheckBox)findViewById(R.id.Dlg_DebugMode_Bug1_CheckBox);
        this.bug2CheckBox = (CheckBox)findViewById(R.id.Dlg_DebugMode_Bug2_CheckBox);
        this.bug3CheckBox = (CheckBox)findViewById(R.id.Dlg_DebugMode_Bug3_CheckBox);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // The cancel handler touches none of the check boxes, so their states stay as the user
        // left them.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });
    }
}
