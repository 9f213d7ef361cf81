/*
 * Click handler that cancels the dialog held by its ListActivitySettings owner and changes no
 * other state.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;

final class OnClickDialogCancel implements View.OnClickListener {
    final ListActivitySettings owner;

    OnClickDialogCancel(ListActivitySettings owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.cancel();
    }
}
