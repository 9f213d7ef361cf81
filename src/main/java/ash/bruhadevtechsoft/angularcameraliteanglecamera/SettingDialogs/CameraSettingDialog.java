/*
 * Fills a Dialog supplied by the caller with the camera settings layout and builds the spinner
 * choices from shared state on the application object. Camera-ID labels come from cameraCount,
 * picture-size labels from supportedPictureSizes and maxRecommendedPixels, and flash labels from
 * supportedFlashModes; the countdown list is fixed. All of this work runs in the constructor, in a
 * fixed order: load the layout, look up the widgets, build four label arrays, wrap each array in
 * an ArrayAdapter on its spinner, then attach the OK, Cancel and camera-ID listeners. Those
 * listeners are built from this instance and reach the spinners, checkboxes, surface view and
 * activity through its public fields.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.GlobalVariable;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraOnItemSelected;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.CameraOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.CameraSurfaceView;

/**
 * カメラ設定項目の表示を設定するクラス
 *
 * カメラの設定を行う
 */
final public class CameraSettingDialog {

	public Dialog dialog;
	public Activity activity;
	/**
	 * Used as the context for the four ArrayAdapters built in the constructor.
	 */
	private Context context;
	public CameraSurfaceView surfaceView;
	public Resources resources;
	public GlobalVariable globalVariable;

	ImageView okButton;
	ImageView cancelButton;

	// カメラIDを選択するためのスピナー
	public Spinner cameraIdSpinner;
	// サポートするサイズを選択するためのスピナー
	public Spinner supportedSizesSpinner;
	// サポートするフラッシュを選択するためのスピナー
	public Spinner flashModesSpinner;
	// カウンタダウンタイマーを選択するスピナー
	public Spinner countDownTimerSpinner;
	// カウントダウンステータスを保持するためのチェックボックス
	public CheckBox keepCountDownStatusCheckBox;
	// シャッター音を出すかを選択するチェックボックス
	public CheckBox pictureSoundCheckBox;


	/**
	 * 背景抜きのカスタムダイアログを設定
	 *
	 * @param _context
	 *            コンテキストを渡す
	 */
	public CameraSettingDialog(Dialog _dialog, Context _context, Activity _activity, CameraSurfaceView _aSurfaceview) {
		dialog = _dialog;
		activity = _activity;
		context = _context;
		surfaceView = _aSurfaceview;
		resources = _context.getResources();
		// The cast requires the application context to be a GlobalVariable; otherwise it throws
		// ClassCastException. Every label array below reads its data from this object.
		globalVariable = (GlobalVariable)_context.getApplicationContext();
		// Because the dialog is cancelable, the back key can dismiss it without running the Cancel
		// button's listener.
		dialog.setCancelable(true);
		// The content must be set before the findViewById lookups below, which search only this
		// layout.
		dialog.setContentView(R.layout.dialog_camerasetting);
		// Color 0 is fully transparent, so the window's default background disappears behind the
		// layout.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		//------------------------------------------------------------
		// OKボタンをのセット
		//------------------------------------------------------------

		okButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonOK);
        cancelButton = (ImageView)dialog.findViewById(R.id.Dlg_ButtonCancel);

        // スピナーを取得する
        cameraIdSpinner = (Spinner)dialog.findViewById(R.id.Dlg_Camera_ID_Spinner1);
        supportedSizesSpinner = (Spinner)dialog.findViewById(R.id.Dlg_Camera_SupportedSizes_Spinner1);
        flashModesSpinner = (Spinner)dialog.findViewById(R.id.Dlg_Camera_SupportedFlashModes_Spinner1);
        countDownTimerSpinner = (Spinner)dialog.findViewById(R.id.Dlg_Camera_CountDownTimer_Spinner1);

        // カウントダウンの値を保持するためのチェックボックスを取得する
        keepCountDownStatusCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_KeepCountDownStatus_CheckBox);
        pictureSoundCheckBox = (CheckBox)dialog.findViewById(R.id.Dlg_PictureSound_CheckBox1);


		// A single counter, reused by the camera-ID, picture-size and flash-mode loops.
		int i;

        //------------------------------------------------------------------------
        // カメラIDを選択するスピナーの選択肢を作成 (最大4台まで)
        //------------------------------------------------------------------------
		String[] items_CameraID = new String[globalVariable.cameraCount];
		// One label is made per count in cameraCount, capped at four by the break. Index 0 and
		// index 1 have their own strings, and the rest are Camera_No plus the one-based number, so
		// index 2 gives Camera_No + "3".
		for(i=0;i<globalVariable.cameraCount;i++){
			if(i>=4){
				break;
			}
			if(i==0){
		        items_CameraID[0] = resources.getString(R.string.Camera_No_1);
			}else if(i==1){
				items_CameraID[1] = resources.getString(R.string.Camera_No_2);
			}else{
				items_CameraID[i] = resources.getString(R.string.Camera_No) + (i+1);
			}
		}
        // When cameraCount is 0, the array is empty and the camera-ID spinner has no items.
        ArrayAdapter<String> adapter_CameraID = new ArrayAdapter<String>(context,
				                                              R.layout.spinner_item,
				                                              items_CameraID);

        //------------------------------------------------------------------------
        // サポートするサイズを選択するスピナーの選択肢（選択肢のみを作成する）
        //------------------------------------------------------------------------
        // 選択肢を作成
        String[] items_SupportedSizes = new String[globalVariable.supportedPictureSizes.length];
        // Labels follow the order of supportedPictureSizes, so spinner position i names entry i of
        // that array. Both non-recommended tests are strict, so a size of exactly 289920 pixels,
        // or of exactly maxRecommendedPixels, goes on to the aspect checks.
        for(i=0;i<globalVariable.supportedPictureSizes.length;i++){
        	// The label is "WxH" plus at most one tag. Sizes whose pixel count is above
        	// maxRecommendedPixels or below 289920 are marked non-recommended; only the sizes in
        	// between get an aspect tag. For example, 320x240 = 76800 falls below 289920 and is
        	// marked, while 640x480 = 307200 is not. The aspect tests cross-multiply, so they
        	// match either orientation without division or rounding: 1920x1080 gives 9*1920 =
        	// 16*1080 = 17280 and becomes [16:9]. A size that matches none of the four ratios gets
        	// no tag.
        	items_SupportedSizes[i] = globalVariable.supportedPictureSizes[i].width
        			                      + "x" + globalVariable.supportedPictureSizes[i].height;
			// 推奨サイズなのか検討する
			if(globalVariable.supportedPictureSizes[i].width*globalVariable.supportedPictureSizes[i].height
					> globalVariable.maxRecommendedPixels){
				// 推奨サイズ以降
				items_SupportedSizes[i] = items_SupportedSizes[i]
						+ " (" + resources.getString(R.string.Setting_non_recommended) + ")";
			}else if(globalVariable.supportedPictureSizes[i].width*globalVariable.supportedPictureSizes[i].height
					< 289920){
				// 推奨サイズ未満
				items_SupportedSizes[i] = items_SupportedSizes[i]
						+ " (" + resources.getString(R.string.Setting_non_recommended) + ")";
			}else {
				// サイズ2:1であれば
				// 3:4だったら
				// 9:16/16:9の場合
				// 9:21/21:9の場合
				if (1 * globalVariable.supportedPictureSizes[i].width == 2 * globalVariable.supportedPictureSizes[i].height
						|| 2 * globalVariable.supportedPictureSizes[i].width == 1 * globalVariable.supportedPictureSizes[i].height) {
					// The ratios are tried in this order and the first match wins. For example,
					// 1600x800 gives 1*1600 = 2*800 = 1600, so it becomes [2:1].
					items_SupportedSizes[i] = items_SupportedSizes[i] + " [2:1]";
				} else if (3 * globalVariable.supportedPictureSizes[i].width == 4 * globalVariable.supportedPictureSizes[i].height
						|| 4 * globalVariable.supportedPictureSizes[i].width == 3 * globalVariable.supportedPictureSizes[i].height) {
					// For example, 1280x960 gives 3*1280 = 4*960 = 3840, so it becomes [4:3]. The
					// portrait size 960x1280 matches through the second test.
					items_SupportedSizes[i] = items_SupportedSizes[i] + " [4:3]";
				} else if (9 * globalVariable.supportedPictureSizes[i].width == 16 * globalVariable.supportedPictureSizes[i].height
						|| 16 * globalVariable.supportedPictureSizes[i].width == 9 * globalVariable.supportedPictureSizes[i].height) {
					items_SupportedSizes[i] = items_SupportedSizes[i] + " [16:9]";
				} else if (9 * globalVariable.supportedPictureSizes[i].width == 21 * globalVariable.supportedPictureSizes[i].height
						|| 21 * globalVariable.supportedPictureSizes[i].width == 9 * globalVariable.supportedPictureSizes[i].height) {
					// For example, if 2520x1080 lies within the pixel range, 9*2520 = 21*1080 =
					// 22680, so it becomes [21:9].
					items_SupportedSizes[i] = items_SupportedSizes[i] + " [21:9]";
				}
			}
		}
        ArrayAdapter<String> adapter_SupportedSizes = new ArrayAdapter<String>(context,
				                                              R.layout.spinner_item,
				                                              items_SupportedSizes);

        //------------------------------------------------------------------------
        // フラッシュモードのスピナーの選択肢を作成(フラッシュがない機種もある)
        // FlashMode["off","on","auto","torch","red-eye"]
        //------------------------------------------------------------------------
        String[] items_Supported_Flash_Modes = null;
        // When supportedFlashModes is null, the spinner gets one label from
        // Setting_SupportedFlashModes_NoFlash and is disabled, so the user cannot choose anything.
        if(globalVariable.supportedFlashModes==null){
        	items_Supported_Flash_Modes = new String[1];
        	items_Supported_Flash_Modes[0] = resources.getString(R.string.Setting_SupportedFlashModes_NoFlash);
        	flashModesSpinner.setEnabled(false);
        }else {
        	// The array has the same length and order as supportedFlashModes, so position i labels
        	// mode i. Only the five strings tested below are mapped to labels.
        	items_Supported_Flash_Modes = new String[globalVariable.supportedFlashModes.length];
        	for (i = 0; i < globalVariable.supportedFlashModes.length; i++) {
        		// equals is case sensitive, so a mode such as "Off" matches none of these
        		// branches.
        		if (globalVariable.supportedFlashModes[i].equals("off")) {
        			items_Supported_Flash_Modes[i] = resources
        					.getString(R.string.Setting_SupportedFlashModes_OFF);
        		} else if (globalVariable.supportedFlashModes[i].equals("auto")) {
        			items_Supported_Flash_Modes[i] = resources
        					.getString(R.string.Setting_SupportedFlashModes_AUTO);
        		} else if (globalVariable.supportedFlashModes[i].equals("on")) {
        			items_Supported_Flash_Modes[i] = resources
        					.getString(R.string.Setting_SupportedFlashModes_ON);
        		} else if (globalVariable.supportedFlashModes[i].equals("torch")) {
        			items_Supported_Flash_Modes[i] = resources
        					.getString(R.string.Setting_SupportedFlashModes_TORCH);
        		} else if (globalVariable.supportedFlashModes[i].equals("red-eye")) {
        			items_Supported_Flash_Modes[i] = resources
        					.getString(R.string.Setting_SupportedFlashModes_REDEYE);
        		}
        	}
			// Enabled is set in both branches, so the spinner's state always follows whether the
			// flash list is null.
			flashModesSpinner.setEnabled(true);
		}
        ArrayAdapter<String> adapter_Supported_Flash_Modes = new ArrayAdapter<String>(context,
			                                                  R.layout.spinner_item,
			                                                  items_Supported_Flash_Modes);


        //------------------------------------------------------------------------
        // カウントダウンタイマーの時間用スピナーの選択肢を作成
        // Off(すぐに撮影する), 1sec, 2sec, 3sec, 5sec, 10sec, 15sec, 20sec
        //------------------------------------------------------------------------
        String[] items_CountDownTimer = new String[]{resources.getString(R.string.Setting_SupportedFlashModes_OFF),
        		                                     "1 "+resources.getString(R.string.Setting_CountDownTimer_Second),
        		                                     "2 "+resources.getString(R.string.Setting_CountDownTimer_Seconds),
        		                                     "3 "+resources.getString(R.string.Setting_CountDownTimer_Seconds),
        		                                     "5 "+resources.getString(R.string.Setting_CountDownTimer_Seconds),
        		                                     "10 "+resources.getString(R.string.Setting_CountDownTimer_Seconds),
        		                                     "15 "+resources.getString(R.string.Setting_CountDownTimer_Seconds),
        		                                     "20 "+resources.getString(R.string.Setting_CountDownTimer_Seconds)};
        // The list has eight fixed entries. Position 0 is off, and positions 1 to 7 stand for 1,
        // 2, 3, 5, 10, 15 and 20 seconds, so a position is not a number of seconds: position 4
        // means 5 seconds. The off entry reuses the flash-mode OFF string, and only the one-second
        // entry uses the singular Second string.
        ArrayAdapter<String> adapterCountDownTimer = new ArrayAdapter<String>(context,
			                                                  R.layout.spinner_item,
			                                                  items_CountDownTimer);

        //------------------------------------------------------------------------
        // アダプタのセット
        //------------------------------------------------------------------------
        adapter_CameraID.setDropDownViewResource(R.layout.spinner_item);
        // All four adapters use the same spinner_item layout for the drop-down rows as for the
        // closed spinner.
        adapter_SupportedSizes.setDropDownViewResource(R.layout.spinner_item);
        adapter_Supported_Flash_Modes.setDropDownViewResource(R.layout.spinner_item);
        adapterCountDownTimer.setDropDownViewResource(R.layout.spinner_item);

        // Each spinner gets the adapter built from its own label array, so spinner and array
        // positions line up.
        cameraIdSpinner.setAdapter(adapter_CameraID);
        supportedSizesSpinner.setAdapter(adapter_SupportedSizes);
        flashModesSpinner.setAdapter(adapter_Supported_Flash_Modes);
        countDownTimerSpinner.setAdapter(adapterCountDownTimer);

		//------------------------
		// 生成したOKキャンセルボタンにイベントを登録
		//------------------------
		okButton.setOnClickListener(okClickListener);
		// The listener fields below are initializers, which Java runs before this constructor
		// body. They are therefore created while every field here is still null, and they are
		// attached only now that the views and adapters exist.
		cancelButton.setOnClickListener(cancelClickListener);
        // In this class only the camera-ID spinner gets an item-selected listener; the size, flash
        // and timer spinners get none.
        cameraIdSpinner.setOnItemSelectedListener(itemSelectedListener);

	}

	/**
	 * OKボタン押下のクリックリスナ
	 */
	View.OnClickListener okClickListener = new CameraOnclickOk(this);
	/**
	 * キャンセルボタン押下のクリックリスナ
	 */
	View.OnClickListener cancelClickListener = new CameraOnclickCancel(this);

	/**
	 * Like the click listeners, this field is built from this instance before the constructor body
	 * runs.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new CameraOnItemSelected(this);

}
