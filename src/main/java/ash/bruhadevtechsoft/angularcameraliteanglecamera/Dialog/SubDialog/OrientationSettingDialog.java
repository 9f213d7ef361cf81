/*
 * Shows an orientation settings dialog with one spinner and two check boxes from
 * dialog_orientationsetting. In onCreate, after the views are found, the spinner gets an adapter
 * built from the string array Array_Orientation_Spinner, so its entries come from that resource.
 * Cancel closes the dialog with dismiss(). The fields are null until the first show() creates the
 * dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * Orientation Setting
 * SubDialog
 */
public class OrientationSettingDialog extends Dialog {
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    //UI
    Spinner rotationNoSpinner;
    CheckBox rotationBugCheckBox;
    CheckBox uploadRotationBugCheckBox;

    //Constructor
    public OrientationSettingDialog(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This must come before the lookups, which search the tree inflated here.
        setContentView(R.layout.dialog_orientationsetting);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);
        //UI
        this.rotationNoSpinner = (Spinner)findViewById(R.id.Dlg_Orientation_No_Spinner1);
        this.rotationBugCheckBox = (CheckBox)findViewById(R.id.Dlg_Orientation_RotationBug_CheckBox1);
        // After these lookups the spinner is given its adapter. The spinner lookup has to come
        // first, or setAdapter would be called on null and throw NullPointerException.
        this.uploadRotationBugCheckBox = (CheckBox)findViewById(R.id.Dlg_UploadRotationBug_CheckBox);
        //Spinner (Orientation)
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context,
                R.array.Array_Orientation_Spinner,
                R.layout.spinner_item
        );
        // Specify the view for appearance when the list is displayed.
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // Bring the adapter set to the actual Spinner.
        this.rotationNoSpinner.setAdapter(adapter);


        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // Dismissing keeps the spinner's selected position and the check box states for a later
        // show() of this instance.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });
    }
}
