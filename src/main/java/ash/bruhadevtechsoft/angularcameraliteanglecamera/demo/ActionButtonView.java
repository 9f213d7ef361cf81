/*
 * Draws a round button as a plain View: onDraw fills a circle in the colour given to
 * setFloatingActionButtonColor and stretches the current drawable over the same centred square,
 * and each setter asks for a redraw. pressAnimation sets a flag that isCountingDown reports until
 * stopCountdown clears it, and the view never clears it on its own.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The round floating button of the camera screen: a filled circle with its icon drawn on top.
 * The icon is swapped at run time, and the capture button stays in the counting-down state from
 * pressAnimation until stopCountdown.
 */
public class ActionButtonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private boolean countingDown = false;

    public ActionButtonView(Context context) {
        super(context);
        // A plain View is not clickable by default; this lets it take presses and click listeners.
        setClickable(true);
    }

    public final void setFloatingActionButtonColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    public final void setFloatingActionButtonDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    /**
     * Shrinks the button briefly as press feedback and enters the counting-down state.
     */
    public final void pressAnimation() {
        this.countingDown = true;
        animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);
            }
        });
    }

    public final boolean isCountingDown() {
        return this.countingDown;
    }

    public final void stopCountdown() {
        this.countingDown = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the diameter, so the circle stays round. Example: a 200×120 view
        // gets radius 60 at (100, 60), and the icon square starts at left 40, top 0.
        int size = Math.min(getWidth(), getHeight());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, this.paint);
        if (this.drawable != null) {
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            this.drawable.setBounds(left, top, left + size, top + size);
            this.drawable.draw(canvas);
        }
    }
}
