/*
 * Builds a settings dialog of nine checkboxes, each showing or hiding one item of the camera
 * preview, on a Dialog that the caller supplies. The constructor loads the layout into that
 * dialog, looks up the OK and Cancel images and the checkboxes, and keeps them in fields that are
 * mostly public. The two button listeners are built from this instance, so they reach the
 * checkboxes, the activity and the shared application state through it.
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
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraPreviewOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraPreviewOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * プレビュー項目の表示を設定するクラス
 *
 * カメラの設定を行う
 */
final public class CameraPreviewSettingDialog {

	public Dialog dialog;
	public Activity activity;
	Resources resources;
	/**
	 * Shared state on the application object. The cast in the constructor throws
	 * ClassCastException unless the application context is a GlobalVariable.
	 */
	public GlobalVariable globalVariable;

	ImageView okButton;
	ImageView cancelButton;

	// 位置情報アイコンを表示/非表示するためのチェックボックス
	public CheckBox gpsCheckBox;
	// ギャラリーアイコンを表示/非表示するためのチェックボックス
	public CheckBox galleryCheckBox;
	// シャッターアイコンを表示/非表示するためのチェックボックス
	public CheckBox shutterCheckBox;
	// 中心点アイコンを表示/非表示するためのチェックボックス
	public CheckBox centralPointCheckBox;
	// グリッドの表示/非表示
	public CheckBox gridCheckBox;
	// 水平ラインの表示/非表示
	public CheckBox horizontalCheckBox;
	// 方位角を表示/非表示
	public CheckBox azimuthCheckBox;
	// 仰俯角(左)を表示/非表示
	public CheckBox pitchLeftCheckBox;
	// 仰俯角(右)を表示/非表示
	public CheckBox pitchRightCheckBox;


	/**
	 * 背景抜きのカスタムダイアログを設定
	 *
	 * @param _context
	 *            コンテキストを渡す
	 */
	public CameraPreviewSettingDialog(Dialog _dialog, Context _context, Activity _activity) {
		dialog = _dialog;
		activity = _activity;
		resources = _context.getResources();
		globalVariable = (GlobalVariable)_context.getApplicationContext();
		// Because the dialog is cancelable, the back key can dismiss it, and that path never runs
		// the Cancel button's listener.
		dialog.setCancelable(true);
		// The layout must be set before any findViewById call, because the lookups below search
		// this content and find nothing before it is set.
		dialog.setContentView(R.layout.dialog_camerapreviewsetting);
		// Color 0 is fully transparent, so the window's default background is removed and only the
		// layout itself is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		//------------------------------------------------------------
		// OKボタンをのセット
		//------------------------------------------------------------

		okButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonOK);
        cancelButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonCancel);

        // チェックボックスを取得する
        gpsCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_CP_GPS_CheckBox);
        galleryCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_CP_Gallery_CheckBox);
        shutterCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_CP_Shutter_CheckBox);
        centralPointCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_CP_CentralPoint_CheckBox);
        gridCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_CP_Grid_CheckBox);
        horizontalCheckBox =  (CheckBox)dialog.findViewById(R.id.Dlg_CP_Horizontal_CheckBox);
        azimuthCheckBox =  (CheckBox)dialog.findViewById(R.id.Dlg_CP_Azimuth_CheckBox);
        pitchLeftCheckBox =  (CheckBox)dialog.findViewById(R.id.Dlg_CP_PitchL_CheckBox);
        pitchRightCheckBox =  (CheckBox)dialog.findViewById(R.id.Dlg_CP_PitchR_CheckBox);

		//------------------------
		// 生成したOKキャンセルボタンにイベントを登録
		//------------------------
		okButton.setOnClickListener(okClickListener);
		// The listener fields below are initializers, which Java runs before this constructor
		// body. They are therefore created while every field of this object is still null, and
		// they are attached here only after the views exist.
		cancelButton.setOnClickListener(cancelClickListener);
	}

	/**
	 * OKボタン押下のクリックリスナ
	 */
	View.OnClickListener okClickListener = new CameraPreviewOnclickOk(this);
	/**
	 * キャンセルボタン押下のクリックリスナ
	 */
	View.OnClickListener cancelClickListener = new CameraPreviewOnclickCancel(this);
}
