/*
 * Turns a given Dialog into the orientation settings dialog: the constructor stores the context,
 * activity and camera surface view, then sets the layout with a transparent background. It finds
 * the OK and Cancel image buttons, an orientation spinner and two check boxes, and fills the
 * spinner from a string-array resource. Finally it attaches listeners that receive this instance.
 * The widgets stay in public fields for the listeners and the caller.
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
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.OrientationOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.OrientationOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CameraSurfaceView;

public final class OrientationSettingDialog {
    public Dialog                  dialog                               = null; 
    public Context                 context                              = null;
    public Activity                activity                             = null;
    private CameraSurfaceView               surfaceView                              = null;
    Resources resources;
    public GlobalVariable globalVariable;
    
    ImageView                      okButton          = null;
    ImageView                      cancelButton      = null;
    
  
    
    public Spinner                 orientationSpinner                   = null;
    public CheckBox                rotationBugCheckBox                  = null;
    public CheckBox                uploadRotationBugCheckBox            = null;
    
    /**
     * These run as field initializers ahead of the constructor body, so the listeners are handed
     * this object before any field set below has a value.
     */
    View.OnClickListener    okClickListener     = new OrientationOnclickOk(this);
    View.OnClickListener    cancelClickListener = new OrientationOnclickCancel(this);
    
    public OrientationSettingDialog(Dialog dialog, Context context, Activity activity, CameraSurfaceView surfaceView) {
        super();
        
        //引数をクラス変数に設定する
        this.dialog           = dialog;
        this.context          = context;
        this.activity         = activity;
        this.surfaceView          = surfaceView;
        resources             = context.getResources();
        // This throws ClassCastException if the application object is not a GlobalVariable.
        globalVariable 	      = (GlobalVariable)context.getApplicationContext();
        
        
        
        //ダイアログレイアウトを設定する
        this.dialog.setCancelable(true);
        // The layout is set before the lookups below, since findViewById only finds views of the
        // current content view.
        this.dialog.setContentView(R.layout.dialog_orientationsetting);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        //ウィジットのインスタンスを取得する
        this.okButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK);
        this.cancelButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel);
        
        //スピナーのインスタンスを取得する
        this.orientationSpinner           = (Spinner) this.dialog.findViewById(R.id.Dlg_Orientation_No_Spinner1);
        
        //チェックボックスのインスタンスを取得する        
        this.rotationBugCheckBox          = (CheckBox)this.dialog.findViewById(R.id.Dlg_Orientation_RotationBug_CheckBox1);
        
        this.uploadRotationBugCheckBox          = (CheckBox)this.dialog.findViewById(R.id.Dlg_UploadRotationBug_CheckBox);

        //スピナーにテキストデータを設定する        
        ArrayAdapter<CharSequence> orientationList = ArrayAdapter.createFromResource(context, R.array.Array_Orientation_Spinner, R.layout.spinner_item);
        
        // Spinner entries come from R.array.Array_Orientation_Spinner in array order, so spinner
        // position n is entry n of that array. The drop-down rows reuse spinner_item, so open and
        // closed entries look alike.
        orientationList.setDropDownViewResource(R.layout.spinner_item);
        // With a non-empty adapter the spinner shows position 0 until some code calls
        // setSelection.
        this.orientationSpinner.setAdapter(orientationList);
        
        
        //リスナをボタンに関連付ける
        this.okButton.setOnClickListener(this.okClickListener);
        // A missing button ID in dialog_orientationsetting makes findViewById return null, and
        // this setup then throws NullPointerException.
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        
    }

}
