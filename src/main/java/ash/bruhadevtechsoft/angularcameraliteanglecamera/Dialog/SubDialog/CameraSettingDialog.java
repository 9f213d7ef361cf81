/*
 * Builds a camera settings dialog from dialog_camerasetting, with four spinners and two check
 * boxes that are looked up once in onCreate. This class sets no adapter on any of the spinners.
 * The view fields are null until show() first creates the dialog, and Cancel closes it with
 * dismiss().
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * Camera Setting
 * SubDialog
 */
public class CameraSettingDialog extends Dialog {
    /**
     * Stored as given to the constructor and is also the context the Dialog superclass was built
     * with.
     */
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    //Layout
    Spinner cameraIdSpinner;
    Spinner supportedSizesSpinner;
    Spinner flashModesSpinner;
    Spinner countDownTimerSpinner;
    CheckBox keepCountDownStatusCheckBox;
    CheckBox pictureSoundCheckBox;

    //Constructor
    public CameraSettingDialog(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Inflation has to come before the lookups. An id missing from this layout makes
        // findViewById return null, and a view of another type makes the cast throw
        // ClassCastException.
        setContentView(R.layout.dialog_camerasetting);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);
        //Layout
        this.cameraIdSpinner = (Spinner)this.findViewById(R.id.Dlg_Camera_ID_Spinner1);
        this.supportedSizesSpinner = (Spinner)this.findViewById(R.id.Dlg_Camera_SupportedSizes_Spinner1);
        this.flashModesSpinner = (Spinner)this.findViewById(R.id.Dlg_Camera_SupportedFlashModes_Spinner1);
        this.countDownTimerSpinner = (Spinner)this.findViewById(R.id.Dlg_Camera_CountDownTimer_Spinner1);
        this.keepCountDownStatusCheckBox = (CheckBox)findViewById(R.id.Dlg_KeepCountDownStatus_CheckBox);
        this.pictureSoundCheckBox = (CheckBox)findViewById(R.id.Dlg_PictureSound_CheckBox1);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Click listeners run on the UI thread, so dismiss() can be called here directly.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });
    }
}
