/*
 * Presents date and time format choices: one radio group, twenty radio buttons in seven sets and
 * one check box, all found by id in dialog_format_datetime during onCreate. The full, minute, full
 * 2, minute 2, date only and date only 2 sets each have a ymd, an mdy and a dmy button, while the
 * time only set has just hms and hm. The view fields are null until the first show() creates the
 * dialog. Cancel closes the dialog with dismiss().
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
 * DateTime Format
 * SubDialog
 */
public class DateTimeFormatSettingDialog extends Dialog {
    /**
     * Stored as passed to the constructor and matches the context the superclass was built with.
     */
    public Context context;
    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;
    //UI
    RadioGroup radioGroup;
    //Full
    RadioButton ymdHmsRadioButton;
    RadioButton mdyHmsRadioButton;
    RadioButton dmyHmsRadioButton;

    //MinuteTime
    RadioButton ymdHmRadioButton;
    RadioButton mdyHmRadioButton;
    RadioButton dmyHmRadioButton;

    //Time only
    RadioButton hmsRadioButton;
    RadioButton hmRadioButton;

    //Full 2
    RadioButton ymdHms2RadioButton;
    RadioButton mdyHms2RadioButton;
    RadioButton dmyHms2RadioButton;

    //MinuteTime 2
    RadioButton ymdHm2RadioButton;
    RadioButton mdyHm2RadioButton;
    RadioButton dmyHm2RadioButton;

    //Date only
    RadioButton ymdRadioButton;
    RadioButton mdyRadioButton;
    RadioButton dmyRadioButton;

    //Date only2
    RadioButton ymd2RadioButton;
    RadioButton mdy2RadioButton;
    RadioButton dmy2RadioButton;

    /**
     * This is a check box, not a radio button, so it toggles on its own, apart from whichever
     * format is picked.
     */
    CheckBox useGpsTimeCheckBox;

    //Constructor
    public DateTimeFormatSettingDialog(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Runs once, on the first show() or create(); later shows reuse the views found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set first. Each lookup below searches its inflated tree, and an id
        // missing from it leaves the field null.
        setContentView(R.layout.dialog_format_datetime);
        this.Dlg_ButtonOK = (ImageView)this.findViewById(R.id.Dlg_ButtonOK);
        this.Dlg_ButtonCancel = (ImageView)this.findViewById(R.id.Dlg_ButtonCancel);
        //UI
        this.radioGroup = (RadioGroup)findViewById(R.id.DateTime_RadioGroup);
        //Full
        this.ymdHmsRadioButton = (RadioButton)findViewById(R.id.DateTime_YMDhms_RadioButton);
        this.mdyHmsRadioButton = (RadioButton)findViewById(R.id.DateTime_MDYhms_RadioButton);
        this.dmyHmsRadioButton = (RadioButton)findViewById(R.id.DateTime_DMYhms_RadioButton);

        //MinuteTime
        this.ymdHmRadioButton = (RadioButton)findViewById(R.id.DateTime_YMDhm_RadioButton);
        this.mdyHmRadioButton = (RadioButton)findViewById(R.id.DateTime_MDYhm_RadioButton);
        this.dmyHmRadioButton = (RadioButton)findViewById(R.id.DateTime_DMYhm_RadioButton);

        //Time only
        this.hmsRadioButton = (RadioButton)findViewById(R.id.DateTime_hms_RadioButton);
        // This set has only two buttons, where each date set has three.
        this.hmRadioButton = (RadioButton)findViewById(R.id.DateTime_hm_RadioButton);

        //Full 2
        this.ymdHms2RadioButton = (RadioButton)findViewById(R.id.DateTime_YMDhms2_RadioButton);
        this.mdyHms2RadioButton = (RadioButton)findViewById(R.id.DateTime_MDYhms2_RadioButton);
        this.dmyHms2RadioButton = (RadioButton)findViewById(R.id.DateTime_DMYhms2_RadioButton);

        //MinuteTime 2
        this.ymdHm2RadioButton = (RadioButton)findViewById(R.id.DateTime_YMDhm2_RadioButton);
        this.mdyHm2RadioButton = (RadioButton)findViewById(R.id.DateTime_MDYhm2_RadioButton);
        this.dmyHm2RadioButton = (RadioButton)findViewById(R.id.DateTime_DMYhm2_RadioButton);

        //Date only
        this.ymdRadioButton = (RadioButton)findViewById(R.id.DateTime_YMD_RadioButton);
        this.mdyRadioButton = (RadioButton)findViewById(R.id.DateTime_MDY_RadioButton);
        this.dmyRadioButton = (RadioButton)findViewById(R.id.DateTime_DMY_RadioButton);

        //Date only2
        this.ymd2RadioButton = (RadioButton)findViewById(R.id.DateTime_YMD2_RadioButton);
        this.mdy2RadioButton = (RadioButton)findViewById(R.id.DateTime_MDY2_RadioButton);
        this.dmy2RadioButton = (RadioButton)findViewById(R.id.DateTime_DMY2_RadioButton);

        // The lookups do not depend on one another, so their order here does not matter once the
        // layout is set.
        this.useGpsTimeCheckBox = (CheckBox)findViewById(R.id.DateTime_UseGPSTime_CheckBox);

        this.Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        // dismiss() only hides the window, so the checked radio button and the check box keep
        // their state for a later show() of this instance.
        this.Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//ダイアログを消す
            }
        });
    }
}
