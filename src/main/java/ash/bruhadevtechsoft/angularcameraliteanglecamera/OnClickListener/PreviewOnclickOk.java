/*
 * Applies the preview mode chosen in the dialog's radio group when confirm is pressed. It writes
 * the choice to globalVariable.previewMode, builds the matching scanner on first use and drops the
 * other one. It then passes the typed comment to whichever scanner the mode now selects. Finally
 * it stores the mode and comment slots under "UserDefault" and dismisses the dialog. All state
 * lives on the shared PreviewSettingDialog, so the next confirm sees the scanners and dialogs this
 * one left behind.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.OnClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.SettingDialogs.PreviewSettingDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.PhotoSaver;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.FullPhotoSaver;

/**
 * Confirm handler for the preview dialog. It applies the chosen mode and keeps only the scanner
 * matching it. It then hands over the typed comment and saves the mode and ten comment slots.
 */
public final class PreviewOnclickOk
implements View.OnClickListener {
    /**
     * Shared with the dialog: every read and write goes through its fields, so scanners created
     * here stay on it for later clicks.
     */
    final PreviewSettingDialog dialog;

    public PreviewOnclickOk(PreviewSettingDialog previewSettingDialog) {
        this.dialog = previewSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        // Standard (0) and quick (2) use the compact scanner with firstDialog. Full (1) uses the
        // full scanner with secondDialog. The other pair is set to null so only one scanner is
        // held.
        switch (this.dialog.modeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.Dlg_PreviewMode_Standard_RadioButton: {
                // The scanner is built once and reused. Its dialog is created first because the
                // constructor takes it.
                if (this.dialog.photoSaver == null) {
                    this.dialog.firstDialog = new Dialog(this.dialog.activity);
                    this.dialog.photoSaver = new PhotoSaver(this.dialog.firstDialog, this.dialog.context, this.dialog.surfaceView, this.dialog.cameraSurfaceView, this.dialog.activity);
                }
                // Releasing the full pair means that switching back to full later builds a fresh
                // FullPhotoSaver and its dialog.
                this.dialog.secondDialog = null;
                this.dialog.fullPhotoSaver = null;
                this.dialog.globalVariable.previewMode = 0;
                break;
            }
            // Same pattern as standard, mirrored: the full scanner gets its own new dialog and the
            // compact pair is released.
            case R.id.Dlg_PreviewMode_Full_RadioButton: {
                if (this.dialog.fullPhotoSaver == null) {
                    this.dialog.secondDialog = new Dialog(this.dialog.activity);
                    this.dialog.fullPhotoSaver = new FullPhotoSaver(this.dialog.secondDialog, this.dialog.context, this.dialog.surfaceView, this.dialog.cameraSurfaceView, this.dialog.activity);
                }
                this.dialog.firstDialog = null;
                this.dialog.photoSaver = null;
                this.dialog.globalVariable.previewMode = 1;
                break;
            }
            // No default branch: with no checked button, previewMode keeps its previous value and
            // the scanners are left as they were.
            case R.id.Dlg_PreviewMode_Quick_RadioButton: {
                // Quick builds and reuses the same compact scanner as standard; only the stored
                // mode value, 2, differs. As the last case it needs no break.
                if (this.dialog.photoSaver == null) {
                    this.dialog.firstDialog = new Dialog(this.dialog.activity);
                    this.dialog.photoSaver = new PhotoSaver(this.dialog.firstDialog, this.dialog.context, this.dialog.surfaceView, this.dialog.cameraSurfaceView, this.dialog.activity);
                }
                this.dialog.secondDialog = null;
                this.dialog.fullPhotoSaver = null;
                this.dialog.globalVariable.previewMode = 2;
            }
        }
        // The comment goes to the scanner that matches the mode. Compact covers modes 0 and 2,
        // full covers mode 1.
        String string = this.dialog.commentEditText.getText().toString();
        // The mode is read back from globalVariable, so when no button is checked the previous
        // mode decides which scanner gets the comment. A value other than 0, 1 or 2 skips both
        // branches, and only the save below runs.
        if (this.dialog.globalVariable.previewMode == 0 || this.dialog.globalVariable.previewMode == 2) {
            // Push first, then repopulate. The full branch below keeps the same order with its own
            // method name.
            this.dialog.photoSaver.pushRecentComment(string);
            this.dialog.photoSaver.populateCommentSpinner();
        } else if (this.dialog.globalVariable.previewMode == 1) {
            this.dialog.fullPhotoSaver.addRecentComment(string);
            this.dialog.fullPhotoSaver.populateCommentSpinner();
        }
        // Same private "UserDefault" file that the other settings handlers write to. The save runs
        // after the push, so it stores comments as they stand once that call returns.
        SharedPreferences sharedPreferences = this.dialog.activity.getSharedPreferences("UserDefault", Context.MODE_PRIVATE);
        // Exactly ten comment slots, 0 to 9, are saved, so comments must hold at least ten
        // entries.
        sharedPreferences.edit().putInt("PreviewMode", this.dialog.globalVariable.previewMode).putString("Comment0", this.dialog.globalVariable.comments[0]).putString("Comment1", this.dialog.globalVariable.comments[1]).putString("Comment2", this.dialog.globalVariable.comments[2]).putString("Comment3", this.dialog.globalVariable.comments[3]).putString("Comment4", this.dialog.globalVariable.comments[4]).putString("Comment5", this.dialog.globalVariable.comments[5]).putString("Comment6", this.dialog.globalVariable.comments[6]).putString("Comment7", this.dialog.globalVariable.comments[7]).putString("Comment8", this.dialog.globalVariable.comments[8]).putString("Comment9", this.dialog.globalVariable.comments[9]).commit();
        // Dismiss, not cancel, so any cancel listener on the dialog is not run on confirm.
        // commit() has already returned, since it writes synchronously.
        this.dialog.dialog.dismiss();
    }
}
