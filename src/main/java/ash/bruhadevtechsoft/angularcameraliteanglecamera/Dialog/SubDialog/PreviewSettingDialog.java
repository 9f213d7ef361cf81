/*
 * Builds a small dialog from the dialog_previewsetting layout, holding a radio group, a text field
 * and two image buttons. The constructor only keeps the context. All view wiring happens in
 * onCreate, which the platform runs the first time the dialog is shown. The Cancel image closes
 * the dialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Dialog.SubDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public class PreviewSettingDialog extends Dialog {
    public Context context;

    public PreviewSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    ImageView Dlg_ButtonOK;
    ImageView Dlg_ButtonCancel;
    RadioGroup previewModeGroup;
    EditText commentEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they search this
        // dialog's content and find nothing while it is empty.
        setContentView(R.layout.dialog_previewsetting);

        Dlg_ButtonOK = (ImageView)findViewById(R.id.Dlg_ButtonOK);
        Dlg_ButtonCancel = (ImageView)findViewById(R.id.Dlg_ButtonCancel);
        previewModeGroup = (RadioGroup)findViewById(R.id.Dlg_PreviewMode_RadioGroup);
        commentEditText = (EditText)findViewById(R.id.Dlg_Comment_EditText);


        Dlg_ButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Dlg_ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
