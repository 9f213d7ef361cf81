/*
 * Fills a caller-supplied Dialog with the debug-mode layout, which holds three checkboxes for
 * debug items. The constructor looks those checkboxes up into public fields and attaches OK and
 * Cancel listeners built from this instance. Through that instance, the listeners reach the
 * checkboxes, the activity and the shared application state.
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

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.DebugModeOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.DebugModeOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * デバッグ項目の表示を設定するクラス
 *
 * デバッグ項目を設定する
 */
final public class DebugModeSettingDialog {

	public Dialog dialog;
	public Activity activity;
	Context context;
	Resources resources;
	/**
	 * The constructor casts the application context to this type, so the cast throws
	 * ClassCastException if that context is anything else.
	 */
	public GlobalVariable globalVariable;

	ImageView okButton;
	ImageView cancelButton;

	// デバッグモード項目１のチェックボックス
	public CheckBox bug1CheckBox;
	// デバッグモード項目２のチェックボックス
	public CheckBox bug2CheckBox;
	// デバッグモード項目３のチェックボックス
	public CheckBox bug3CheckBox;


	/**
	 * 背景抜きのカスタムダイアログを設定
	 *
	 * @param _context
	 *            コンテキストを渡す
	 */
	public DebugModeSettingDialog(Dialog _dialog, Context _context, Activity _activity) {
		dialog = _dialog;
		activity = _activity;
		context = _context;
		resources = _context.getResources();
		globalVariable = (GlobalVariable)_context.getApplicationContext();
		dialog.setCancelable(true);
		// The layout must be loaded before the findViewById lookups below, which search only this
		// content.
		dialog.setContentView(R.layout.dialog_debugmode);
		// Color 0 is transparent, which strips the window's default background. Because the dialog
		// is cancelable, the back key can also close it without running the Cancel listener.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		//------------------------------------------------------------
		// OKボタンをのセット
		//------------------------------------------------------------

		okButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonOK);
        cancelButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonCancel);

        // チェックボックスを取得する
        bug1CheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_DebugMode_Bug1_CheckBox);
        bug2CheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_DebugMode_Bug2_CheckBox);
        bug3CheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_DebugMode_Bug3_CheckBox);

		//------------------------
		// 生成したOKキャンセルボタンにイベントを登録
		//------------------------
		okButton.setOnClickListener(okClickListener);
		// The listener fields below are initializers that run before this constructor body, so
		// they are created while this object's fields are still null. They are attached here,
		// after the buttons are found.
		cancelButton.setOnClickListener(cancelClickListener);
	}

	/**
	 * OKボタン押下のクリックリスナ
	 */
	View.OnClickListener okClickListener = new DebugModeOnclickOk(this);
	/**
	 * キャンセルボタン押下のクリックリスナ
	 */
	View.OnClickListener cancelClickListener = new DebugModeOnclickCancel(this);
}
