/*
 * Draws dotted separators between the cells of a grid with spanCount columns. getItemOffsets
 * reserves a dashWidth gap to the right of every cell except the last column and below every cell
 * except the last row, caching the row count from the adapter size. onDraw then strokes dotted
 * lines in those gaps with one shared Paint and Path and uses that cached row count, so the
 * offsets must be computed before drawing.
 */
package com.quavafen.weather;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.util.display.DisplayUtils;

public class LifeIndexItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG = "LifeIndexItemDecoration";

    private int spanCount;

    private int dashWidth = DisplayUtils.dpToPx(0.5f);
    private int dashColor = Color.parseColor("#26ffffff");

    private Paint mPaint;

    private int mTotalItems;
    private double rowCount;

    public LifeIndexItemDecoration(int spanCount) {

        this.spanCount = spanCount;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(dashWidth);
        mPaint.setColor(dashColor);

        // path is a field initialised at its declaration, so it already exists here even though it
        // is declared further down; the 2 px circle is stamped every 10 px along each line to form
        // the dots.
        path.addCircle(0, 0, 2, Path.Direction.CW);
        mPaint.setPathEffect(new PathDashPathEffect(path, 10, 0, PathDashPathEffect.Style.ROTATE));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Item count and row count are cached, and computed again when the adapter size changes.
        if (mTotalItems != parent.getAdapter().getItemCount()) {
            // 获取RecyclerView的数据总数
            mTotalItems = parent.getAdapter().getItemCount();
            rowCount = Math.ceil(1.0f * mTotalItems / spanCount);
        }

        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int layoutPosition = linearParams.getViewLayoutPosition();
        // Positions are made 1-based so that a multiple of spanCount marks the last column.
        // Example: with span 4 and 7 items, rowCount is 2; item 4 gets no right gap, and items 5
        // to 7 get no bottom gap.
        int current = layoutPosition + 1;

        if (current % spanCount == 0){
            outRect.right = 0;
        }else{
            outRect.right = dashWidth;
        }

        if (Math.ceil(1.0f * current / spanCount) == rowCount) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = dashWidth;
        }
    }

    Path path = new Path();

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            Rect margin = new Rect(0, 0, 0, 0);

            // The child's index among the attached children serves as its position here.
            int current = i + 1;
            // vertical separator unless the item is the last in its row
            if (current % spanCount != 0) {
                path.reset();
                // The line starts 5 px below the top and ends dashWidth past the bottom, reaching
                // into the gap below.
                path.moveTo(childAt.getRight(), childAt.getTop() + 5);
                path.lineTo(childAt.getRight(), childAt.getBottom() + dashWidth);
                c.drawPath(path, mPaint);
            }

            // horizontal separator unless the item is in the last row
            if (Math.ceil(1.0f * current / spanCount) != rowCount) {
                path.reset();
                path.moveTo(childAt.getLeft(), childAt.getBottom());
                path.lineTo(childAt.getRight() + dashWidth, childAt.getBottom() + dashWidth);
                c.drawPath(path, mPaint);
            }
        }
    }

}
