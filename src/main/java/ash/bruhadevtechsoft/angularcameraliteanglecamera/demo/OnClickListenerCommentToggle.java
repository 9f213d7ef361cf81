package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

public final class OnClickListenerCommentToggle implements View.OnClickListener {
    final PhotoSaver owner;

    public OnClickListenerCommentToggle(PhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Follows the stored settings.showHelp flag rather than the clicked view. That flag
        // must already hold the new state when this runs.
        if (this.owner.settings.showComment) {
            this.owner.commentEdit.setEnabled(true);
            this.owner.commentSpinner.setEnabled(true);
            return;
        }
        this.owner.commentEdit.setEnabled(false);
        this.owner.commentSpinner.setEnabled(false);
    }
}
