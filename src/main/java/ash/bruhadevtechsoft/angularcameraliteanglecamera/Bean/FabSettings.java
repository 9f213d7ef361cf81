/*
 * Holds floating-button settings: gravity, color, drawable and square FrameLayout params of 100 dp
 * converted to pixels with the screen density.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public final class FabSettings {


    public int gravity = 85;
    public int color = -1;

    public Drawable drawable;

    public FrameLayout.LayoutParams params;
    public final Activity activity;
    int size = 0;
    public float density = 0.0f;

    public FabSettings(Activity activity) {

        density = activity.getResources().getDisplayMetrics().density;
        size = dpToPx(100, density);
        this.params = new FrameLayout.LayoutParams(size, size);
        // Gravity is copied once here, so later changes to the field do not update params.
        this.params.gravity = gravity;
        this.activity = activity;
    }

    /**
     * For example, 100 dp at density 1.5 gives 150 + 0.5 = 150.5, which truncates to 150 px.
     */
    public static int dpToPx(int dp, float pad) {
        return (int) ((((float) dp) * pad) + 0.5f);
    }


}
