/*
 * Handles the expired-version dialog's button: it dismisses the dialog, then ends the whole
 * process with exit status 0.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.content.DialogInterface;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.VersionExpiredDialog;

public final class OnClickListenerExpiredExit implements DialogInterface.OnClickListener {
    final VersionExpiredDialog helper;

    public OnClickListenerExpiredExit(VersionExpiredDialog helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Terminates the VM immediately, so no activity lifecycle callbacks run afterwards.
        System.exit(0);
    }
}
