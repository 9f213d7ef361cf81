/*
 * Opens a storage settings dialog from the dialog_storagesetting layout and keeps references to
 * its controls. onCreate looks up an original-file checkbox and nine output checkboxes for TXT,
 * CSV and second CSV files, each split by photo, day and month. It also finds a path button and a
 * path label, then makes the Cancel image dismiss the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public class StorageSettingDialog extends Dialog {
    /**
     * Kept from the constructor, which also hands the same context to the Dialog superclass.
     */
    public Context context;

    public StorageSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;

    /**
     * The nine checkboxes after this one form a three by three grid: file kind (txt, csv, csv2) by
     * scope (photo, day, month). The ids they are bound to follow the same grid.
     */
    CheckBox originalFileCheckBox;
    CheckBox txtPhotoCheckBox;
    CheckBox txtDayCheckBox;
    CheckBox txtMonthCheckBox;
    CheckBox csvPhotoCheckBox;
    CheckBox csvDayCheckBox;
    CheckBox csvMonthCheckBox;
    CheckBox csv2PhotoCheckBox;
    CheckBox csv2DayCheckBox;
    CheckBox csv2MonthCheckBox;
    Button   storagePathButton;
    TextView storagePathText;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before the lookups, because findViewById searches this layout. Each cast
        // throws a ClassCastException if the view with that id is of another type.
        setContentView(R.layout.dialog_storagesetting);

        Dlg_ButtonOK = (ImageView)findViewById(R.id.Dlg_ButtonOK);
        Dlg_ButtonCancel = (ImageView)findViewById(R.id.Dlg_ButtonCancel);

        originalFileCheckBox = (CheckBox)findViewById(R.id.Dlg_OriginalFile_CheckBox1);
        txtPhotoCheckBox = (CheckBox)findViewById(R.id.Dlg_TxtFile_Photo_CheckBox);
        txtDayCheckBox = (CheckBox)findViewById(R.id.Dlg_TxtFile_Day_CheckBox);
        txtMonthCheckBox = (CheckBox)findViewById(R.id.Dlg_TxtFile_Month_CheckBox);
        csvPhotoCheckBox = (CheckBox)findViewById(R.id.Dlg_CSVFile_Photo_CheckBox);
        csvDayCheckBox = (CheckBox)findViewById(R.id.Dlg_CSVFile_Day_CheckBox);
        csvMonthCheckBox = (CheckBox)findViewById(R.id.Dlg_CSVFile_Month_CheckBox);
        csv2PhotoCheckBox = (CheckBox)findViewById(R.id.Dlg_CSVFile2_Photo_CheckBox);
        csv2DayCheckBox = (CheckBox)findViewById(R.id.Dlg_CSVFile2_Day_CheckBox);
        csv2MonthCheckBox = (CheckBox)findViewById(R.id.Dlg_CSVFile2_Month_CheckBox);
        storagePathButton = (Button)findViewById(R.id.Dlg_StoragePath_Button);
        storagePathText = (TextView)findViewById(R.id.Dlg_StoragePath_TextView);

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
