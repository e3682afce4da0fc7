/*
 * Stand-in for it.beppi.knoblibrary.Knob (a rotary knob view; the library is not served): a dial
 * with a number of states around its circle. Touching or dragging round the dial moves it to the
 * state under the finger (state 0 at the top, rising clockwise) and reports each change.
 * Only the members the app calls.
 */
package it.beppi.knoblibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Knob extends View {

    /** Told the new state after each change. */
    public interface OnStateChanged {
        void onState(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor = Color.DKGRAY;
    private int numberOfStates = 10;
    private int state;
    private OnStateChanged onStateChanged;

    public Knob(Context context) {
        this(context, null);
    }

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setNumberOfStates(int states) {
        numberOfStates = states;
        state = state % states;
        invalidate();
    }

    public void setOnStateChanged(OnStateChanged listener) {
        onStateChanged = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            int touched = (int) Math.round((degrees + 360) % 360 * numberOfStates / 360) % numberOfStates;
            if (touched != state) {
                state = touched;
                invalidate();
                if (onStateChanged != null) {
                    onStateChanged.onState(state);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 10);
        paint.setColor(borderColor);
        canvas.drawCircle(cx, cy, r, paint);
        double angle = Math.toRadians(360.0 * state / numberOfStates);
        paint.setColor(Color.WHITE);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * r, cy - (float) Math.cos(angle) * r, paint);
    }
}
