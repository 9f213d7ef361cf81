/*
 * Turns a given Dialog into the storage settings dialog: the constructor sets its layout with a
 * transparent background and finds the OK and Cancel image buttons and a storage-path button and
 * text view. It also finds ten check boxes that choose the original image file plus txt and two
 * csv outputs, each split per photo, day and month. Click listeners that receive this instance go
 * on the OK and Cancel buttons only. Every widget except the storage-path button and the two image
 * buttons is a public field for the listeners and the caller.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.StorageOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.StorageOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public final class StorageSettingDialog {
	/**
	 * This starts null and the constructor never assigns it, so it stays null until code outside
	 * the class sets it.
	 */
	public String				   storagePath = null;
    public Dialog                  dialog            = null; 
    Context context;
    public Activity                activity          = null;
    Resources resources;
    public GlobalVariable globalVariable;
    
    ImageView                      okButton          		= null;
    ImageView                      cancelButton      		= null;
  //チェックボックス 画像原本を保存
    public CheckBox                originalFileCheckBox   	= null;
  //チェックボックス txtファイルを写真ごとで保存
    public CheckBox                txtPhotoCheckBox    		= null;
  //チェックボックス txtファイルを日付ごとで保存
    public CheckBox                txtDayCheckBox    		= null;
  //チェックボックス txtファイルを月ごとで保存
    public CheckBox                txtMonthCheckBox    		= null;
  //チェックボックス csvファイルを写真ごと保存
    public CheckBox                csvPhotoCheckBox   	= null;
  //チェックボックス csvファイルを日付ごと保存
    public CheckBox                csvDayCheckBox    	= null;
  //チェックボックス csvファイルを月ごと保存
    public CheckBox                csvMonthCheckBox    	= null;
  //チェックボックス csvファイルを写真ごと保存
    public CheckBox                csv2PhotoCheckBox   	= null;
  //チェックボックス csvファイルを日付ごと保存
    public CheckBox                csv2DayCheckBox    	= null;
  //チェックボックス csvファイルを月ごと保存
    public CheckBox                csv2MonthCheckBox    	= null;
  //CSVTxt保存先ボタン
    Button							storagePathButton		= null;   
  //CSVTxt保存先表示用テキスト
    public TextView                storagePathTextView  	= null;
  
    
   
    
    
    /**
     * Field initializers run before the constructor body, so these listeners hold this instance
     * while every field above is still null.
     */
    View.OnClickListener    okClickListener     = new StorageOnclickOk(this);
    View.OnClickListener    cancelClickListener = new StorageOnclickCancel(this);
    
    /**
     * dialog and context must not be null, since both are dereferenced below.
     */
    public StorageSettingDialog(Dialog dialog, Context context, Activity activity) {
    	

    	
    	
        super();
        
        //引数をクラス変数に設定する
        this.dialog     = dialog;
        this.context    = context;
        this.activity   = activity;
        resources       = context.getResources();
        // A ClassCastException results if the application object is not a GlobalVariable.
        globalVariable 	= (GlobalVariable)context.getApplicationContext();
        
        //ダイアログレイアウトを設定する
        this.dialog.setCancelable(true);
        // This has to come before the lookups below, because findViewById only searches the views
        // of this layout.
        this.dialog.setContentView(R.layout.dialog_storagesetting);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        //ボタンのインスタンスを取得する
        this.okButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK);
        this.cancelButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel);
        // Unlike the two image buttons, the storage-path view is cast to Button. Its layout view
        // must therefore be a Button or subclass, or the cast throws ClassCastException.
        this.storagePathButton = (Button)this.dialog.findViewById(R.id.Dlg_StoragePath_Button);
        
        //チェックボックスのインスタンスを取得する  
        this.originalFileCheckBox         	= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_OriginalFile_CheckBox1);
        this.txtPhotoCheckBox          		= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_TxtFile_Photo_CheckBox);
        this.txtDayCheckBox                 = (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_TxtFile_Day_CheckBox);
        this.txtMonthCheckBox              	= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_TxtFile_Month_CheckBox);
        this.csvPhotoCheckBox				= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_CSVFile_Photo_CheckBox);
        this.csvDayCheckBox					= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_CSVFile_Day_CheckBox);
        this.csvMonthCheckBox				= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_CSVFile_Month_CheckBox);
      
        // These three use the Dlg_CSVFile2_* IDs and are separate widgets from the csv boxes
        // above, although the field comments for both sets read alike.
        this.csv2PhotoCheckBox				= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_CSVFile2_Photo_CheckBox);
        this.csv2DayCheckBox				= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_CSVFile2_Day_CheckBox);
        this.csv2MonthCheckBox				= (android.widget.CheckBox)this.dialog.findViewById(R.id.Dlg_CSVFile2_Month_CheckBox);
        

        this.storagePathTextView            = (TextView)this.dialog.findViewById(R.id.Dlg_StoragePath_TextView);
        
        
        //リスナをボタンに関連付ける
        this.okButton.setOnClickListener(this.okClickListener);
        // Both IDs must be in dialog_storagesetting, or findViewById returns null and these calls
        // throw NullPointerException.
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        
        
        
    }

}
