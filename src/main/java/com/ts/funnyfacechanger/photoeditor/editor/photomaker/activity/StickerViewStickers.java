/*
 * Holds one bitmap and a Matrix that maps it onto the view; drawing, hit-testing and the handles
 * all go through that matrix, so every gesture is an edit of it. A down chooses a mode and
 * snapshots the matrix into savedMatrix. Rotate-scale and zoom rebuild from that snapshot on each
 * move, while drag adds deltas. Placement waits until both the bitmap and the view size are known,
 * and the placed flag keeps later size changes from moving a positioned sticker. The
 * OperationListener hears delete taps and, when a drag starts, edit and bring-to-top requests.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer that fills its container and draws one bitmap through a matrix. In edit mode it draws a
 * border, a delete handle on the top-left corner and a scale/rotate handle on the bottom-right
 * corner. A drag on the bitmap moves it, a drag of the handle scales and rotates it about its
 * middle, and two fingers pinch-zoom it. Touches off the bitmap are left to the views below.
 */
public class StickerViewStickers extends View {
    private static final float HANDLE_RADIUS = 24;
    private static final int NONE = 0, DRAG = 1, ROTATE_SCALE = 2, ZOOM = 3;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private boolean isInEdit;
    /**
     * False until place() has positioned the current bitmap; setImageBit clears it so that a new
     * bitmap is centred afresh.
     */
    private boolean placed;
    private OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous point of a drag. For ROTATE_SCALE, startDistance and
     * startAngle are measured from the bitmap's middle; for ZOOM, startDistance is the spacing
     * between the two fingers.
     */
    private float lastX, lastY, startDistance, startAngle;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewStickers stickerView);

        void onTop(StickerViewStickers stickerView);
    }

    public StickerViewStickers(Context context) {
        super(context);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        handlePaint.setStrokeWidth(4);
    }

    public void setImageBit(Bitmap bitmap) {
        mBitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setImageResource(int resId) {
        setImageBit(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Puts the bitmap in the middle of the view, shrunk to fit when it is larger, once both sizes
     * are known.
     */
    private void place() {
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is capped at 1, so small bitmaps keep their size; a 2000x1000 bitmap in a
        // 1000x1000 view gets 0.5 and sits 250 pixels down.
        float scale = Math.min(1f, Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left, then the
     * middle.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (!isInEdit) {
            return;
        }
        float[] p = corners();
        // Indices 0 to 6 step through the four corners, and the modulo wraps the last edge back to
        // the first corner, so the outline follows rotation.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
        }
        // Delete handle: a red disc with a white cross.
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], HANDLE_RADIUS, handlePaint);
        handlePaint.setColor(Color.WHITE);
        float c = HANDLE_RADIUS / 2;
        canvas.drawLine(p[0] - c, p[1] - c, p[0] + c, p[1] + c, handlePaint);
        canvas.drawLine(p[0] - c, p[1] + c, p[0] + c, p[1] - c, handlePaint);
        // Scale and rotate handle: a blue disc with a white ring.
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], HANDLE_RADIUS, handlePaint);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(p[4], p[5], c, handlePaint);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    private static boolean near(float x, float y, float px, float py) {
        // A touch within 24 view pixels of a handle's centre counts as on it, whatever the
        // bitmap's scale.
        return Math.hypot(x - px, y - py) <= HANDLE_RADIUS;
    }

    /**
     * Maps the touch back into bitmap space, so the test holds for a rotated bitmap; the edges
     * count as inside.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Delete is tested before the scale handle, so delete wins where the two overlap
                // on a tiny sticker; neither handle responds outside edit mode.
                if (isInEdit && near(x, y, p[0], p[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && near(x, y, p[4], p[5])) {
                    mode = ROTATE_SCALE;
                    // The distance and angle from the middle to the finger, which each move is
                    // compared against.
                    startDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Declining the down passes this gesture to the views beneath.
                    return false;
                }
                savedMatrix.set(matrix);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger added during a drag starts a zoom; a third finger, or a
                // second one during rotate-scale, is ignored.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startDistance = spacing(event);
                    savedMatrix.set(matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Drag is incremental: each move adds the step since the previous one.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == ROTATE_SCALE && startDistance > 0) {
                    float[] m = corners();
                    // The middle is re-read from the current matrix; dragging the handle from 100
                    // to 150 pixels away from the middle gives scale 1.5 over the saved matrix.
                    float scale = (float) Math.hypot(x - m[8], y - m[9]) / startDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - m[9], x - m[8]));
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, m[8], m[9]);
                    matrix.postRotate(angle - startAngle, m[8], m[9]);
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = spacing(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                invalidate();
                return true;
            // Lifting any finger ends the gesture, so lifting one of two zoom fingers does not
            // fall back to drag.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
