/*
 * Creates ActionButtonView floating buttons. The constructor turns 70 dp into pixels using the
 * screen density and makes square FrameLayout params. setMargins sets the right and bottom
 * margins, and addButton applies the public color, drawable and gravity fields before adding the
 * button to the given layout.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.demo.ActionButtonView;

public final class FabBuilder {
    private final Activity act;
    private FrameLayout.LayoutParams params;
    int size = 0;
    float densityt = 0.0f;
    public int gravity = 85;
    public int color = -1;
    public Drawable drawable;

    public FabBuilder(Activity activity) {

        densityt = activity.getResources().getDisplayMetrics().density;
        size = dpToPx(70, densityt);
        this.params = new FrameLayout.LayoutParams(size, size);
        this.params.gravity = gravity;
        this.act = activity;
    }

    public final FabBuilder setMargins(int right, int bottom) {
        this.params.setMargins(dpToPx(0, this.densityt), dpToPx(0, this.densityt), dpToPx(right, this.densityt), dpToPx(bottom, this.densityt));
        return this;
    }

    public final ActionButtonView addButton(FrameLayout layout) {
        ActionButtonView fab = new ActionButtonView(this.act);
        fab.setFloatingActionButtonColor(this.color);


        fab.setFloatingActionButtonDrawable(drawable);
        // Gravity is applied again here because a caller may change the public field after
        // construction. Every button added shares the same params object.
        this.params.gravity = gravity;
        layout.addView(fab, this.params);
        return fab;
    }

    /**
     * Rounds to the nearest pixel; for example, 70 dp at density 2.75 gives 192.5 + 0.5 = 193 px.
     */
    private static int dpToPx(int dp, float pad) {
        return (int) ((((float) dp) * pad) + 0.5f);
    }
}
