/*
 * Draws a scrollable hourly temperature chart over its children: each hour gets a dot, a
 * temperature label, a segment of one polyline, and a tick with a time label under a baseline.
 * setData copies the list, finds the temperature range, turns each hour into a point, recomputes
 * the scroll limit and hands the same list to a first child that is an HourTrendInfoView. Drags
 * and Scroller flings change one shared offset, clamped between maxOffset and 0. That offset is
 * added to every drawn x and passed to the first child through OffsetListener, so the chart and
 * the items move together. dispatchTouchEvent keeps the parent from taking mostly horizontal
 * drags.
 */
package com.quavafen.weather.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.obraren.sceneadsdk.util.device.PxUtils;

import java.util.ArrayList;
import java.util.List;

public class HourTrendLayout extends FrameLayout {

    public final static String TAG = "HourTrendLayout";
    /**
     * Previous event position seen by dispatchTouchEvent; it is used to tell a horizontal move
     * from a vertical one.
     */
    int lastX;
    int lastY;
    /**
     * 数值点
     */
    private List<PointF> valuePoints = new ArrayList<>();

    private List<PointF> timePoints = new ArrayList<>();

    /**
     * 逐小时天气数据
     */
    private List<WeatherIndexBean.HoursWeatherInfosBean> hourInfos = new ArrayList<>();

    private Path valuePath = new Path();
    /**
     * Joins the dots; drawChart resets and rebuilds it on every draw.
     */
    private Path linePath = new Path();

    private Paint circlePaint = new Paint();
    private Paint gridPaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * These start at the extremes so that the first temperature read replaces them; setData resets
     * them, so each data set has its own range.
     */
    private int maxTemp = Integer.MIN_VALUE;

    private int minTemp = Integer.MAX_VALUE;

    /**
     * Lower bound of offset: view width minus the span of the points minus both paddings. Example:
     * width 1000, 10 points, spacing 150 and padding 75 give 1000 - 1350 - 150 = -500, so offset
     * runs from -500 to 0.
     */
    private int maxOffset;


    /**
     * Horizontal shift in px added to every drawn x and forwarded to the child; at 0 the first
     * point sits at leftPadding.
     */
    private int offset = 0;
    /**
     * Reference x for the next delta; during a fling it holds the scroller's last x instead of a
     * finger position.
     */
    private int touchX = 0;
    private int touchY = 0;

    /**
     * Pixels moved since touchX; it is positive when the movement goes left, and offset is reduced
     * by it.
     */
    private int scrollDelta = 0;

    private int pointSpacing = PxUtils.dip2px(50);

    /**
     * 绘图高度
     */
    private int chartBoundary = PxUtils.dip2px(60);

    /**
     * 当前选中下标
     */
    private int selectedIndex = 0;

    public HourTrendLayout(Context context) {
        super(context);
        initView();
    }

    public HourTrendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HourTrendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HourTrendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // System thresholds scaled for the screen density; they decide when a move counts as a
        // drag and when a release counts as a fling.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(PxUtils.dip2px(11));
        // circlePaint is shared by the filled dots and the stroked polyline, and drawChart
        // switches its style between the two.
        circlePaint
                .setStrokeWidth(lineWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setShader(null);
        circlePaint.setColor(Color.parseColor("#ffffff"));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(PxUtils.dip2px(0.5f));
        gridPaint.setColor(Color.parseColor("#1affffff"));

        // Drives flings, with flywheel behavior off.
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator(), false);
    }

    public void setData(List<WeatherIndexBean.HoursWeatherInfosBean> list) {
        Log.e(TAG, "updateData: ");
        hourInfos.clear();
        hourInfos.addAll(list);
        maxTemp = Integer.MIN_VALUE;
        minTemp = Integer.MAX_VALUE;
        for (WeatherIndexBean.HoursWeatherInfosBean info :
                hourInfos) {
            if (info.getTemperatureInt() > maxTemp) {
                maxTemp = info.getTemperatureInt();
            }

            if (info.getTemperatureInt() < minTemp) {
                minTemp = info.getTemperatureInt();
            }
        }

        // The points depend on the range just found, so this call must follow the scan, and
        // updateMaxOffset must come after it because it counts valuePoints.
        calculateValuePoints(maxTemp, pointSpacing, (chartBoundary - topPadding), topPadding);
        updateMaxOffset();


        // Only a first child of type HourTrendInfoView gets the list; in any other case the chart
        // is drawn without per-hour item views.
        if (getChildCount() > 0 && getChildAt(0) instanceof HourTrendInfoView) {
            ((HourTrendInfoView) getChildAt(0)).bindHourInfos(list);
        }
        invalidate();
    }

    /**
     * x steps by spacing from leftPadding; y places maxTemp at the top of the band and minTemp at
     * the bottom. Example: max 30, min 20, chartHeight 100, heightOffset 30, lineWidth 3; an hour
     * at 25° gives 100 * (5 / 10) + 30 - 3 = 77. Math.max(..., 1) avoids dividing by zero when
     * every temperature is equal, which puts every point at the top.
     */
    private void calculateValuePoints(float maxTemp,
                                      float spacing,
                                      float chartHeight,
                                      float heightOffset) {
        valuePoints.clear();

        for (int i = 0; i < hourInfos.size(); i++) {
            WeatherIndexBean.HoursWeatherInfosBean info = hourInfos.get(i);

            float x = i * spacing + leftPadding;
            float y = chartHeight * ((maxTemp - info.getTemperatureInt())
                    / Math.max(maxTemp - minTemp, 1)) + heightOffset - lineWidth;
            Log.d(TAG, "calculateValuePoint: " + x + "," + spacing + "," + leftPadding);
            valuePoints.add(new PointF(x, y));
        }

        Log.e(TAG, "calculateValuePoint: " + hourInfos.toString());
        Log.e(TAG, "calculateValuePoint: " + valuePoints.toString());
    }

    /**
     * Space above the hottest point, where its label is drawn labelOffset above the dot.
     */
    private int topPadding = PxUtils.dip2px(30);

    private static final float DEFAULT_SCALE = 0.25f;


    private int touchSlop;

    private int minFlingVelocity;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // maxOffset depends on getWidth, so it is recomputed here; when setData runs before
        // layout, it sees width 0.
        updateMaxOffset();

    }

    private void updateMaxOffset() {
        int totalSpacing = pointSpacing * (valuePoints.size() - 1);

        maxOffset = getWidth() - totalSpacing - leftPadding * 2;
        Log.e(TAG, "onSizeChanged: " + maxOffset);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // super draws the children first, so the chart is painted over them; with no points,
        // nothing extra is drawn.
        if (valuePoints.size() < 1) {
            return;
        }

        drawChart(canvas);
    }

    /**
     * Stroke width of the polyline and the dot outlines; it is also subtracted from every point's
     * y.
     */
    private int lineWidth = PxUtils.dip2px(1);

    /**
     * Y of the grid line under the chart; tick marks and time labels hang below it.
     */
    private int baselineY = PxUtils.dip2px(153);

    Rect textBounds = new Rect();

    private int leftPadding = PxUtils.dip2px(25);


    private int dotRadius = PxUtils.dip2px(2);

    /**
     * Vertical gap between a dot and its temperature label.
     */
    private int labelOffset = PxUtils.dip2px(8);

    /**
     * Every x is point.x + offset, so scrolling needs only a new offset and a redraw, not new
     * points. Each label is centred on its x by subtracting textBounds.centerX; the degree sign
     * sits the same distance to the right and 5 px higher.
     */
    private void drawChart(Canvas canvas) {
        Log.d(TAG, "mMaxOffset: " + maxOffset + "mOffset: " + offset);
        linePath.reset();
        // FILL is used for the dots in the loop; after the loop the paint goes back to STROKE so
        // the same paint outlines the path.
        circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(0, baselineY, getWidth(), baselineY, gridPaint);
        for (int j = 0; j < valuePoints.size(); j++) {
            PointF point = valuePoints.get(j);
            String label = hourInfos.get(j).getTemperature();
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.drawText(label, point.x + offset - textBounds.centerX(), point.y - labelOffset, textPaint);
            canvas.drawText("°", point.x + offset + textBounds.centerX(), point.y - labelOffset - 5, textPaint);
            canvas.drawCircle(point.x + offset, point.y, dotRadius, circlePaint);
            if (j == 0) {
                linePath.moveTo(point.x + offset, point.y);
            } else {
                linePath.lineTo(point.x + offset, point.y);
            }

            String time = hourInfos.get(j).getTime();
            textPaint.getTextBounds(time, 0, time.length(), textBounds);
            canvas.drawLine(point.x + offset, baselineY, point.x + offset, baselineY + 15, gridPaint);
            canvas.drawText(time, point.x + offset - textBounds.centerX(), baselineY + PxUtils.dip2px(22), textPaint);

        }
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linePath, circlePaint);

    }

    /**
     * This runs before any interception. On DOWN it claims the gesture; on each MOVE it keeps the
     * gesture only if the move is mostly horizontal and at least touchSlop long. Example: with
     * touchSlop 16, dx 20 and dy 5 keep it, while dx 5 and dy 20 hand it back so a vertical
     * scrolling parent can take over. lastX and lastY update on every event, so each delta covers
     * one event only.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = lastX - x;
                deltaY = lastY - y;
                if (Math.abs(deltaX) >= Math.abs(deltaY) && Math.abs(deltaX) >= touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);

    }

    int deltaY;
    int deltaX;

    private VelocityTracker velocityTracker;

    private Scroller scroller;

    /**
     * Returns true for DOWN and MOVE so the rest of the gesture comes here; UP and CANCEL settle
     * the offset, may start a fling, and return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getX();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, so the finger takes over at once.
                scroller.forceFinished(true);
                touchX = x;
                scrollDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving left lowers x, which makes scrollDelta positive and lowers offset, so the
                // chart follows the finger.
                scrollDelta = touchX - x;
                moveByDelta();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollDelta = touchX - x;
                //处理快速滑动
                settleOffset();
                startFling();
                return false;
            default:
                break;
        }
        // touchX becomes the reference for the next MOVE, so each delta is only the movement since
        // the previous event.
        touchX = x;
        touchY = y;
        return true;
    }

    /**
     * 处理快速滑动
     */
    private void startFling() {
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();

        if (Math.abs(xVelocity) > minFlingVelocity) {
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * 滑动结束后限定偏移范围并确定选中下标
     */
    private void settleOffset() {
        // selectedIndex is derived from the offset before it is clamped. The clamp then pins
        // offset to [maxOffset, 0]; the maxOffset test comes first, so when the content is
        // narrower than the view and maxOffset is positive, offset is set to maxOffset.
        offset -= scrollDelta;
        updateSelectedIndex();
        if (offset <= maxOffset) {
            offset = maxOffset;
        } else if (offset >= 0) {
            offset = 0;
        }
        touchX = 0;
        scrollDelta = 0;
        dispatchOffsetToChild();
        postInvalidate();
    }

    private void moveByDelta() {
        offset -= scrollDelta;
        updateSelectedIndex();
        // Hitting either bound also stops a running fling, so a fling ends at the edge instead of
        // pushing against it.
        if (offset <= maxOffset) {
            offset = maxOffset;
            scrollDelta = 0;
            scroller.forceFinished(true);
        } else if (offset >= 0) {
            offset = 0;
            scrollDelta = 0;
            scroller.forceFinished(true);
        }
        dispatchOffsetToChild();
        postInvalidate();
    }

    private void updateSelectedIndex() {
        // Divides offset by maxOffset / pointCount and rounds the absolute value. Example:
        // maxOffset -500 and 10 points give a step of -50, so offset -250 gives index 5; the
        // result is then clamped to a valid index.
        selectedIndex = Math.round(Math.abs(offset / (maxOffset / (float) valuePoints.size())));
        if (selectedIndex >= valuePoints.size()) {
            selectedIndex = valuePoints.size() - 1;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        }
    }

    /**
     * Only the first child is told, and only when it implements OffsetListener.
     */
    private void dispatchOffsetToChild() {
        if (getChildCount() > 0 && getChildAt(0) instanceof OffsetListener) {
            ((OffsetListener) (getChildAt(0))).onOffsetChanged(offset);
        }
    }

    /**
     * While a fling runs, each step passes the scroller's movement since touchX to moveByDelta and
     * then moves touchX to the current x. The step that reaches the final x goes through
     * settleOffset instead, which clamps the offset and resets touchX and scrollDelta.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                scrollDelta = touchX - scroller.getCurrX();
                settleOffset();
            } else {
                int x = scroller.getCurrX();
                scrollDelta = touchX - x;
                moveByDelta();
                touchX = x;
            }
        }
    }
}
