/*
 * Builds the date and time format dialog on a Dialog supplied by the caller. The dialog offers a
 * radio group, twenty radio buttons for the date and time layouts (with and without seconds, date
 * only, time only, and a second set of each), and a checkbox for using GPS time. The constructor
 * loads the layout, looks up each widget into a public field, and attaches OK and Cancel
 * listeners. Those listeners are built from this instance, so they read the chosen button, the
 * checkbox, the activity and the shared application state through it.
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
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.DateTimeFormatOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.DateTimeFormatOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * 日付・時刻フォーマットを設定するクラス
 *
 * 日付・時刻のフォーマット設定を行う
 */
final public class DateTimeFormatSettingDialog {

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

	/**
	 * The group and each button are looked up separately, so code holding this instance can either
	 * read the group or test and set individual buttons.
	 */
	public RadioGroup radioGroup;
	public RadioButton ymdHms;
	public RadioButton mdyHms;
	public RadioButton dmyHms;
	public RadioButton ymdHm;
	public RadioButton mdyHm;
	public RadioButton dmyHm;
	public RadioButton hms;
	public RadioButton hm;
	public RadioButton ymdHms2;
	public RadioButton mdyHms2;
	public RadioButton dmyHms2;
	public RadioButton ymdHm2;
	public RadioButton mdyHm2;
	public RadioButton dmyHm2;
	public RadioButton ymd;
	public RadioButton mdy;
	public RadioButton dmy;
	public RadioButton ymd2;
	public RadioButton mdy2;
	public RadioButton dmy2;
	/**
	 * This checkbox is held apart from the radio group and is looked up on its own.
	 */
	public CheckBox useGpsTimeCheckBox;

	/**
	 * 背景抜きのカスタムダイアログを設定
	 *
	 * @param _context
	 *            コンテキストを渡す
	 */
	public DateTimeFormatSettingDialog(Dialog _dialog, Context _context, Activity _activity) {
		dialog = _dialog;
		activity = _activity;
		resources = _context.getResources();
		globalVariable = (GlobalVariable)_context.getApplicationContext();
		// Because the dialog is cancelable, the back key can dismiss it without ever running the
		// Cancel listener.
		dialog.setCancelable(true);
		// The layout must be loaded before the lookups below, because findViewById searches only
		// this content.
		dialog.setContentView(R.layout.dialog_format_datetime);
		// Color 0 is fully transparent, so the window's default background is removed.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		//------------------------------------------------------------
		// OKボタンをのセット
		//------------------------------------------------------------

		okButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonOK);
        cancelButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonCancel);

        // The group is looked up by its own id, separately from the twenty buttons that follow.
        radioGroup = (RadioGroup)dialog.findViewById(R.id.DateTime_RadioGroup);
        ymdHms = (RadioButton)dialog.findViewById(R.id.DateTime_YMDhms_RadioButton);
        mdyHms = (RadioButton)dialog.findViewById(R.id.DateTime_MDYhms_RadioButton);
        dmyHms = (RadioButton)dialog.findViewById(R.id.DateTime_DMYhms_RadioButton);
        ymdHm = (RadioButton)dialog.findViewById(R.id.DateTime_YMDhm_RadioButton);
        mdyHm = (RadioButton)dialog.findViewById(R.id.DateTime_MDYhm_RadioButton);
        dmyHm = (RadioButton)dialog.findViewById(R.id.DateTime_DMYhm_RadioButton);
        hms = (RadioButton)dialog.findViewById(R.id.DateTime_hms_RadioButton);
        hm = (RadioButton)dialog.findViewById(R.id.DateTime_hm_RadioButton);
        ymdHms2 = (RadioButton)dialog.findViewById(R.id.DateTime_YMDhms2_RadioButton);
        mdyHms2 = (RadioButton)dialog.findViewById(R.id.DateTime_MDYhms2_RadioButton);
        dmyHms2 = (RadioButton)dialog.findViewById(R.id.DateTime_DMYhms2_RadioButton);
        ymdHm2 = (RadioButton)dialog.findViewById(R.id.DateTime_YMDhm2_RadioButton);
        mdyHm2 = (RadioButton)dialog.findViewById(R.id.DateTime_MDYhm2_RadioButton);
        dmyHm2 = (RadioButton)dialog.findViewById(R.id.DateTime_DMYhm2_RadioButton);
        ymd = (RadioButton)dialog.findViewById(R.id.DateTime_YMD_RadioButton);
        mdy = (RadioButton)dialog.findViewById(R.id.DateTime_MDY_RadioButton);
        dmy = (RadioButton)dialog.findViewById(R.id.DateTime_DMY_RadioButton);
        ymd2 = (RadioButton)dialog.findViewById(R.id.DateTime_YMD2_RadioButton);
        mdy2 = (RadioButton)dialog.findViewById(R.id.DateTime_MDY2_RadioButton);
        dmy2 = (RadioButton)dialog.findViewById(R.id.DateTime_DMY2_RadioButton);
        useGpsTimeCheckBox = (CheckBox)dialog.findViewById(R.id.DateTime_UseGPSTime_CheckBox);

		//------------------------
		// 生成したOKキャンセルボタンにイベントを登録
		//------------------------
		okButton.setOnClickListener(okClickListener);
		// The listener fields below are initializers, which Java runs before this constructor
		// body. They exist while this object's fields are still null, and they are wired up only
		// here, once the views are found.
		cancelButton.setOnClickListener(cancelClickListener);

	}

	/**
	 * OKボタン押下のクリックリスナ
	 */
	View.OnClickListener okClickListener = new DateTimeFormatOnclickOk(this);
	/**
	 * キャンセルボタン押下のクリックリスナ
	 */
	View.OnClickListener cancelClickListener = new DateTimeFormatOnclickCancel(this);

}
