/*
 * Lays out a dialog with two text fields and one check box from dialog_cameravisibleangle, which
 * are found by id in onCreate after inflation. The fields stay null until the first show() creates
 * the dialog, and Cancel dismisses it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * Camera Visible Angle
 * SubDialog
 */
public class CameraVisibleAngleSettingDialog extends Dialog {
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    //UI
    EditText horizontalAngleEditText;
    EditText verticalAngleEditText;
    CheckBox uploadVisibleAngleCheckBox;

    //Constructor
    public CameraVisibleAngleSettingDialog(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Inflates the layout that the lookups below depend on.
        setContentView(R.layout.dialog_cameravisibleangle);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);
        //Layout
        this.horizontalAngleEditText = (EditText)findViewById(R.id.Dlg_VisibleAngle_Horizontal_EditText);
        // An EditText holds only text, so any angle taken from it needs parsing, and an empty
        // field gives an empty string.
        this.verticalAngleEditText  = (EditText)findViewById(R.id.Dlg_VisibleAngle_Vertical_EditText);
        this.uploadVisibleAngleCheckBox = (CheckBox)findViewById(R.id.Dlg_UploadVisibleAngle_CheckBox);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Closing through dismiss() keeps the typed text in these views if the same instance is
        // shown again.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });
    }
}
