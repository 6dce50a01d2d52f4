package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Stand-in for RangeSeekBar (not served): two thumbs over 0 to 100; a touch moves the nearer one there. */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F51B5);
        paint.setStrokeWidth(8);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float min, float max) {
        change(min, max, false);
    }

    private void change(float min, float max, boolean isFromUser) {
        this.min = min;
        this.max = max;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, min, max, isFromUser);
        }
    }

    private float toX(float value) {
        return getHeight() / 2f + (getWidth() - getHeight()) * value / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        canvas.drawCircle(toX(min), y, y, paint);
        canvas.drawCircle(toX(max), y, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, down or move, jumps the nearer thumb to the touched point and fires
        // the listener, where the library's thumbs must be grabbed and dragged.
        float value = Math.max(0, Math.min(100, Math.round((event.getX() - getHeight() / 2f) * 100 / (getWidth() - getHeight()))));
        if (Math.abs(value - min) <= Math.abs(value - max)) {
            change(Math.min(value, max), max, true);
        } else {
            change(min, Math.max(value, min), true);
        }
        return true;
    }
}
