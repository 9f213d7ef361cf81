/*
 * Prepares a caller-supplied Dialog for setting the shown shooting range: two text fields for the
 * horizontal and vertical angles, and a checkbox for uploading with the angle attached. The
 * constructor loads the layout and looks up these widgets into public fields. It then attaches OK
 * and Cancel listeners that are built from this instance, so they reach the widgets, the activity
 * and the shared application state through it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraVisibleAngleOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraVisibleAngleOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * 撮影範囲の表示を設定するクラス
 *
 */
final public class CameraVisibleAngleSettingDialog {

	public Dialog dialog;
	public Activity activity;
	public Context context;
	public Resources resources;
	/**
	 * The constructor's cast needs the application context to be a GlobalVariable; otherwise it
	 * throws ClassCastException.
	 */
	public GlobalVariable globalVariable;

	ImageView okButton;
	ImageView cancelButton;

	// 水平方向の角度を指定するEditText
	public EditText horizontalAngleEditText;
	// 垂直方向の角度を指定するEditText
	public EditText verticalAngleEditText;
	// 角度指定つきでアップロードするか選択するCheckbox
	public CheckBox uploadVisibleAngleCheckBox;

	/**
	 * 背景抜きのカスタムダイアログを設定
	 *
	 * @param _context
	 *            コンテキストを渡す
	 */
	public CameraVisibleAngleSettingDialog(Dialog _dialog, Context _context, Activity _activity) {
		dialog = _dialog;
		activity = _activity;
		context = _context;
		resources = _context.getResources();
		globalVariable = (GlobalVariable)_context.getApplicationContext();
		dialog.setCancelable(true);
		// The layout must be loaded first, because the findViewById lookups below only search this
		// content.
		dialog.setContentView(R.layout.dialog_cameravisibleangle);
		// A cancelable dialog can be closed with the back key, which skips the Cancel listener.
		// Color 0 is transparent, so the window's default background is hidden.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		//------------------------------------------------------------
		// OKボタンをのセット
		//------------------------------------------------------------

		okButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonOK);
        cancelButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonCancel);

        // EditTextを取得する
        horizontalAngleEditText = (EditText)dialog.findViewById(R.id.Dlg_VisibleAngle_Horizontal_EditText);
        verticalAngleEditText = (EditText)dialog.findViewById(R.id.Dlg_VisibleAngle_Vertical_EditText);
        // CheckBoxを取得する
        uploadVisibleAngleCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_UploadVisibleAngle_CheckBox);

		//------------------------
		// 生成したOKキャンセルボタンにイベントを登録
		//------------------------
		okButton.setOnClickListener(okClickListener);
		// The listener fields below are initializers that run before this constructor body, while
		// this object's fields are still null. They are registered here, after the widgets exist.
		cancelButton.setOnClickListener(cancelClickListener);
	}

	/**
	 * OKボタン押下のクリックリスナ
	 */
	View.OnClickListener okClickListener = new CameraVisibleAngleOnclickOk(this);
	/**
	 * キャンセルボタン押下のクリックリスナ
	 */
	View.OnClickListener cancelClickListener = new CameraVisibleAngleOnclickCancel(this);

}
