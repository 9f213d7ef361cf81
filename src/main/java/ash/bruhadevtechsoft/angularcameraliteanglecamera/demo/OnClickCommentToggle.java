/*
 * Enables or disables the comment text field, the second comment checkbox and the comment spinner
 * together, following whether the first comment checkbox is ticked at the time of the click.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickCommentToggle implements View.OnClickListener {
    final FullPhotoSaver owner;

    OnClickCommentToggle(FullPhotoSaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.commentCheck1.isChecked()) {
            this.owner.commentEdit.setEnabled(true);
            this.owner.commentCheck2.setEnabled(true);
            this.owner.commentSpinner.setEnabled(true);
            // Returning here keeps the disabling lines below from running.
            return;
        }
        this.owner.commentEdit.setEnabled(false);
        this.owner.commentCheck2.setEnabled(false);
        this.owner.commentSpinner.setEnabled(false);
    }
}
