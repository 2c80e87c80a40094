/*
 * Loads the photo decoded from CroperClassExample.resultUri and shows a blurred copy in the main
 * image view. It also places the unblurred photo into the masked views of an inflated collage
 * layout inside ViewContainer. Saturation is baked into a new bitmap as its seek bar moves, while
 * brightness stays a color filter on the view; accept and decline buttons record each choice in
 * the static flags and restore the right bitmap. "next" writes the whole main container to a PNG
 * in external storage, asks the media scanner to index it, then opens FilterActivity with the file
 * path after a one-second delay and finishes.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class Photo_Editor_Class_Tes extends AppCompatActivity {

    Button filters, keepOrignal, procedeFilter, procedeSaturation, keepOrignalSat, procedeBrightness, keepOrignalBri, doodles,
            saturation, brightness, stickers, frames, next, thub1, thub2, thub3, thub4, thub5, thub6, thub7, thub8, thub9, thub10, thub11, thub12,
            thub13, Love, hologram, emojies, okKro, flower;
    /**
     * Taken from the crop result's URI path in onCreate and sent as the "name" extra when the
     * filters button opens FilterActivity.
     */
    static String imagePath;
    LinearLayout keepOrignal_ProcedeFilter, sub_menu_Panel, keepOrignalSat_ProcedeSaturation, keepOrignalSat_ProcedeBrightness, opacityBar;
    RelativeLayout main_Image_Container;
    /**
     * These are static, so the flags and bitmaps are shared by all instances. onCreate clears the
     * flags for each new photo, so bitmaps of an earlier photo are never shown again.
     */
    static int filter, satu, bright;
    static Bitmap bitmapFiltered, Orignal, bitmapBright, bitmapSaturated;
    ImageView photoEditor_Image, photoEditor_Image1, BluredImage;
    HorizontalScrollView Stickers_Main_Layout;
    /**
     * Holds the file name built by the most recent save_image call.
     */
    static String str;
    SeekBar satBar, sb_value;
    private ArrayList<View> mViews;
    int choserSticker;
    /**
     * Set to the container's drawing cache in save_image and only written out there.
     */
    Bitmap savedBitmap;
    RelativeLayout colg1, colg2, ViewContainer,
            colg3, colg4, colg5, colg6, colg7, colg8, colg9, colg10, colg11, colg12, colg13;
    View child;
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts, so the preview gets the strongest blur
     * the intrinsic allows.
     */
    private static final float BLUR_RADIUS = 25f;
    int StickerValueChoser;

    /**
     * Attaches the URI as intent data, but onCreate reads its photo from
     * CroperClassExample.resultUri, not from the intent.
     */
    public static void startWithUri(@NonNull Context context, @NonNull Uri uri){
        Intent intent = new Intent(context,Photo_Editor_Class_Tes.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is requested only when the platform API level is below 40, before the layout
        // is inflated.
        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.photo_editor_class_tes);

        mViews = new ArrayList<>();
        main_Image_Container = findViewById(R.id.main_image_Container);
        photoEditor_Image1 = findViewById(R.id.photoEditor_Image1);
        photoEditor_Image = findViewById(R.id.photoEditor_Image);
        Stickers_Main_Layout = findViewById(R.id.Stickers_Main_Layout);
        sub_menu_Panel = findViewById(R.id.sub_menu_Panel);
        keepOrignalSat_ProcedeSaturation = findViewById(R.id.keepOrignalSat_ProcedeSaturation);
        keepOrignalSat_ProcedeBrightness = findViewById(R.id.keepOrignalSat_ProcedeBrightness);
        keepOrignal_ProcedeFilter = findViewById(R.id.keepOrignal_ProcedeFilter);
        filters = findViewById(R.id.filters);
        keepOrignal = findViewById(R.id.keepOrignal);
        procedeFilter = findViewById(R.id.procedeFilter);
        procedeSaturation = findViewById(R.id.procedeSaturation);
        keepOrignalSat = findViewById(R.id.keepOrignalSat);
        keepOrignalBri = findViewById(R.id.keepOrignalBri);
        procedeBrightness = findViewById(R.id.procedeBrightness);
        saturation = findViewById(R.id.saturation);
        brightness = findViewById(R.id.brightness);
        stickers = findViewById(R.id.stickers);
        next = findViewById(R.id.next);
        doodles = findViewById(R.id.doodle);
        emojies = findViewById(R.id.emojies);
        flower = findViewById(R.id.flower);
        Love = findViewById(R.id.Love);
        hologram = findViewById(R.id.hologram);
        frames = findViewById(R.id.frames);
        opacityBar = findViewById(R.id.opacityBar);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        // getRealSize includes system bar areas; platforms without that method throw
        // NoSuchMethodError and fall back to getSize, which excludes them.
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError err) {
            display.getSize(size);
        }

        int width = size.x;
        int height = size.y;


        // The container spans the full width and two thirds of the height, so a 1080x1920 screen
        // gives 1080x1280, since (int) (1920 / 1.5) is 1280.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, (int) (height / 1.5));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        main_Image_Container.setLayoutParams(lp);


        try {
            // A photo that cannot be read ends the screen with a message.
            imagePath = CroperClassExample.resultUri.getPath();
            // getBitmap decodes the whole image at full size, and every later bitmap (blurred,
            // saturated) is built from this one at the same dimensions.
            Orignal = MediaStore.Images.Media.getBitmap(this.getContentResolver(), CroperClassExample.resultUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        filter = satu = bright = 0;



        // The blurred copy is shown only until a saturation change or a restore button puts an
        // unblurred bitmap into the same view.
        photoEditor_Image1.setImageBitmap(blur(Orignal));

        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity rather than for a result, so nothing comes back
                // through onActivityResult from this launch.
                Intent intent = new Intent(Photo_Editor_Class_Tes.this, FilterActivity.class);
                intent.putExtra("name", imagePath);
                intent.putExtra("module", 1);
                startActivity(intent);
            }
        });

        ViewContainer = findViewById(R.id.ViewContainer);
        // With a null parent, the root layout_ attributes of colage10 are not applied, and addView
        // below gives it the container's default layout params.
        child = getLayoutInflater().inflate(R.layout.colage10, null);

        // Four of these masked views get the original bitmap; testImage10_last only gets the icon
        // drawable as its background.
        PorterShapeImageView testImage10_last = child.findViewById(R.id.testImage10_last);
        PorterShapeImageView testImage10_first = child.findViewById(R.id.testImage10_first);
        PorterShapeImageView testImage10_2nd = child.findViewById(R.id.testImage10_2nd);
        PorterShapeImageView testImage10_3rd = child.findViewById(R.id.testImage10_3rd);
        PorterShapeImageView testImage10_4rth = child.findViewById(R.id.testImage10_4rth);

        BluredImage = child.findViewById(R.id.BluredImage);

        testImage10_last.setBackgroundResource(R.drawable.icon);
        testImage10_first.setImageBitmap(Orignal);
        testImage10_2nd.setImageBitmap(Orignal);
        testImage10_3rd.setImageBitmap(Orignal);
        testImage10_4rth.setImageBitmap(Orignal);

        // The collage is added once per onCreate, so each new activity instance builds its own
        // copy.
        ViewContainer.addView(child);
        saturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accept/decline panel and sub_menu_Panel are toggled as a pair, so only one
                // of them is visible at a time.
                keepOrignalSat_ProcedeSaturation.setVisibility(View.VISIBLE);
                sub_menu_Panel.setVisibility(View.GONE);
            }
        });

        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepOrignalSat_ProcedeBrightness.setVisibility(View.VISIBLE);
                sub_menu_Panel.setVisibility(View.GONE);
            }
        });

        procedeBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting leaves the color filter on photoEditor_Image1 as the seek bar last set
                // it; no bitmap is rewritten.
                bright = 1;
                keepOrignalSat_ProcedeBrightness.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });

        keepOrignalBri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepOrignalSat_ProcedeBrightness.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);

                // The restore order is filtered first, then saturated, then original: with filter
                // == 1 and satu == 1 the filtered bitmap is shown and the saturation is dropped
                // from view.
                bright = 2;
                photoEditor_Image1.clearColorFilter();

                if (filter == 1) {
                    photoEditor_Image1.setImageBitmap(bitmapFiltered);
                } else if (satu == 1) {
                    photoEditor_Image1.setImageBitmap(bitmapSaturated);
                } else {
                    photoEditor_Image1.setImageBitmap(Orignal);
                }
            }
        });

        procedeSaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting keeps bitmapSaturated on screen as loadBitmapSat last set it.
                satu = 1;
                keepOrignalSat_ProcedeSaturation.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });
        keepOrignalSat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining swaps the bitmap but does not clear the view's color filter, so any
                // brightness overlay stays in place.
                satu = 2;
                keepOrignalSat_ProcedeSaturation.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);

                if (filter == 1) {
                    photoEditor_Image1.setImageBitmap(bitmapFiltered);
                } else {
                    photoEditor_Image1.setImageBitmap(Orignal);
                }
            }
        });

        //       Save Image
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_image();
            }
        });
        satBar = findViewById(R.id.satbar);

        // Every progress change redraws the saturated bitmap, including changes not made by the
        // user.
        satBar.setOnSeekBarChangeListener(seekBarChangeListener);

        sb_value = findViewById(R.id.sb_value);
        // The raw progress value is passed to setBrightness, where 100 is the neutral point.
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int brightnessValue, boolean fromUser) {
                // Brightness is applied as a view color filter, not to any bitmap. Stored bitmaps
                // stay unchanged, and the filter stays on the view across setImageBitmap calls
                // until brightness is declined.
                photoEditor_Image1.setColorFilter(setBrightness(brightnessValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        procedeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows whatever bitmapFiltered currently holds; the choice is not recorded in the
                // filter flag here.
                photoEditor_Image1.setImageBitmap(bitmapFiltered);
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });
        keepOrignal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the unblurred original, replacing the blurred preview as well.
                photoEditor_Image1.setImageBitmap(Orignal);
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });



        SeekBar opacity2 = findViewById(R.id.opacity2);
        okKro = findViewById(R.id.okKro);
        // The opacity2 listener has empty callbacks, so moving that bar changes nothing; okKro
        // only hides the bar and itself.
        opacity2.setOnSeekBarChangeListener(seekBarChangeListener1);
        okKro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opacityBar.setVisibility(View.GONE);
                okKro.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*seekbar onchange listener*/
    SeekBar.OnSeekBarChangeListener seekBarChangeListener1 = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /*method for brightness Bar*/
    public static PorterDuffColorFilter setBrightness(int value) {
        // 100 is the middle we either add or subtract from this
        int mConvertedBrightness = 0;
        // Progress at 100 yields alpha 0, which leaves the image unchanged; the distance from 100
        // sets the overlay's strength.
        int mMiddleValue = 100;
        PorterDuffColorFilter mBrightnessFilter;

        if (value >= mMiddleValue) {
            // I divide by 100 because 255 / 100 = 2.55
            mConvertedBrightness = (value - mMiddleValue) * 255 / 100;
            // For value 150, (150 - 100) * 255 / 100 = 12750 / 100 = 127 after integer division,
            // so white at alpha 127 is blended over each pixel, lightening it.
            mBrightnessFilter = new PorterDuffColorFilter((Color.argb(mConvertedBrightness, 255, 255, 255)), PorterDuff.Mode.SRC_OVER);
        } else {
            // I divide by 100 because 255 / 100 = 2.55
            mConvertedBrightness = (mMiddleValue - value) * 255 / 100;
            // For value 40, (100 - 40) * 255 / 100 = 153, so black at alpha 153 darkens the image;
            // SRC_ATOP keeps the pixel's own alpha, so transparent areas stay transparent. Value 0
            // gives alpha 255, which is fully black.
            mBrightnessFilter = new PorterDuffColorFilter((Color.argb(mConvertedBrightness, 0, 0, 0)), PorterDuff.Mode.SRC_ATOP);
        }
        return mBrightnessFilter;
    }

    /* seekbar onchange listener*/
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // The seek bar's own arguments are ignored; loadBitmapSat reads satBar's progress itself.
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            loadBitmapSat();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private void loadBitmapSat() {
        // Progress divided by 256 gives the saturation factor: 0 is grayscale, 128 gives 0.5 (half
        // saturated), 256 gives 1.0 (unchanged), and higher values oversaturate.
        float value = (float) satBar.getProgress() / 256;
        if (filter == 1) {
            // The source is always the filtered or original bitmap, never the previous
            // bitmapSaturated, so repeated moves do not compound the effect.
            bitmapSaturated = updateSat(bitmapFiltered, value);
        } else
            bitmapSaturated = updateSat(Orignal, value);
        // This replaces the blurred preview with an unblurred, saturated bitmap.
        photoEditor_Image1.setImageBitmap(bitmapSaturated);
    }

    private Bitmap updateSat(Bitmap src, float value) {
        // A new ARGB_8888 bitmap of the source's size is allocated on every call, and the source
        // itself is left unmodified.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(value);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // Drawing at 0,0 through the ColorMatrixColorFilter applies the saturation matrix to each
        // pixel while copying.
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }

    /*save image*/
    public void save_image() {
        // The drawing cache captures the container with all its child views, so the saved file
        // shows the screen composition rather than any one bitmap.
        main_Image_Container.setDrawingCacheEnabled(true);
        Calendar calendar = Calendar.getInstance();
        savedBitmap = main_Image_Container.getDrawingCache();
        try {
            // The folder sits under the external storage root; mkdirs is tried only when the
            // folder is absent.
            File folder = new File(Environment.getExternalStorageDirectory() + "/Crazy Photo Snap");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Current epoch milliseconds make the name unique for saves more than a millisecond
            // apart.
            str = "Crazy Image" + calendar.getTimeInMillis() + ".png";
            File file = new File(folder.getAbsolutePath() + "/" + str);
            Log.e("path...", "" + file.getAbsolutePath());
            // try-with-resources closes the stream even when compress throws, and that exception
            // then reaches the outer catch.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }

            // Scanning runs asynchronously; the callback only logs the path and the resulting
            // content URI.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // Disabling the drawing cache discards the cached bitmap, so this must stay after
            // compress has written savedBitmap.
            main_Image_Container.setDrawingCacheEnabled(false);
            Toast.makeText(Photo_Editor_Class_Tes.this, "Please Wait ...", Toast.LENGTH_SHORT).show();
            // The handler is created on the UI thread, so after 1000 ms FilterActivity is started
            // there with only the "name" extra (no "module"), and this editor is finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                    i.putExtra("name", file.getAbsolutePath());
                    startActivity(i);
                    finish();
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
            main_Image_Container.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a new blurred bitmap and leaves the input untouched; null input gives null.
     */
    public Bitmap blur(Bitmap image) {
        if (null == image) return null;

        // A mutable copy with the input's config is made so the blur can write its result back
        // into it.
        Bitmap outputBitmap = image.copy(image.getConfig(), true);
        final RenderScript renderScript = RenderScript.create(this);
        // The input and output allocations wrap the two bitmaps; Element.U8_4 below expects four
        // bytes per pixel, such as ARGB_8888.
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The result is copied from the output allocation into outputBitmap before the
        // RenderScript context is torn down.
        tmpOut.copyTo(outputBitmap);
        // A fresh RenderScript context is created and destroyed on each call, so nothing is held
        // between blurs.
        renderScript.destroy();
        return outputBitmap;
    }
}
