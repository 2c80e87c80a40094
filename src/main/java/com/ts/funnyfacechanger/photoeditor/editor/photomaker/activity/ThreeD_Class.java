/*
 * Loads the cropped photo from CroperClassExample.resultUri and shows it as a movable sticker.
 * Behind the sticker is a blurred copy of the photo with a mask cut out, and the frame picked in
 * GridView_Activity.Choser sits on three foreground views. Buttons open a picker dialog for
 * overlays or frames, show the overlay-opacity or hue seek bars, hand off to Basic_Editor, or
 * save. Basic_Editor's result replaces the sticker through onActivityResult. Saving snapshots
 * Image_Container to a PNG, shows an ad, then opens FilterActivity with the file path. width,
 * height and Orignal are shared by onCreate, maskBackground and onActivityResult.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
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
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ThreeD_Class extends Activity {
    StickerViewStickers stickerView;
    GridView gridView;
    CustomArrayAdapter1 adapter;
    /**
     * height is overwritten in onCreate with the image-area height, not the screen height.
     */
    int height;
    int width;
    /**
     * Orignal first holds the photo as read. maskBackground replaces it with a width x height
     * scaled copy, and onActivityResult replaces it with the file Basic_Editor wrote.
     */
    Bitmap Orignal;
    ImageView Main_Background, Front_Ground, Front_Ground2, Front_Ground3;
    RelativeLayout Image_Container, Sticker_Container;
    Button Overlays, frames, HSLEffects, AlphaProgress, HslProgress, BasicEditor, SAveImage;
    /**
     * Sticker_Value is 0 until addStickerView sets it to 1. The filler's click handler checks it
     * before touching mCurrentView.
     */
    int GeneralVariable, Sticker_Value;
    ImageView FramesImage, OverLayer, opacityFiller;
    LinearLayout AlphaContainer, HslProgressContainer;
    /**
     * Holds the stickers in stacking order. onEdit and onTop treat the last entry as the top one.
     */
    private ArrayList<View> mViews;
    private StickerViewStickers mCurrentView;
    private BubbleTextView mCurrentEditTextView;
    /**
     * Holds the file name of the most recent save. Being static, it outlives this activity
     * instance.
     */
    static String str;

    /**
     * Frame drawables indexed by GridView_Activity.Choser. Masks below must keep the same 26-entry
     * order so that each frame gets its matching mask.
     */
    static Integer[] pics = {R.drawable.frame_a, R.drawable.frame_b, R.drawable.frame_c,
            R.drawable.frame_d, R.drawable.frame_e, R.drawable.frame_f, R.drawable.frame_g,
            R.drawable.frame_h, R.drawable.frame_i, R.drawable.frame_j, R.drawable.frame_k,
            R.drawable.frame_l, R.drawable.frame_m, R.drawable.frame_n, R.drawable.frame_o,
            R.drawable.frame_p, R.drawable.frame_q, R.drawable.frame_r, R.drawable.frame_s,
            R.drawable.frame_t, R.drawable.frame_u, R.drawable.frame_v, R.drawable.frame_w,
            R.drawable.frame_x, R.drawable.frame_y, R.drawable.frame_z};

    Integer[] Masks = {R.drawable.mask_a, R.drawable.mask_b, R.drawable.mask_c,
            R.drawable.mask_d, R.drawable.mask_e, R.drawable.mask_f, R.drawable.mask_g,
            R.drawable.mask_h, R.drawable.mask_i, R.drawable.mask_j, R.drawable.mask_k,
            R.drawable.mask_l, R.drawable.mask_m, R.drawable.mask_n, R.drawable.mask_o,
            R.drawable.mask_p, R.drawable.mask_q, R.drawable.mask_r, R.drawable.mask_s,
            R.drawable.mask_t, R.drawable.mask_u, R.drawable.mask_v, R.drawable.mask_w,
            R.drawable.mask_x, R.drawable.mask_y, R.drawable.mask_z};

    /**
     * ScriptIntrinsicBlur accepts radii up to 25, so this is the strongest blur it allows.
     */
    private static final float BLUR_RADIUS = 25f;

    Bitmap savedBitmap;

    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Only the lengths matter here: 31 cells for the frame picker and 15 for overlays, each passed
     * to CustomArrayAdapter1 in showAlertbox.
     */
    String[] frameCells = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""};
    String[] overlayCells = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(

                    WindowManager.LayoutParams.FLAG_FULLSCREEN,

                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        setContentView(R.layout.three_d);
        mViews = new ArrayList<View>();
        Image_Container = findViewById(R.id.Image_Container);
        Sticker_Container = findViewById(R.id.Sticker_Container);

        Main_Background = findViewById(R.id.Main_Background);

        Front_Ground = findViewById(R.id.Front_Ground);
        Front_Ground2 = findViewById(R.id.Front_Ground2);
        Front_Ground3 = findViewById(R.id.Front_Ground3);
        OverLayer = findViewById(R.id.OverLayer);
        FramesImage = findViewById(R.id.FramesImage);
        Overlays = findViewById(R.id.Overlays);
        frames = findViewById(R.id.frames);
        HSLEffects = findViewById(R.id.HSLEffects);
        opacityFiller = findViewById(R.id.opacityFiller);
        AlphaProgress = findViewById(R.id.AlphaProgress);
        HslProgress = findViewById(R.id.HslProgress);
        BasicEditor = findViewById(R.id.BasicEditor);
        SAveImage = findViewById(R.id.SAveImage);
        AlphaContainer = findViewById(R.id.AlphaContainer);
        AlphaContainer.setVisibility(View.GONE);
        HslProgressContainer = findViewById(R.id.HslProgressContainer);
        HslProgressContainer.setVisibility(View.GONE);

        // getRealSize includes the system bar areas. The catch falls back to getSize where that
        // method is missing.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        try {

            display.getRealSize(size);

        } catch (NoSuchMethodError err) {

            display.getSize(size);

        }


        width = size.x;
        height = size.y;
        // The image area takes the screen width and 1/1.4 of the height, truncated. For example,
        // 1920 becomes 1371. maskBackground and the foreground views reuse these numbers, so they must
        // be set before either runs.
        height = (int) (height / 1.4);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        // Places the image area below the banner view.
        param.addRule(RelativeLayout.BELOW, R.id.startAppBanner);
        Image_Container.setLayoutParams(param);


        try {
            // If the read throws, the screen ends with a message.
            Orignal = MediaStore.Images.Media.getBitmap(this.getContentResolver(), CroperClassExample.resultUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Runs one second later. By then addStickerView below has already handed the unscaled
        // Orignal to the sticker. maskBackground then points Orignal at a width x height copy, which the
        // sticker does not see.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                maskBackground();


            }
        }, 1000);


        // All three foreground views show the same chosen frame at the image-area size, so they
        // line up with the masked background.
        Front_Ground.setBackgroundResource(pics[GridView_Activity.Choser]);


        Front_Ground2.setBackgroundResource(pics[GridView_Activity.Choser]);

        Front_Ground3.setBackgroundResource(pics[GridView_Activity.Choser]);
        Front_Ground.getLayoutParams().height = height;
        Front_Ground.getLayoutParams().width = width;
        Front_Ground2.getLayoutParams().height = height;
        Front_Ground2.getLayoutParams().width = width;
        Front_Ground3.getLayoutParams().height = height;
        Front_Ground3.getLayoutParams().width = width;


        // Besides creating the sticker, this makes it the current edit target and sets
        // Sticker_Value to 1.
        addStickerView(Orignal);


        // Tapping the filler ends sticker editing, restores full background opacity and hides the
        // filler itself. Sticker_Value is 1 only after addStickerView, so mCurrentView is set
        // whenever this branch runs.
        opacityFiller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sticker_Value == 1) {

                    mCurrentView.setInEdit(false);
                    Main_Background.setAlpha(1f);
                    opacityFiller.setVisibility(View.GONE);


                }


            }
        });

        // Tapping AlphaProgress or HslProgress only hides its seek-bar panel; the values already
        // chosen stay.
        AlphaProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlphaContainer.setVisibility(View.GONE);

            }
        });


        SAveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_image();
            }
        });

        HslProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HslProgressContainer.setVisibility(View.GONE);
            }
        });

        BasicEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ThreeD_Class.this, Basic_Editor.class);
                intent.putExtra("module", 1);
                // 1241 is the code matched in onActivityResult.
                startActivityForResult(intent, 1241);
            }
        });

        // Shows the opacity panel and hides the hue panel before opening the overlay picker with
        // code 12. Any other code, such as the 2 that frames uses, opens the frame picker.
        Overlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlphaContainer.setVisibility(View.VISIBLE);
                HslProgressContainer.setVisibility(View.GONE);
                showAlertbox(12);
            }
        });

        frames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAlertbox(2);

            }
        });


        HSLEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlphaContainer.setVisibility(View.GONE);
                HslProgressContainer.setVisibility(View.VISIBLE);

            }
        });

        // opacity drives the alpha of OverLayer, and HuiSeekBar drives the hue of the three
        // foreground frames.
        SeekBar simpleSeekBar = findViewById(R.id.opacity);
        SeekBar simpleSeekBar2 = findViewById(R.id.HuiSeekBar);

        simpleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                // Progress is divided by 255, so 255 gives full opacity and 128 gives about 0.50.
                OverLayer.setAlpha((float) i / 255);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Decoded once, so every hue change starts from the unaltered frame and shifts do not pile
        // up.
        final Bitmap icon = BitmapFactory.decodeResource(getResources(),
                pics[GridView_Activity.Choser]);
        simpleSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                // Progress is taken as an angle in radians. 0 leaves colours unchanged, and 3
                // turns the hue almost half a circle (cos 3 is about -0.99). Each call allocates a
                // new bitmap, so three are made per change.
                Front_Ground.setImageBitmap(changeBitmapHue(icon, i));
                Front_Ground2.setImageBitmap(changeBitmapHue(icon, i));
                Front_Ground3.setImageBitmap(changeBitmapHue(icon, i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Cuts the mask out of the photo and shows the blurred result as a dimmed background. The mask
     * shares the Choser index with the frame. Both images are scaled to width x height first so
     * that they line up pixel for pixel at the origin.
     */
    public void maskBackground() {
        Bitmap b = BitmapFactory.decodeResource(getResources(),
                Masks[GridView_Activity.Choser]);
        Bitmap newBitmap = Bitmap.createScaledBitmap(b, width, height, true);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Orignal = Bitmap.createScaledBitmap(Orignal, width, height, true);

        Canvas mCanvas = new Canvas(resultBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // XOR keeps a pixel only where exactly one of photo and mask is opaque. Where the mask is
        // transparent the photo stays, where both are opaque the pixel is cleared, and where only
        // the mask is opaque the mask shows.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        mCanvas.drawBitmap(Orignal, 0, 0, null);
        mCanvas.drawBitmap(newBitmap, 0, 0, mPaint);

        mPaint.setXfermode(null);

        // The blurred cut-out shows at 70% opacity. onEdit sets the same 0.7, and the filler click
        // restores 1.
        Main_Background.setImageBitmap(blur(resultBitmap));
        Main_Background.setAlpha(0.7F);


    }

    /**
     * Wraps bitmap in a new sticker, adds it full size to Sticker_Container and to mViews, and
     * makes it the current edit target. The stickerView field now points at this sticker, and that
     * field is what onDeleteClick and onActivityResult later remove.
     */
    private void addStickerView(Bitmap bitmap) {
        stickerView = new StickerViewStickers(this);
        stickerView.setImageBit(bitmap);
        Sticker_Value = 1;

        stickerView.setOperationListener(new StickerViewStickers.OperationListener() {
            @Override
            public void onDeleteClick() {

                // Uses the stickerView field, not a parameter, so it removes whichever sticker the
                // field holds when delete is tapped.
                mViews.remove(stickerView);
                Sticker_Container.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerViewStickers stickerView) {
                // Inside this method stickerView is the parameter, the sticker being edited.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);

                    // Moves the sticker to the end of mViews unless it is already last. For
                    // example, [a, b, c] with a edited becomes [b, c, a]. Returning early here
                    // also skips the current-view switch below.
                    int index = mViews.indexOf(stickerView);
                    if (index == mViews.size() - 1) {
                        return;
                    }
                    StickerViewStickers sticker = (StickerViewStickers) mViews.remove(index);
                    mViews.add(mViews.size(), sticker);


                }
                // mCurrentView was set by setCurrentEdit when the sticker was added, so it is not
                // null here. Dimming the background and showing opacityFiller lets a tap on the
                // filler end editing.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                Main_Background.setAlpha(0.7F);
                opacityFiller.setVisibility(View.VISIBLE);


            }

            @Override
            public void onTop(StickerViewStickers stickerView) {
                // Reorders only mViews, so onTop(a) turns [a, b, c] into [b, c, a]. The child
                // order in Sticker_Container is not changed here.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerViewStickers sticker = (StickerViewStickers) mViews.remove(position);
                mViews.add(mViews.size(), sticker);

            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Sticker_Container.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }


    /**
     * Clears the edit flag on the previous current sticker and text view before marking the new
     * one, so the old sticker stops showing edit state.
     */
    private void setCurrentEdit(StickerViewStickers stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);

    }


    /**
     * Returns null for null input. The output starts as a copy of the input with the same size.
     * U8_4 matches the ARGB_8888 bitmap that maskBackground builds.
     */
    public Bitmap blur(Bitmap image) {
        if (null == image) return null;


        Bitmap outputBitmap = Bitmap.createBitmap(image);
        // Each call creates a new RenderScript context and destroys it at the end, after the
        // result has been copied back.
        final RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        // forEach writes the blurred pixels into tmpOut, and copyTo moves them into outputBitmap.
        // That copy must happen before destroy.
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();

        return outputBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1241 is the request code used by the BasicEditor button. Unless Basic_Editor was
        // cancelled, the current sticker is replaced by one built from the file that
        // Basic_Editor.strOrg names under Temporary/ on external storage.
        if (requestCode == 1241) {
            String path = Basic_Editor.strOrg;
            if (resultCode == RESULT_OK && !"null".equals(path)) {

                // The decoded bitmap becomes the new Orignal, but maskBackground is not run again,
                // so the background keeps the earlier photo.
                Orignal = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "/Temporary/" + path).getAbsolutePath());
                // The old sticker leaves both mViews and the container before addStickerView adds
                // the new one and makes it current.
                mViews.remove(stickerView);
                Sticker_Container.removeView(stickerView);
                addStickerView(Orignal);

            }
        }
    }

    /**
     * Opens a full-screen, transparent, title-less picker that touches outside do not dismiss.
     * Post 12 selects overlays and any other value selects frames; Post is also passed on to
     * CustomArrayAdapter1.
     */
    public void showAlertbox(int Post) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.stickers_xml1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        gridView = dialog.findViewById(R.id.gridView1);
        if (Post == 12) {

            adapter = new CustomArrayAdapter1(this, overlayCells, Post);
            gridView.setAdapter(adapter);
        } else {
            adapter = new CustomArrayAdapter1(this, frameCells, Post);
            gridView.setAdapter(adapter);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // Position 0 clears the choice: for overlays it hides OverLayer and the opacity
                // panel, and for frames it hides FramesImage. Other positions index
                // CustomArrayAdapter1.overlays or .frames, so those arrays must have at least as
                // many entries as the cell arrays.
                if (Post == 12) {
                    if (position == 0) {
                        AlphaContainer.setVisibility(View.GONE);
                        OverLayer.setVisibility(View.GONE);
                    } else {
                        AlphaContainer.setVisibility(View.VISIBLE);
                        OverLayer.setVisibility(View.VISIBLE);
                        OverLayer.setBackgroundResource(CustomArrayAdapter1.overlays[position]);

                    }
                } else {
                    if (position == 0) {
                        FramesImage.setVisibility(View.GONE);
                    } else {
                        FramesImage.setVisibility(View.VISIBLE);
                        FramesImage.setBackgroundResource(CustomArrayAdapter1.frames[position]);

                    }
                }

                // Any pick closes the dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns a new bitmap of the same size and config as bmp, with its hue rotated by hue
     * radians. The rotation matrix is weighted by lumR, lumG and lumB for red, green and blue.
     */
    public Bitmap changeBitmapHue(Bitmap bmp, float hue) {
        float cosVal = (float) Math.cos(hue);
        float sinVal = (float) Math.sin(hue);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // With hue 0, cos is 1 and sin is 0. The red row then reduces to 1, 0, 0, and likewise
        // every colour row to the identity. The fourth row passes alpha through unchanged.
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0f, 0f, 0f, 1f, 0f,
                        0f, 0f, 0f, 0f, 1f};

        ColorMatrix cm = new ColorMatrix(mat);

        // Drawing through a paint that carries the colour filter applies the matrix to every pixel
        // of bmp as it goes into ret. bmp itself is not changed.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(ret);

        RectF rect = new RectF();
        rect.set(0, 0, bmp.getWidth(), bmp.getHeight());

        Paint paint = new Paint();


        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, null, rect, paint);
        return ret;
    }

    /**
     * Saves what Image_Container currently shows as a PNG named "Three D<millis>.png" in the "Face
     * Mask Editor" folder of external storage, and keeps that name in the static str. One second
     * later an ad is shown. When the ad closes or fails to appear, FilterActivity starts and this
     * screen finishes. On any exception the user is told and the screen stays open.
     */
    public void save_image() {

        // The cache must be enabled before getDrawingCache so that a snapshot of the container's
        // current contents is built.
        Image_Container.setDrawingCacheEnabled(true);
        Calendar calendar = Calendar.getInstance();

        savedBitmap = Image_Container.getDrawingCache();
        try {
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory() + "/Face Mask Editor");


            if (!sdCardDirectory.exists())

            {
                sdCardDirectory.mkdirs();
            }

            str = "Three D" + calendar.getTimeInMillis() + ".png";
            File saveFile = new File(sdCardDirectory.getAbsolutePath() + "/" + str);
            Log.e("path...", "" + saveFile.getAbsolutePath());
            // try-with-resources closes the stream after compress. PNG is lossless, so the quality
            // value 100 has no effect.
            try (FileOutputStream out = new FileOutputStream(saveFile)) {
                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            // Asks the media scanner to index the new file so that it appears in gallery apps. The
            // callback only logs.
            MediaScannerConnection.scanFile(ThreeD_Class.this,
                    new String[]{saveFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // Disabled only after compress has written out the cached bitmap.
            Image_Container.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Please Wait ...", Toast.LENGTH_SHORT).show();

            // saveFile is captured by the listeners below, so its path reaches FilterActivity
            // under the extra "name".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    startAppAd.showAd(new AdDisplayListener() {


                        @Override
                        public void adClicked(Ad arg0) {

                        }

                        @Override
                        public void adHidden(Ad arg0) {
                            // Closing the ad and failing to show it lead to the same handoff, so
                            // the flow continues either way.
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("name", saveFile.getAbsolutePath());
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void adNotDisplayed(Ad arg0) {
                            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
                            intent.putExtra("name", saveFile.getAbsolutePath());
                            startActivity(intent);
                            finish();

                        }

                        @Override
                        public void adDisplayed(Ad arg0) {

                        }


                    });

                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The cache is turned off here too, because the success path that disables it was
            // skipped.
            Image_Container.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
