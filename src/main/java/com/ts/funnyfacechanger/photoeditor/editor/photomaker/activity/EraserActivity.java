/*
 * Takes a photo from MyWorkOthers.bmp when MyWorkOthers.colorSplash is 1, or otherwise from the
 * intent's Uri. It copies the photo into a mutable ARGB bitmap and erases pixels along the
 * finger's path with a CLEAR-mode paint. Touches are mapped from view to bitmap coordinates
 * through the inverted image matrix, so the brush keeps the same on-screen size at any display
 * scale. Save writes a timestamped PNG, records its name in the static str, and hands the file Uri
 * to Frames_Class before finishing.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Eraser: a finger dragged over the photo clears a round brush of pixels to transparent. Save
 * writes the result as a PNG named in str under "Photo Editor" and opens Frames_Class with it.
 */
public class EraserActivity extends AppCompatActivity {
    /**
     * The brush radius in view pixels.
     */
    private static final float BRUSH_RADIUS = 20;
    /**
     * Holds a file name, not a path; it is set before the write, so it names a file even when the
     * write fails.
     */
    static String str;
    ImageView eraserImage;
    Bitmap bitmap;
    Canvas canvas;
    final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    float lastX, lastY;

    public static void startWithUri(@NonNull Context context, @NonNull Uri uri) {
        // Resetting the flag makes onCreate read the Uri set below rather than MyWorkOthers.bmp.
        MyWorkOthers.colorSplash = 0;
        Intent intent = new Intent(context, EraserActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser);

        // As in Photo_Blender_Class, 1 means the photo comes from MyWorkOthers, not the intent.
        Bitmap photo = null;
        if (MyWorkOthers.colorSplash == 1) {
            photo = MyWorkOthers.bmp;
        } else {
            try {
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent().getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        // The copy is mutable and has an alpha channel, so CLEAR leaves transparent pixels, and
        // the source bitmap stays untouched.
        bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeCap(Paint.Cap.ROUND);

        eraserImage = findViewById(R.id.eraserImage);
        eraserImage.setImageBitmap(bitmap);
        eraserImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The image matrix maps the bitmap onto the view, so its inverse maps the finger
                // back onto the bitmap.
                Matrix inverse = new Matrix();
                eraserImage.getImageMatrix().invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                // mapRadius scales the 20-pixel view radius into bitmap pixels; with the image
                // shown at half size, the brush radius becomes 40 bitmap pixels.
                float radius = inverse.mapRadius(BRUSH_RADIUS);
                eraser.setStrokeWidth(2 * radius);
                // A down starts a new stroke with a dot; every later event, including up and
                // cancel, joins the last point to this one with a round-capped line as wide as the
                // brush.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    canvas.drawCircle(point[0], point[1], radius, eraser);
                } else {
                    canvas.drawLine(lastX, lastY, point[0], point[1], eraser);
                }
                lastX = point[0];
                lastY = point[1];
                eraserImage.invalidate();
                return true;
            }
        });

        findViewById(R.id.saveEraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_image();
            }
        });
    }

    public void save_image() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Photo Editor");
        folder.mkdirs();
        str = "Eraser Image" + Calendar.getInstance().getTimeInMillis() + ".png";
        File file = new File(folder, str);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after a successful write, so Frames_Class gets a complete file.
        Frames_Class.startWithUri(this, Uri.fromFile(file));
        finish();
    }
}
