/*
 * Shows one photo with a row of buttons, one for each entry in FILTERS; each button redraws the
 * original through its colour matrix into a fresh bitmap. Subclasses change where the photo comes
 * from and where it is saved by overriding loadPhoto and saveFolder. Done writes the current
 * bitmap as a timestamped PNG, which is the original itself if no filter was chosen. The static
 * strOrg is how the saved file's name reaches the caller or MyWork.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Colour filters for the image at the "name" path. Done saves the filtered PNG and puts its name
 * in strOrg. With "module" 1 the caller reads it from "BackGround Remover" when this finishes;
 * without, it goes to "Face Mask Editor" and MyWork shows it. Back leaves the literal "null".
 */
public class FilterActivity extends AppCompatActivity {
    static final String[] FILTERS = {"Original", "Grey", "Sepia", "Invert"};
    static String strOrg;
    ImageView filterImage;
    Bitmap orignal, filtered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);
        filterImage = findViewById(R.id.filterImage);
        orignal = filtered = loadPhoto();
        filterImage.setImageBitmap(orignal);

        LinearLayout filterList = findViewById(R.id.filterList);
        for (int i = 0; i < FILTERS.length; i++) {
            // Each matrix is built once per button and captured, so a click only paints; every
            // filter starts from the original, so filters never stack.
            final ColorMatrix matrix = filter(i);
            Button button = new Button(this);
            button.setText(FILTERS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apply(matrix);
                }
            });
            filterList.addView(button);
        }
        findViewById(R.id.filterDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_image();
            }
        });
    }

    protected Bitmap loadPhoto() {
        return BitmapFactory.decodeFile(getIntent().getStringExtra("name"));
    }

    protected String saveFolder() {
        // Any module other than 1, including an absent extra, saves under "Face Mask Editor".
        return getIntent().getIntExtra("module", 0) == 1 ? "BackGround Remover" : "Face Mask Editor";
    }

    /**
     * The colour matrix of FILTERS[i].
     */
    static ColorMatrix filter(int i) {
        ColorMatrix matrix = new ColorMatrix();
        if (i == 1 || i == 2) {
            // Grey and Sepia both begin by removing saturation, which makes the three colour
            // channels equal.
            matrix.setSaturation(0);
        }
        if (i == 2) {
            ColorMatrix tone = new ColorMatrix();
            // Sepia then scales the grey, green to 89% and blue to 71%, so a mid grey of 200
            // becomes 200, 178, 142.
            tone.setScale(1f, 0.89f, 0.71f, 1f);
            matrix.postConcat(tone);
        }
        if (i == 3) {
            // Invert replaces the whole matrix: each colour channel becomes 255 minus itself, so
            // 30 turns into 225, and alpha is kept.
            matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        }
        return matrix;
    }

    void apply(ColorMatrix matrix) {
        // The new bitmap matches the original's size, and any earlier filtered bitmap is dropped
        // rather than reused.
        filtered = Bitmap.createBitmap(orignal.getWidth(), orignal.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(filtered).drawBitmap(orignal, 0, 0, paint);
        filterImage.setImageBitmap(filtered);
    }

    public void save_image() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + saveFolder());
        folder.mkdirs();
        String name = "Filter Image" + Calendar.getInstance().getTimeInMillis() + ".png";
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            filtered.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Set only after a successful write; on failure strOrg keeps its earlier value and the
        // screen stays open.
        strOrg = name;
        if (getIntent().getIntExtra("module", 0) == 1) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, MyWork.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        strOrg = "null";
        finish();
    }
}
