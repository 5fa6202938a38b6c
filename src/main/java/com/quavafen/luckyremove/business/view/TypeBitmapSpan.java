/*
 * Draws a bitmap in place of the characters a text span covers, scaled into a fixed box whose top
 * sits a small margin below the line's top. Each constructor passes the box sizes and the margin
 * through DrawUtils.dip2px.
 */
package com.quavafen.luckyremove.business.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.quavafen.luckyremove.base.utils.DrawUtils;

public class TypeBitmapSpan extends ReplacementSpan {

    private int mHeight;
    private int mWidth;
    private int mBgMarginTop; // 图片距顶部的距离

    private Bitmap mBitmap;

    private RectF mDstRect = new RectF();
    private Rect mSrcRect = new Rect();

    public TypeBitmapSpan(Bitmap bitmap) {
        mHeight = DrawUtils.dip2px(17);
        mWidth = DrawUtils.dip2px(17);
        mBgMarginTop = DrawUtils.dip2px(1);
        this.mBitmap = bitmap;
    }

    public TypeBitmapSpan(Bitmap bitmap,int height,int width) {
        mHeight = DrawUtils.dip2px(height);
        mWidth = DrawUtils.dip2px(width);
        mBgMarginTop = DrawUtils.dip2px(1);
        this.mBitmap = bitmap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Returns the width of the covered text, not mWidth, and leaves fm untouched. The line
        // therefore keeps the spacing and height of that text whatever the box size is.
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        mDstRect.set(x,
                top + mBgMarginTop,
                x + mWidth,
                top + mBgMarginTop + mHeight);
        // The whole bitmap is the source, so it is stretched to fit the box. If the box is 17 by
        // 17 pixels, a 34 by 34 bitmap is drawn at half size.
        mSrcRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, paint);
    }
}
