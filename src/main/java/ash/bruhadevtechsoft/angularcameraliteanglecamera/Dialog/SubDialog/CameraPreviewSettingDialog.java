/*
 * Shows a dialog of nine check boxes for camera preview options, inflated from
 * dialog_camerapreviewsetting when the dialog is first created. The constructor only keeps the
 * context, so every view field stays null until onCreate has run. Anything that reads the check
 * boxes must therefore wait until show() has created the dialog. Cancel closes the dialog through
 * dismiss().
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
 * Camera Preview Setting
 * SubDialog
 */
public class CameraPreviewSettingDialog extends Dialog {
    /**
     * Holds the same context that is passed to the Dialog superclass, and it is public so callers
     * can reach it.
     */
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    //Layout
    CheckBox gpsCheckBox;
    CheckBox galleryCheckBox;
    CheckBox shutterCheckBox;
    CheckBox centralPointCheckBox;
    CheckBox gridCheckBox;
    CheckBox horizontalCheckBox;
    CheckBox azimuthCheckBox;
    CheckBox pitchLeftCheckBox;
    CheckBox pitchRightCheckBox;

    //Constructor
    public CameraPreviewSettingDialog(Context context){
        // No theme id is passed, so the context's default dialog theme applies.
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This must run before every findViewById below, because those lookups search the view
        // tree that this call inflates; without it they would all return null.
        setContentView(R.layout.dialog_camerapreviewsetting);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);
        //Layout
        this.gpsCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_GPS_CheckBox);
        this.galleryCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_Gallery_CheckBox);
        this.shutterCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_Shutter_CheckBox);
        this.centralPointCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_CentralPoint_CheckBox);
        this.gridCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_Grid_CheckBox);
        this.horizontalCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_Horizontal_CheckBox);
        this.azimuthCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_Azimuth_CheckBox);
        this.pitchLeftCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_PitchL_CheckBox);
        this.pitchRightCheckBox = (CheckBox)findViewById(R.id.Dlg_CP_PitchR_CheckBox);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Dismissing hides the window but keeps this object, and onCreate does not run again on a
        // later show(), so the same views and their checked states come back.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });
    }
}
