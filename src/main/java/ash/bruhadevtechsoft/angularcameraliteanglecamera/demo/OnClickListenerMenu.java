/*
 * Toggles the floating menu using activity.buttonsShown as the state. Collapsing swaps in the
 * unpressed icon and hides the settings, rotate and flash buttons. Expanding shows them, swaps in
 * the pressed icon and refreshes the flash button.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.os.Build;
import android.view.View;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

public final class OnClickListenerMenu implements View.OnClickListener {
    final MainActivity2 activity;

    public OnClickListenerMenu(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // buttonsShown is flipped first in each branch, so it always records the state being
        // switched to.
        if (this.activity.buttonsShown) {
            this.activity.buttonsShown = false;
            // getDrawable(int, Theme) exists only from API 21; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 21) {
                this.activity.addButton.setFloatingActionButtonDrawable(this.activity.getResources().getDrawable(R.drawable.add_unpress, null));
            } else {
                this.activity.addButton.setFloatingActionButtonDrawable(this.activity.getResources().getDrawable(R.drawable.add_unpress));
            }
            this.activity.addButton.setFloatingActionButtonColor(0);
            this.activity.settingButton.setVisibility(View.INVISIBLE);
            this.activity.rotateButton.setVisibility(View.INVISIBLE);
            this.activity.flashButton.setVisibility(View.INVISIBLE);
            // The capture button is touched only when shutterEnabled; otherwise its visibility
            // stays as it was. This branch shows it, and the expand path hides it.
            if (this.activity.g.shutterEnabled) {
                this.activity.captureButton.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.activity.buttonsShown = true;
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.addButton.setFloatingActionButtonDrawable(this.activity.getResources().getDrawable(R.drawable.add_press, null));
        } else {
            this.activity.addButton.setFloatingActionButtonDrawable(this.activity.getResources().getDrawable(R.drawable.add_press));
        }
        this.activity.addButton.setFloatingActionButtonColor(0);
        this.activity.settingButton.setVisibility(View.VISIBLE);
        this.activity.rotateButton.setVisibility(View.VISIBLE);
        this.activity.flashButton.setVisibility(View.VISIBLE);
        // Refreshed on expand so the flash button shows the current mode when it becomes visible.
        this.activity.updateFlashButton();
        if (this.activity.g.shutterEnabled) {
            this.activity.captureButton.setVisibility(View.INVISIBLE);
        }
    }
}
