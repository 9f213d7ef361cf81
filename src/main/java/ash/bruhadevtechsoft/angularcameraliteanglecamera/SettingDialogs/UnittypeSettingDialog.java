/*
 * Sets up the unit-type dialog: installs its layout, looks up the OK and Cancel image buttons and
 * the radio group with its two buttons, and attaches the OK and Cancel listener objects, each
 * built with this instance. No listener is set on the radio group here, so the current choice
 * lives only in the group's checked state, which the public fields expose.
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
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.UnittypeOnclickOk;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener.UnittypeOnclickCancel;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public final class UnittypeSettingDialog {
	public Dialog dialog;
	public Activity activity;

	Resources resources;
	public GlobalVariable globalVariable;

	public RadioGroup unitTypeGroup;
	public RadioButton metricButton , imperialButton;

	ImageView okButton,cancelButton;


	/**
	 * Field initializers run before the constructor body, so these listeners get this while the
	 * view fields are still null.
	 */
	View.OnClickListener okListener = new UnittypeOnclickOk(this);

	View.OnClickListener cancelListener = new UnittypeOnclickCancel(this);


	/**
	 * Unlike the other dialogs, this one does not store the context; it keeps only the resources
	 * and the application object. setContentView must run before the lookups, which search that
	 * content.
	 */
	public UnittypeSettingDialog(Dialog dialog,Context context,Activity activity) {
		this.dialog = dialog;
		this.activity = activity;

		resources = context.getResources();
		// Throws ClassCastException if the app's Application class is not GlobalVariable.
		globalVariable = (GlobalVariable)context.getApplicationContext();
		
		this.dialog.setCancelable(true);
		this.dialog.setContentView(R.layout.dialog_format_unittype);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		
		okButton = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonOK);
		cancelButton = (ImageView) this.dialog.findViewById(R.id.Dlg_ButtonCancel);

		unitTypeGroup = (RadioGroup) this.dialog.findViewById(R.id.UnitType_RadioGroup);
		metricButton = (RadioButton) this.dialog.findViewById(R.id.UnitType_Metric_RadioButton);
		imperialButton = (RadioButton) this.dialog.findViewById(R.id.UnitType_Imperial_RadioButton);

		//ダイアログ内の各ボタンが押された際のメソッドを設定
		okButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);

	}
	

}
