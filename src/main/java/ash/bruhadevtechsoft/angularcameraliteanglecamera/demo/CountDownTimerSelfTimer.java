/*
 * Drives the self-timer: it counts down a caller-chosen duration in one-second steps, shows the
 * remaining seconds, and then takes a photo. The photo is taken only if the activity is not
 * paused. MainActivity2's saver fields hold one dialog/saver pair at a time: PhotoSaver for
 * previewMode 0 or 2, FullPhotoSaver otherwise. Building one pair nulls the other, so switching
 * modes rebuilds the needed pair once and later shots reuse it.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class CountDownTimerSelfTimer extends CountDownTimer {
    final MainActivity2 activity;

    public CountDownTimerSelfTimer(MainActivity2 activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left shows "4" and 999 ms shows "0".
        this.activity.timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onFinish() {
        this.activity.timerTextView.setVisibility(View.GONE);
        if (!this.activity.paused) {
            // Any previewMode other than 0 or 2 takes the FullPhotoSaver branch.
            if (this.activity.g.previewMode == 0 || this.activity.g.previewMode == 2) {
                // Savers are built lazily and reused while both fields of the pair are non-null.
                if (this.activity.scannerDialog == null || this.activity.photoScanner == null) {
                    this.activity.scannerDialog = new Dialog(this.activity);
                    this.activity.photoScanner = new PhotoSaver(this.activity.scannerDialog,
                            this.activity.getApplicationContext(), this.activity.mOverlay, this.activity.mPreview,
                            this.activity);
                    // Nulling the other pair makes a later switch to the other mode rebuild that
                    // pair instead of reusing a stale one.
                    this.activity.extraScannerDialog = null;
                    this.activity.extraPhotoScanner = null;
                }
                this.activity.mPreview.takePicture(this.activity.mOverlay, this.activity.photoScanner, this.activity.previewImageButton);
            } else {
                if (this.activity.extraScannerDialog == null || this.activity.extraPhotoScanner == null) {
                    this.activity.scannerDialog = null;
                    this.activity.photoScanner = null;
                    this.activity.extraScannerDialog = new Dialog(this.activity);
                    this.activity.extraPhotoScanner = new FullPhotoSaver(this.activity.extraScannerDialog,
                            this.activity.getApplicationContext(), this.activity.mOverlay, this.activity.mPreview,
                            this.activity);
                }
                this.activity.mPreview.takePicture(this.activity.mOverlay, this.activity.extraPhotoScanner, this.activity.previewImageButton);
            }
        }
        // Runs whether or not a photo was taken, so a paused activity still gets a clickable
        // capture button back.
        this.activity.captureButton.stopCountdown();
        this.activity.captureButton.setClickable(true);
    }
}
