/*
 * Turns a given Dialog into the sensor angle correction dialog: the constructor sets its layout
 * with a transparent background and finds the OK and Cancel image buttons. It also finds three
 * text fields for azimuth, pitch and offset angle corrections, a sensitivity spinner and an upload
 * check box. The spinner is filled with ten numbered levels, and listeners that receive this
 * instance are attached. resources is public here, so code holding this instance can read strings
 * through it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.SensorAngleCorrectionOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.SensorAngleCorrectionOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public final class SensorAngleCorrectionSettingDialog {
    public Dialog                  dialog            = null; 
    public Activity                activity          = null;
    public Context                 context           = null;
    public Resources resources;
    public GlobalVariable globalVariable;
    
    ImageView                      okButton          = null;
    ImageView                      cancelButton      = null;
    
  
    //補正角度
    public EditText 			   azimuthEditText         = null;
    public EditText 			   pitchEditText           = null;
    public EditText 			   offsetAngleEditText     = null;
    public Spinner 			   	   sensitivitySpinner   = null;
    public CheckBox			  	   uploadCheckBox  	   = null;
    
    
    /**
     * These are built as field initializers, before the constructor body runs, so each listener is
     * given this instance while its fields are still null.
     */
    View.OnClickListener    okClickListener     = new SensorAngleCorrectionOnclickOk(this);
    View.OnClickListener    cancelClickListener = new SensorAngleCorrectionOnclickCancel(this);
    
    public SensorAngleCorrectionSettingDialog(Dialog dialog, Context context, Activity activity) {
        super();
    
    	
    	
    	
        
        //引数をクラス変数に設定する
        this.dialog     = dialog;
        this.activity   = activity;
        this.context    = context;
        this.resources       = context.getResources();
        // This throws ClassCastException unless the application object is a GlobalVariable.
        this.globalVariable 	= (GlobalVariable)context.getApplicationContext();
        
        //ダイアログレイアウトを設定する
        this.dialog.setCancelable(true);
        // This must run before the findViewById calls below, which only search this layout's
        // views.
        this.dialog.setContentView(R.layout.dialog_sensoranglecorrection);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        //ウィジットのインスタンスを取得する
        this.okButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK);
        this.cancelButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel);
        
        //エディットテキストのインスタンスを取得する
        this.azimuthEditText       	= (EditText)this.dialog.findViewById(R.id.Dlg_AngleOffset_Azimuth_EditText);
        this.pitchEditText     	= (EditText)this.dialog.findViewById(R.id.Dlg_AngleOffset_Pitch_EditText);
        // The text fields are only looked up; no starting values are written to them here.
        this.offsetAngleEditText      = (EditText)this.dialog.findViewById(R.id.Dlg_AngleOffset_OffsetAngle_EditText);
        
        this.sensitivitySpinner           	= (Spinner) this.dialog.findViewById(R.id.Dlg_SensorSensitivity_Spinner);
        
        //チェックボックスのインスタンスを取得する
        this.uploadCheckBox   = (CheckBox)this.dialog.findViewById(R.id.Dlg_UploadAngleCorrection_CheckBox);    
        
        
        //スピナーにテキストデータを設定する
        String[] dataList1 = new String[10];
        // The array size and the loop bound are both 10 and must stay equal. Otherwise the loop
        // either leaves null entries or runs past the end of the array.
        for (int i = 0; i < 10; i++) {
        	// The shown value is position + 1, e.g. position 4 shows "5".
        	dataList1[i] = "" + (i + 1);
        	// Only position 0 ("1") gets the sensitive word and only position 9 ("10") gets the
        	// insensitive word. Positions 1 to 8 show the bare numbers "2" to "9".
        	if ( i == 0 ) dataList1[i] = dataList1[i] + " (" + resources.getString(R.string.Setting_Sensor_Sensitivity_sensitive) + ")";
        	else if ( i == 9 ) dataList1[i] = dataList1[i] + " (" + resources.getString(R.string.Setting_Sensor_Sensitivity_insensitive) + ")";
        }
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner_item, dataList1);
        
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
        // The spinner starts at position 0 until other code selects a level.
        this.sensitivitySpinner.setAdapter(dataAdapter1);
        
       
        
       
       
        
        //リスナをボタンに関連付ける
        this.okButton.setOnClickListener(this.okClickListener);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        
    }

}
