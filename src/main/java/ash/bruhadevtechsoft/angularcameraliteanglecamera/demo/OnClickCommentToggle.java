package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickCommentToggle implements View.OnClickListener {
    final MediaScannerOptionsSaver owner;

    OnClickCommentToggle(MediaScannerOptionsSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Follows the checkbox itself. The spinner option and comment button are usable only while
        // comments are turned on.
        if (this.owner.commentCheck.isChecked()) {
            this.owner.commentText.setEnabled(true);
            this.owner.spinnerCheck.setEnabled(true);
            this.owner.commentButton.setEnabled(true);
            return;
        }
        this.owner.commentText.setEnabled(false);
        this.owner.spinnerCheck.setEnabled(false);
        this.owner.commentButton.setEnabled(false);
    }
}
