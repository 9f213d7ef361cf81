/*
 * Turns a given Dialog into the GPS coordinate format settings dialog: the constructor sets its
 * layout with a transparent window background and looks up the OK and Cancel image buttons, one
 * radio group with seven radio buttons, and a GPS-detection check box. It then attaches click
 * listeners that receive this instance. All option widgets are public fields, so the listeners and
 * the code that creates this object reach them through it. The dialog is not shown here.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.GpsCordinatesOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.GpsCordinatesOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public final class GpsCordinatesSettingDialog {
    public Dialog                  dialog            = null; 
    public Activity                activity          = null;
    Resources resources;
    public GlobalVariable globalVariable;
    
    ImageView                      okButton          = null;
    ImageView                      cancelButton      = null;
    
    //ラジオグループ GPSのフォーマット設定
    public RadioGroup      		   gpsGroup   = null;
    /**
     * These seven buttons come from GPSCoordinates_* IDs in the same layout as gpsGroup. This
     * class keeps no selected value of its own; the checked state lives only in the widgets.
     */
    public RadioButton     		   degreeButton    = null;
    public RadioButton     		   minuteButton    = null;
    public RadioButton     		   secondButton    = null;
    public RadioButton     		   degree2Button    = null;
    public RadioButton     		   minute2Button    = null;
    public RadioButton     		   second2Button    = null;
    public RadioButton     		   utm1Button    = null;
    
    //GPS検出チェックボックス
    public CheckBox  detectGpsCheckBox  = null;
    
    
    
    /**
     * These are created while the field initializers run, before the constructor body, so the
     * listeners hold this instance before dialog or any widget is assigned.
     */
    View.OnClickListener    okClickListener     = new GpsCordinatesOnclickOk(this);
    View.OnClickListener 	cancelClickListener     = new GpsCordinatesOnclickCancel(this);
    
    public GpsCordinatesSettingDialog(Dialog dialog, Context context, Activity activity) {
        super();
        
        //引数をクラス変数に設定する
        this.dialog     = dialog;
        this.activity   = activity;
        resources       = context.getResources();
        globalVariable 	= (GlobalVariable)context.getApplicationContext();
        
        //ダイアログレイアウトを設定する
        this.dialog.setCancelable(true);
        // setContentView has to precede every findViewById below, because before it the dialog
        // holds no views to find.
        this.dialog.setContentView(R.layout.dialog_format_gpscoordinates);
        // ColorDrawable(0) is a fully transparent color, so the window adds no background of its
        // own behind the layout.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        //ウィジットのインスタンスを取得する
        this.okButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK);
        this.cancelButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel);
        
        //ウィジットのインスタンスを取得する
        this.gpsGroup		 = (RadioGroup)this.dialog.findViewById(R.id.GPSCoordinates_RadioGroup);
        this.degreeButton    = (RadioButton)this.dialog.findViewById(R.id.GPSCoordinates_Degree_RadioButton);
        this.minuteButton	 = (RadioButton)this.dialog.findViewById(R.id.GPSCoordinates_Minute_RadioButton);
        this.secondButton  	 = (RadioButton)this.dialog.findViewById(R.id.GPSCoordinates_Second_RadioButton);
        this.degree2Button   = (RadioButton)this.dialog.findViewById(R.id.GPSCoordinates_Degree2_RadioButton);
        this.minute2Button	 = (RadioButton)this.dialog.findViewById(R.id.GPSCoordinates_Minute2_RadioButton);
        this.second2Button   = (RadioButton)this.dialog.findViewById(R.id.GPSCoordinates_Second2_RadioButton);
        this.utm1Button    	 = (RadioButton)this.dialog.findViewById(R.id.GPSCoordinates_UTM1_RadioButton);
        
        
        //チェックボックスのインスタンスを取得する
        this.detectGpsCheckBox   = (CheckBox)this.dialog.findViewById(R.id.Dlg_DetectGPS_CheckBox);
       
        
        //リスナをボタンに関連付ける
        this.okButton.setOnClickListener(this.okClickListener);
        // Both IDs must exist in dialog_format_gpscoordinates; otherwise findViewById yields null
        // and setOnClickListener throws NullPointerException.
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        
    }

}
