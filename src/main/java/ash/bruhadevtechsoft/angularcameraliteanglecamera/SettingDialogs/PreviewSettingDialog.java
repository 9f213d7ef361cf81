/*
 * Turns a given Dialog into the preview settings dialog: the constructor stores the context,
 * activity, an overlay view, the camera surface view, two further dialogs and two photo savers in
 * public fields. It then sets the layout with a transparent background and finds the OK and Cancel
 * image buttons, a preview-mode radio group and a comment text field. Finally it attaches
 * listeners that receive this instance. Holding these references lets code that has this object
 * reach the views, dialogs and savers through it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.PreviewOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.PreviewOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.FullPhotoSaver;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.PhotoSaver;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OverlayView;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CameraSurfaceView;

public final class PreviewSettingDialog {
    public Dialog                  dialog                               = null; 
    public Context                 context                              = null;
    public Activity                activity                             = null;
    /**
     * Despite its name, this field holds the OverlayView; the camera view is in cameraSurfaceView.
     */
    public OverlayView               surfaceView                              = null;
    public CameraSurfaceView            cameraSurfaceView                        = null;
    public Dialog				   firstDialog							= null;
    public Dialog				   secondDialog							= null;
    public PhotoSaver       	photoSaver                                  = null;
    public FullPhotoSaver       	fullPhotoSaver                                  = null;
    Resources resources;//资源
    public GlobalVariable globalVariable;//全局
    
    ImageView                      okButton          = null;
    ImageView                      cancelButton      = null;
    
    //预览模式无线电组
    public RadioGroup      modeRadioGroup     			= null;
    
  //评论编辑文本
    public EditText         	commentEditText							= null;
    
    /**
     * Field initializers run before the constructor body, so these listeners get this instance
     * while every reference field above is still null.
     */
    View.OnClickListener    okClickListener     = new PreviewOnclickOk(this);
    View.OnClickListener    cancelClickListener = new PreviewOnclickCancel(this);
    
    /**
     * Each argument is only stored, not checked. context and dialog are dereferenced below, so
     * they must not be null.
     */
    public PreviewSettingDialog(Dialog dialog, Context context, Activity activity, OverlayView surfaceView, CameraSurfaceView cameraSurfaceView, Dialog firstDialog, Dialog secondDialog, PhotoSaver photoSaver, FullPhotoSaver fullPhotoSaver) {
        super();
        
        //引数をクラス変数に設定する
        this.dialog         = dialog;
        this.context        = context;
        this.activity       = activity;
        this.surfaceView        = surfaceView;
        this.cameraSurfaceView = cameraSurfaceView;
        this.firstDialog = firstDialog;
        this.secondDialog = secondDialog;
        this.photoSaver = photoSaver;
        this.fullPhotoSaver = fullPhotoSaver;
        resources           = context.getResources();
        // The cast fails with ClassCastException when the application object is not a
        // GlobalVariable.
        globalVariable      = (GlobalVariable)context.getApplicationContext();
        
        
        //ダイアログレイアウトを設定する
        this.dialog.setCancelable(true);
        // The layout goes in before the lookups, since findViewById searches only the dialog's
        // current content.
        this.dialog.setContentView(R.layout.dialog_previewsetting);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
        //ウィジットのインスタンスを取得する
        this.okButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonOK);
        this.cancelButton = (ImageView)this.dialog.findViewById(R.id.Dlg_ButtonCancel);
        
        //ウィジットのインスタンスを取得する
        this.modeRadioGroup			= (RadioGroup)this.dialog.findViewById(R.id.Dlg_PreviewMode_RadioGroup);
        // The group and text field are only looked up; this constructor sets no starting selection
        // or text.
        this.commentEditText		= (EditText)this.dialog.findViewById(R.id.Dlg_Comment_EditText);
        
        
        
        
        //リスナをボタンに関連付ける
        this.okButton.setOnClickListener(this.okClickListener);
        // Both button IDs must exist in dialog_previewsetting, or findViewById returns null and
        // this throws NullPointerException.
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        
    }
    
}
