/*
 * Builds a photo settings dialog from dialog_photosetting with nine check boxes, a central point
 * spinner and a picture size spinner. onCreate finds every view, then fills the central point
 * spinner with eleven labels, while the picture size spinner gets no adapter here. The view fields
 * are public so other code can read them, but they are null until the first show() creates the
 * dialog. Cancel closes the dialog with dismiss().
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public class PhotoSettingDialog extends Dialog {
    public Context context;
    /**
     * These are Button, not ImageView, so the layout must declare these ids as Button or a
     * subclass, or the casts below throw ClassCastException.
     */
    public Button Dlg_ButtonOK;
    public Button Dlg_ButtonCancel;
    Camera.Size[] pictureSizes;

    //Layout
    public CheckBox commentCheckBox;
    public CheckBox commentTitleCheckBox;
    public CheckBox latitudeCheckBox;
    public CheckBox longitudeCheckBox;
    public CheckBox altitudeCheckBox;
    public CheckBox accuracyCheckBox;
    public CheckBox azimuthCheckBox;
    public CheckBox pitchAngleCheckBox;
    public CheckBox saveTimeCheckBox;
    public Spinner supportedSizesSpinner;
    public Spinner centralPointSpinner;

    //Constructor
    public PhotoSettingDialog(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This must run first, because every lookup below searches the view tree it inflates.
        setContentView(R.layout.dialog_photosetting);
        this.Dlg_ButtonOK = (Button)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (Button)this.findViewById(R.id.Dlg_ButtonCancel);
        //Layout
        this.commentCheckBox = (CheckBox)findViewById(R.id.Dlg_Comment_CheckBox1);
        this.commentTitleCheckBox = (CheckBox)findViewById(R.id.Dlg_Comment_Title_CheckBox1);
        this.latitudeCheckBox = (CheckBox)findViewById(R.id.Dlg_Latitude_CheckBox1);
        this.longitudeCheckBox = (CheckBox)findViewById(R.id.Dlg_Longitude_CheckBox1);
        this.altitudeCheckBox = (CheckBox)findViewById(R.id.Dlg_Altitude_CheckBox1);
        this.accuracyCheckBox = (CheckBox)findViewById(R.id.Dlg_Accuracy_CheckBox1);
        this.azimuthCheckBox = (CheckBox)findViewById(R.id.Dlg_Azimuth_CheckBox1);
        this.pitchAngleCheckBox = (CheckBox)findViewById(R.id.Dlg_PitchAngle_CheckBox1);
        this.saveTimeCheckBox = (CheckBox)findViewById(R.id.Dlg_SaveTime_CheckBox1);
        this.centralPointSpinner = (Spinner)this.findViewById(R.id.Dlg_CentralPoint_Spinner1);
        // The central point adapter is built after these lookups so that centralPointSpinner is
        // non-null when setAdapter runs. Its list has eleven entries: position 0 is the
        // Setting_CentralPoint_No string, and positions 1 to 10 run from 0.25x to 5.0x. Three of
        // them add a size word; for example, position 4 reads 1.0x followed by the
        // Text_Size_Normal string in parentheses. The labels are resolved from the context's
        // resources once, when the dialog is created.
        this.supportedSizesSpinner = (Spinner)this.findViewById(R.id.Dlg_Camera_SupportedSizes_Spinner1);

        // Central Point Spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.context,
                R.layout.spinner_item,
                new String[]{
                        context.getResources().getString(R.string.Setting_CentralPoint_No), "0.25x ("+ context.getResources().getString(R.string.Text_Size_Small) +")", "0.5x", "0.75x",
                        "1.0x ("+ context.getResources().getString(R.string.Text_Size_Normal) +")", "1.25x", "1.5x",
                        "2.0x", "3.0x", "4.0x",
                        "5.0x ("+ context.getResources().getString(R.string.Text_Size_Large) +")"});
        // Specify the view for appearance when the list is displayed.
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // Bring the adapter set to the actual Spinner.
        this.centralPointSpinner.setAdapter(adapter);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Cancel leaves every check box and spinner selection as it is; dismiss() only hides the
        // window.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });
    }
}
