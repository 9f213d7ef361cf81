/*
 * Shows a dialog for choosing a metric or imperial unit type: onCreate inflates its layout, looks
 * up the OK and Cancel image buttons and the radio group with its two radio buttons, and attaches
 * click handlers, with Cancel closing the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public class UnittypeSettingDialog extends Dialog{
/**
 * General
 */
//Context
public Context context;

// Widgets (Dialog)
ImageView Dlg_ButtonOK, Dlg_ButtonCancel;
RadioGroup unitTypeGroup;
RadioButton metricButton, imperialButton;



/**
 * Keeps the passed context in the public context field besides handing it to Dialog.
 */
public UnittypeSettingDialog(Context context){
	super(context);
	this.context = context;
}

@Override
protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);

	// The layout has to be set before the findViewById calls below, because those lookups search
	// only this content view.
	setContentView(R.layout.dialog_format_unittype);

	//Widgets
	Dlg_ButtonOK = (ImageView)findViewById(R.id.Dlg_ButtonOK);
	Dlg_ButtonCancel = (ImageView)findViewById(R.id.Dlg_ButtonCancel);
	unitTypeGroup = (RadioGroup)findViewById(R.id.UnitType_RadioGroup);
	metricButton = (RadioButton)findViewById(R.id.UnitType_Metric_RadioButton);
	imperialButton = (RadioButton)findViewById(R.id.UnitType_Imperial_RadioButton);

	//Listener
	Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v){
		}
	});

	//Listener
	Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v){
			dismiss();
		}
	});
}
}
