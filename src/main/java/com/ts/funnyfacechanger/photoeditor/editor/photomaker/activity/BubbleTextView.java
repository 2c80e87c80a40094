/*
 * A TextView that outlines its own bounds with a white 3-pixel stroke over the text while edit
 * mode is on; setInEdit redraws at once so the change shows.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A text bubble for the editors' canvas. In edit mode it draws a border round its text.
 */
public class BubbleTextView extends TextView {
    private boolean isInEdit;
    private final Paint borderPaint = new Paint();

    public BubbleTextView(Context context) {
        super(context);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEdit) {
            // Right and bottom sit one pixel inside the size so the stroke's centre lies on the
            // last visible column and row.
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }
}
