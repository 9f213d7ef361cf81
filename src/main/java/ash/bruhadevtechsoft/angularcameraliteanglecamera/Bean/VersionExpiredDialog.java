/*
 * Shows an alert saying the version has expired, with one button whose click handler is an
 * OnClickListenerExpiredExit given this object. The strings come from the resources captured in
 * the constructor, while the dialog is built with the context passed to showExpiredDialog.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.OnClickListenerExpiredExit;

public final class VersionExpiredDialog {
    Resources resources = null;

    public VersionExpiredDialog(final Context context) {

        this.resources = context.getResources();
    }

    public final void showExpiredDialog(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        final AlertDialog.Builder alertDialog2 = alertDialog;
        // A non-cancelable dialog ignores the back key and outside taps, so only the button closes
        // it. alertDialog2 refers to the same builder.
        alertDialog.setCancelable(false);
        alertDialog2.setTitle((CharSequence) resources.getString(R.string.Msg_VersionExpired_Title));
        alertDialog2.setMessage((CharSequence) resources.getString(R.string.Msg_VersionExpired_Description));
        alertDialog2.setPositiveButton((CharSequence) resources.getString(R.string.Submit_Close), new OnClickListenerExpiredExit(this));
        alertDialog2.show();
    }

}
