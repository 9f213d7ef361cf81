/*
 * Builds the azimuth notation dialog on a Dialog supplied by the caller, with a radio group of
 * three choices: degrees with direction, degrees only, and direction only. The constructor loads
 * the layout, looks up the group and its buttons into public fields, and attaches OK and Cancel
 * listeners built from this instance. Through it, the listeners read the selection and reach the
 * activity and the shared application state.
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
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.FormatAZimuthOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.FormatAZimuthOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * 方位角表記設定を設定するクラス
 *
 * 方位角の設定を行う
 */
final public class FormatAZimuthSettingDialog {

	public Dialog dialog;
	public Activity activity;
	Resources resources;
	/**
	 * Shared application state. The constructor's cast throws ClassCastException unless the
	 * application context is a GlobalVariable.
	 */
	public GlobalVariable globalVariable;

	ImageView okButton;
	ImageView cancelButton;

	public RadioGroup radioGroup;
	public RadioButton degreeDirectionRadio;
	public RadioButton degreeRadio;
	public RadioButton directionRadio;

	/**
	 * 背景抜きのカスタムダイアログを設定
	 *
	 * @param _context
	 *            コンテキストを渡す
	 */
	public FormatAZimuthSettingDialog(Dialog _dialog, Context _context, Activity _activity) {
		dialog = _dialog;
		activity = _activity;
		resources = _context.getResources();

		globalVariable = (GlobalVariable)_context.getApplicationContext();

		// Because the dialog is cancelable, the back key can dismiss it, and that route skips the
		// Cancel button's listener.
		dialog.setCancelable(true);
		// The layout is loaded before the lookups below, since findViewById searches only this
		// content.
		dialog.setContentView(R.layout.dialog_format_azimuthangle);
		// Color 0 is fully transparent, so the window's default background is hidden behind the
		// layout.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		//------------------------------------------------------------
		// OKボタンをのセット
		//------------------------------------------------------------

		okButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonOK);
        cancelButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonCancel);

        radioGroup = (RadioGroup)dialog.findViewById(R.id.AzimuthAngle_RadioGroup);
        degreeDirectionRadio = (RadioButton)dialog.findViewById(R.id.AzimuthAngle_DegreeDirection_RadioButton);
        degreeRadio = (RadioButton)dialog.findViewById(R.id.AzimuthAngle_Degree_RadioButton);
        directionRadio = (RadioButton)dialog.findViewById(R.id.AzimuthAngle_Direction_RadioButton);

		//------------------------
		// 生成したOKキャンセルボタンにイベントを登録
		//------------------------
		okButton.setOnClickListener(okClickListener);
		// The listener fields below are initializers, which run before this constructor body while
		// this object's fields are still null. They are attached here, after the widgets exist.
		cancelButton.setOnClickListener(cancelClickListener);

	}

	/**
	 * OKボタン押下のクリックリスナ
	 */
	View.OnClickListener okClickListener = new FormatAZimuthOnclickOk(this);
	/**
	 * キャンセルボタン押下のクリックリスナ
	 */
	View.OnClickListener cancelClickListener = new FormatAZimuthOnclickCancel(this);
}
