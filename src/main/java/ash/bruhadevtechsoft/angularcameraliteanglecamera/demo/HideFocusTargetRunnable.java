package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.view.View;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class HideFocusTargetRunnable implements Runnable {
   final MainActivity2 activity;

   public HideFocusTargetRunnable(MainActivity2 activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // The focus target is hidden but keeps its layout space.
      this.activity.focusTarget.setVisibility(View.INVISIBLE);
   }
}
