/*
 * Turns a given Dialog into the pitch-angle format settings dialog: the constructor sets its
 * layout and a transparent background, looks up the OK and Cancel image buttons and a radio group
 * holding three radio buttons, and wires the two buttons to listener objects that receive this
 * instance. The widgets are kept in public fields so the listeners and the caller can read or
 * preset them. The constructor never calls show(), so displaying the dialog is left to the caller.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.FormatPitchAngelOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.FormatPitchAngelOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public final class FormatPitchAngelSettingDialog {
    public Dialog                  dialog            = null; 
    public Activity                activity          = null;
    Resources resources;
    public GlobalVariable globalVariable;
    
    ImageView                      okButton          = null;
    ImageView                      cancelButton      = null;
    
    //ラジオグループ ピッチアングルフォーマット
    public RadioGroup      			pitchAngleGroup   = null;
    public RadioButton     			pitchOffsetButton    = null;
    public RadioButton     			pitchButton    	  = null;
    public RadioButton     			offsetButton    	  = null;
    
    
    
    /**
     * Field initializers run before the constructor body, so both listeners get this instance
     * while dialog and every widget field are still null.
     */
    View.OnClickListener    okClickListener     = new FormatPitchAngelOnclickOk(this);
    View.OnClickListener 	cancelClickListener     = new FormatPitchAngelOnclickCancel(this);
    
    public FormatPitchAngelSettingDialog(Dialog dialog, Context context, Activity activity) {
        super();
        
        //引数をクラス変数に設定する
        this.dialog     = dialog;
        this.activity   = activity;
        resources       = context.getResources();
        // The cast throws ClassCastException unless the application object is a GlobalVariable.
        globalVariable 	= (GlobalVariable)context.getApplicationContext();
        
        //ダイアログレイアウトを設定する
        this.dialog.setCancelable(true);
        // This must come before the findViewById calls below, which search only the views this
        // layout creates.
        this.dialog.setContentView(R.layout.dialog_format_pitchangle);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        //ウィジットのインスタンスを取得する
        this.okButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK);
        this.cancelButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel);
        
        //ウィジットのインスタンスを取得する
        this.pitchAngleGroup	= (RadioGroup)this.dialog.findViewById(R.id.PitchAngle_RadioGroup);
        this.pitchOffsetButton     = (RadioButton)this.dialog.findViewById(R.id.PitchAngle_PitchOffset_RadioButton);
        this.pitchButton		= (RadioButton)this.dialog.findViewById(R.id.PitchAngle_Pitch_RadioButton);
        this.offsetButton  	= (RadioButton)this.dialog.findViewById(R.id.PitchAngle_Offset_RadioButton);
        
       
       
        
        //リスナをボタンに関連付ける
        this.okButton.setOnClickListener(this.okClickListener);
        // A missing ID in dialog_format_pitchangle would make findViewById return null, and these
        // calls would then throw NullPointerException.
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        
    }

}
