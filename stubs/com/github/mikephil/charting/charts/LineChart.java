// Stand-in for MPAndroidChart's LineChart (no registry serves the library): draws each data set of its
// LineData as a line against the left or right Y axis, with axis labels, grid, legend and a window on
// the X range that zoom, moveViewToX and dragging move.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * This starts with empty text, so no description is drawn until one is set; MPAndroidChart's
     * default description draws a placeholder label.
     */
    private Description description = new Description("");
    private LineData data;

    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drawBorders;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMinimum;
    /** Zoom factors (1 = everything shown) and the lowest X value of the window. */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float viewLeftX = Float.NaN;
    private float yCenterFraction = 0.5f;
    private long animationStart;
    private int animationMillis;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // A tap only performs a click; MPAndroidChart by default also highlights the tapped
            // entry.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapToZoom) zoom(scaleXEnabled ? 1.4f : 1f, scaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                return doubleTapToZoom;
            }

            // Dragging moves only the X window, and dy is ignored, so the chart cannot be panned
            // up or down. There is also no fling, whereas MPAndroidChart by default pans both axes
            // and keeps moving after a fling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                float[] x = xRange();
                if (content.width() > 0) moveViewToX(windowLeft(x) + dx / content.width() * windowWidth(x));
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float sx = pinchZoom ? d.getScaleFactor() : d.getCurrentSpanX() / Math.max(1f, d.getPreviousSpanX());
                float sy = pinchZoom ? d.getScaleFactor() : d.getCurrentSpanY() / Math.max(1f, d.getPreviousSpanY());
                zoom(scaleXEnabled ? sx : 1f, scaleYEnabled ? sy : 1f, d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** null removes the description. */
    public void setDescription(Description description) {
        this.description = description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** The lines grow from left to right over the given time. */
    public void animateX(int millis) {
        animationStart = SystemClock.uptimeMillis();
        animationMillis = millis;
        invalidate();
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /** true: a pinch zooms both directions alike; false: each direction follows its own span. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Point values are written only while fewer than this many points are in view. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Zooming in never shows less than this much of the X range. */
    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    /** Multiplies the zoom by scaleX/scaleY, keeping the values under the pixel (x, y) in place. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float[] range = xRange();
        float fx = content.width() > 0 ? (x - content.left) / content.width() : 0f;
        float valueAtX = windowLeft(range) + fx * windowWidth(range);
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        float fy = content.height() > 0 ? (content.bottom - y) / content.height() : 0f;
        float yValueFraction = yCenterFraction + (fy - 0.5f) / this.scaleY;
        this.scaleY = Math.max(1f, this.scaleY * scaleY);
        yCenterFraction = yValueFraction - (fy - 0.5f) / this.scaleY;
        moveViewToX(valueAtX - fx * windowWidth(range));
    }

    /** Moves the window so that it starts at the given X value (as far as the data reaches). */
    public void moveViewToX(float x) {
        viewLeftX = x;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleGestures.onTouchEvent(event);
        return gestures.onTouchEvent(event) || handled;
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    min = Math.min(min, e.getX());
                    max = Math.max(max, e.getX());
                }
            }
        }
        if (min > max) return new float[]{0f, 1f};
        return new float[]{min, max > min ? max : min + 1f};
    }

    private float windowWidth(float[] range) {
        float total = range[1] - range[0];
        return Math.min(total, Math.max(total / scaleX, visibleXRangeMinimum));
    }

    private float windowLeft(float[] range) {
        float width = windowWidth(range);
        float left = Float.isNaN(viewLeftX) ? range[0] : viewLeftX;
        return Math.max(range[0], Math.min(left, range[1] - width));
    }

    /** Lowest and highest value shown on an axis; an axis with no data set follows the other one. */
    private float[] yRange(YAxis axis) {
        YAxis.AxisDependency side = axis == axisLeft ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                if (set.getAxisDependency() != side) continue;
                for (Entry e : set.getEntries()) {
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                }
            }
        }
        if (min > max) {
            // Only the right axis borrows the other axis's range. In MPAndroidChart the fallback
            // works both ways, so there a left axis with no data follows the right one instead of
            // showing 0 to 1.
            if (axis == axisRight && hasData(YAxis.AxisDependency.LEFT)) return yRange(axisLeft);
            min = 0f;
            max = 1f;
        }
        if (axis.getAxisMinimum() != null) min = axis.getAxisMinimum();
        float span = max - min;
        if (span <= 0) span = Math.abs(max) > 0 ? Math.abs(max) : 1f;
        // A tenth of the span is added above the highest value and nothing below the lowest.
        // MPAndroidChart by default pads both ends by 10% unless an axis minimum is set.
        max = min + span * 1.1f;
        float shown = (max - min) / scaleY;
        float center = min + (max - min) * yCenterFraction;
        float low = Math.max(min, Math.min(center - shown / 2, max - shown));
        return new float[]{low, low + shown};
    }

    private boolean hasData(YAxis.AxisDependency side) {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getAxisDependency() == side && !set.getEntries().isEmpty()) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = paint.getTextSize();
        float pad = textHeight / 2;
        float[] xr = xRange();
        float[] leftRange = yRange(axisLeft);
        float[] rightRange = yRange(axisRight);
        float leftLabels = axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? labelWidth(axisLeft, leftRange) : 0;
        float rightLabels = axisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? labelWidth(axisRight, rightRange) : 0;
        // Every position other than BOTTOM puts the X labels above the chart. MPAndroidChart also
        // offers labels on both sides and labels inside the chart.
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(pad + leftLabels, pad + (xBottom ? 0 : textHeight + pad),
                getWidth() - pad - rightLabels, getHeight() - pad - textHeight * 1.5f - (xBottom ? textHeight + pad : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        float left = windowLeft(xr);
        float width = windowWidth(xr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        // X labels and vertical grid
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v : xAxis.labelValues(left, left + width)) {
            float px = content.left + (v - left) / width * content.width();
            drawGrid(canvas, xAxis, px, content.top, px, content.bottom);
            String label = xAxis.getFormattedLabel(v);
            float half = paint.measureText(label) / 2;
            if (xAxis.isAvoidFirstLastClippingEnabled()) px = Math.max(content.left + half, Math.min(px, content.right - half));
            drawText(canvas, label, px, xBottom ? content.bottom + pad + textHeight : content.top - pad, xAxis.getTextColor());
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(xAxis.getAxisLineWidth());
        canvas.drawLine(content.left, xBottom ? content.bottom : content.top, content.right, xBottom ? content.bottom : content.top, paint);
        drawYAxis(canvas, axisLeft, leftRange, true);
        drawYAxis(canvas, axisRight, rightRange, false);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(1f);
            canvas.drawRect(content, paint);
        }

        float phase = 1f;
        if (animationMillis > 0) {
            phase = Math.min(1f, (SystemClock.uptimeMillis() - animationStart) / (float) animationMillis);
            if (phase < 1f) postInvalidateOnAnimation();
        }
        float legendX = content.left;
        // With no data, the axes and grid are still drawn over a 0 to 1 range, where
        // MPAndroidChart instead draws only a no-data message.
        if (data != null) {
            canvas.save();
            canvas.clipRect(content);
            for (LineDataSet set : data.getDataSets()) {
                drawSet(canvas, set, set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange, left, width, phase);
            }
            canvas.restore();
            for (LineDataSet set : data.getDataSets()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                float y = getHeight() - pad - textHeight;
                canvas.drawRect(legendX, y, legendX + textHeight, y + textHeight * 0.8f, paint);
                paint.setTextAlign(Paint.Align.LEFT);
                String label = set.getLabel() == null ? "" : set.getLabel();
                drawText(canvas, label, legendX + textHeight * 1.4f, y + textHeight * 0.8f, legend.getTextColor());
                legendX += textHeight * 2.4f + paint.measureText(label);
            }
        }
        if (description != null && description.getText() != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            drawText(canvas, description.getText(), getWidth() - pad, getHeight() - pad, Color.GRAY);
        }
    }

    private float labelWidth(YAxis axis, float[] range) {
        float widest = 0;
        for (float v : axis.labelValues(range[0], range[1])) widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(v)));
        return widest + paint.getTextSize() / 2;
    }

    /**
     * Only the labels and grid lines are drawn here, with no vertical axis line. MPAndroidChart
     * draws the Y axis line by default.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean leftSide) {
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        paint.setTextAlign(leftSide == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = paint.getTextSize() / 4;
        float x = leftSide ? content.left + (outside ? -gap : gap) : content.right + (outside ? gap : -gap);
        for (float v : axis.labelValues(range[0], range[1])) {
            float py = content.bottom - (v - range[0]) / (range[1] - range[0]) * content.height();
            drawGrid(canvas, axis, content.left, py, content.right, py);
            drawText(canvas, axis.getFormattedLabel(v), x, py + paint.getTextSize() / 3, axis.getTextColor());
        }
    }

    private void drawGrid(Canvas canvas, com.github.mikephil.charting.components.AxisBase axis, float x0, float y0, float x1, float y1) {
        if (!axis.isDrawGridLinesEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.LTGRAY);
        paint.setPathEffect(axis.getGridDashPathEffect());
        Path line = new Path();
        line.moveTo(x0, y0);
        line.lineTo(x1, y1);
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
    }

    private void drawSet(Canvas canvas, LineDataSet set, float[] yr, float left, float width, float phase) {
        List<Entry> entries = set.getEntries();
        int n = Math.round(entries.size() * phase);
        if (n == 0) return;
        float[] px = new float[n];
        float[] py = new float[n];
        for (int i = 0; i < n; i++) {
            px[i] = content.left + (entries.get(i).getX() - left) / width * content.width();
            py[i] = content.bottom - (entries.get(i).getY() - yr[0]) / (yr[1] - yr[0]) * content.height();
        }
        Path path = new Path();
        path.moveTo(px[0], py[0]);
        float k = set.getCubicIntensity();
        for (int i = 1; i < n; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(px[i], py[i - 1]);
                    path.lineTo(px[i], py[i]);
                    break;
                case CUBIC_BEZIER:
                    int before = Math.max(0, i - 2);
                    int after = Math.min(n - 1, i + 1);
                    path.cubicTo(px[i - 1] + (px[i] - px[before]) * k, py[i - 1] + (py[i] - py[before]) * k,
                            px[i] - (px[after] - px[i - 1]) * k, py[i] - (py[after] - py[i - 1]) * k, px[i], py[i]);
                    break;
                case HORIZONTAL_BEZIER:
                    float mid = (px[i - 1] + px[i]) / 2;
                    path.cubicTo(mid, py[i - 1], mid, py[i], px[i], py[i]);
                    break;
                default:
                    path.lineTo(px[i], py[i]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is always 2 dp wide. MPAndroidChart uses the data set's own line width, which
        // is 2.5 dp by default.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        // The circles always use this fixed radius, with a hole of half that size, rather than the
        // data set's circle and hole radii as in MPAndroidChart.
        float radius = 3 * getResources().getDisplayMetrics().density;
        int visible = 0;
        for (int i = 0; i < n; i++) if (px[i] >= content.left && px[i] <= content.right) visible++;
        // The count covers only this set's points that are in view, compared directly with the
        // limit. MPAndroidChart compares the whole data's entry count against the limit multiplied
        // by the X zoom.
        boolean values = data.isDrawValuesEnabled() && visible < maxVisibleValueCount;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawCircle(px[i], py[i], radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px[i], py[i], radius / 2, paint);
                }
            }
            if (values) drawText(canvas, new java.text.DecimalFormat("0.###").format(entries.get(i).getY()), px[i], py[i] - radius - 2, set.getValueTextColor());
        }
    }
}
