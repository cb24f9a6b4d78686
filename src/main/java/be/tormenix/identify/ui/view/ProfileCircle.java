/*
 * Keeps four vote counts and a progress angle, and each setter invalidates the view. onDraw turns
 * each count into its share of 360 degrees and draws consecutive stroked arcs clockwise from
 * twelve o'clock, cutting the sweep off where progress ends.
 */
package be.tormenix.identify.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.idm.identify.R;

/**
 * A ring split into the shares of the user's down, up, reported and skipped votes. The ring is
 * drawn up to "progress" degrees, so animating progress from 0 to 360 draws it in.
 */
@SuppressWarnings("deprecation")
public class ProfileCircle extends View {

    /**
     * Indexed like values: paint i draws arc i.
     */
    private final Paint[] paints = new Paint[4];
    private final float[] values = new float[4];
    private final RectF bounds = new RectF();
    private float progress;

    public ProfileCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour order matches the order setValues stores the counts in.
        int[] colors = {R.color.red_pink, R.color.green_blue, R.color.dark_brown, R.color.light_gray_2};
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[i].setStyle(Paint.Style.STROKE);
            paints[i].setColor(getResources().getColor(colors[i]));
        }
    }

    public void setValues(int down, int up, int reported, int skipped) {
        values[0] = down;
        values[1] = up;
        values[2] = reported;
        values[3] = skipped;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = values[0] + values[1] + values[2] + values[3];
        // With all counts zero nothing is drawn, which also keeps the shares below from dividing
        // by zero.
        if (total == 0) {
            return;
        }
        // A 120-pixel view gets a 10-pixel stroke and an oval from 10 to 110, so the stroke stays
        // inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            // progress minus the degrees already passed is what may still be drawn: with four
            // equal counts and progress 135, arc 0 sweeps 90, arc 1 sweeps 45, and arc 2 gets 135
            // - 180 = -45 and ends the loop.
            float sweep = Math.min(values[i] / total * 360, progress - (start + 90));
            if (sweep <= 0) {
                break;
            }
            paints[i].setStrokeWidth(stroke);
            canvas.drawArc(bounds, start, sweep, false, paints[i]);
            // Advances by the full share, not the clipped sweep, so each arc keeps its place while
            // progress grows.
            start += values[i] / total * 360;
        }
    }
}
