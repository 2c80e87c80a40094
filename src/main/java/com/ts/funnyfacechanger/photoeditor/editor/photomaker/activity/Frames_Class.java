/*
 * Loads a photo from external storage and lets the user adjust it with a filter screen, a
 * saturation slider and a brightness slider, lay a frame over it and place stickers on it, then
 * saves the composed container as a PNG. Click handlers show and hide panels and record each
 * choice in the static flags filter, satu and bright. The undo buttons and onActivityResult read
 * these flags to decide whether the filtered, saturated or original bitmap is shown. The photo,
 * the frame overlay and the stickers are all children of main_Image_Container, so save_image
 * captures them together from its drawing cache. The sticker and frame pickers share one dialog
 * layout, whose grid is filled by ImageAdapter or ImageAdapter1 from the resource arrays.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class Frames_Class extends AppCompatActivity {

    /**
     * Holds the photo view, the frame overlay and every sticker view; its size is set in onCreate
     * and its drawing cache is what gets saved.
     */
    RelativeLayout main_Image_Container;
    /**
     * Sticker category bar; the stickers button shows it and it is hidden again once a sticker is
     * picked from the dialog.
     */
    HorizontalScrollView Stickers_Main_Layout;
    /**
     * Sticker sets 2 to 5 for showAlertbox and addStickerView; the grid position picked in the
     * dialog indexes straight into the matching array, so both methods must map each type number
     * to the same array.
     */
    static Integer[] emojis = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3
    };


    static Integer[] flowers = {
            R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3
    };

    static Integer[] loves = {
            R.drawable.love_1, R.drawable.love_2, R.drawable.love_3
    };


    static Integer[] HoloGrams = {
            R.drawable.hologram_1, R.drawable.hologram_2, R.drawable.hologram_3
    };
    GridView grid;
    /**
     * Stickers in the order they were added; onTop and onEdit move a sticker to the end, and a
     * delete removes it.
     */
    private ArrayList<View> mViews;
    Button next;
    static String str;
    /**
     * Drawing-cache bitmap of the container, captured in save_image and compressed to the output
     * file.
     */
    Bitmap savedBitmap;

    /**
     * Set to 1 after the picture file has been written.
     */
    static int SavedPicValue;
    /**
     * Sticker currently in edit mode; the opacity slider and a tap on the photo act on it. It is
     * null until the first sticker is added.
     */
    private StickerViewStickers mCurrentView;
    private BubbleTextView mCurrentEditTextView;
    /**
     * Becomes 1 once a sticker has been added, which lets a tap on the photo take the current
     * sticker out of edit mode.
     */
    int choserSticker;

    // brightness, saturation
    LinearLayout sub_menu_Panel;
    /**
     * Result of the filter screen, decoded in onActivityResult; the saturation slider works on it
     * instead of the original when filter is 1.
     */
    static Bitmap bitmapFiltered;


    LinearLayout keepOrignalSat_ProcedeSaturation;
    LinearLayout keepOrignalSat_ProcedeBrightness;
    LinearLayout keepOrignal_ProcedeFilter;
    /**
     * Frame overlay; showAlertbox1 sets its background and visibility.
     */
    ImageView photoEditor_Image;
    /**
     * Shows the photo being edited; brightness is applied as a colour filter on this view.
     */
    ImageView photoEditor_Image1;
    Button filters, keepOrignal, procedeFilter, procedeSaturation, keepOrignalSat, keepOrignalBri, procedeBrightness, saturation, brightness, stickers, frames;
    Button doodles, emojies, flower, Love, hologram;
    /**
     * Full path of the photo being edited, handed to FilterActivity.
     */
    static String imagePath;
    /**
     * Sticker set chosen from the bar: 1 doodles, 2 emojis, 3 flowers, 4 loves, 5 holograms.
     */
    int StickerValueChoser;
    /**
     * Opacity slider panel, shown together with okKro whenever a sticker is added and hidden when
     * okKro is pressed.
     */
    LinearLayout opacityBar;
    Button okKro;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 40) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.frames_class);

        // Must exist before any sticker is added, because addStickerView and its listeners read
        // and reorder this list.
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
        frames = findViewById(R.id.frames);

        next = findViewById(R.id.next);
        doodles = findViewById(R.id.doodle);
        emojies = findViewById(R.id.emojies);
        flower = findViewById(R.id.flower);
        Love = findViewById(R.id.Love);
        hologram = findViewById(R.id.hologram);

        opacityBar = findViewById(R.id.opacityBar);

        // getRealSize gives the full screen size including system bars. Where the method is
        // missing, the NoSuchMethodError falls back to getSize, which leaves out decorations.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError err) {
            display.getSize(size);
        }

        int width = size.x;
        int height = size.y;
        Toast.makeText(this, "Pinch To Zoom In or Zoom Out", Toast.LENGTH_LONG).show();


        // The container takes the full width and the height divided by 1.3, anchored to the top.
        // For a 1080 by 1920 screen that is 1080 by 1476, since 1920 / 1.3 = 1476.9 is truncated
        // by the int cast.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (height / 1.3));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);


        main_Image_Container.setLayoutParams(params);

        // The photo is read from the Photo Editor folder under the name EraserActivity keeps in
        // its static str. save_image later writes to this same path, so the saved result replaces
        // this file.
        String fileName = Environment.getExternalStorageDirectory() + "/Photo Editor/" + EraserActivity.str;
        imagePath = fileName;
        File imgFile = new File(fileName);
        // Orignal keeps the unedited decode; each undo button can fall back to it.
        Orignal = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        // The static flags outlive the activity, so they are reset here; otherwise a previous
        // photo's choices would select stale bitmaps.
        filter = satu = bright = 0;
        photoEditor_Image1.setImageBitmap(Orignal);


        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1240 is matched in onActivityResult; the path tells FilterActivity
                // which image to work on, and module 1 is passed as an extra.
                Intent filter = new Intent(Frames_Class.this, FilterActivity.class);
                filter.putExtra("name", imagePath);
                filter.putExtra("module", 1);
                startActivityForResult(filter, 1240);
            }
        });

        saturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the saturation panel hides the main menu until the user accepts or
                // declines.
                keepOrignalSat_ProcedeSaturation.setVisibility(View.VISIBLE);
                sub_menu_Panel.setVisibility(View.GONE);

            }
        });

        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                keepOrignalSat_ProcedeBrightness.setVisibility(View.VISIBLE);
                sub_menu_Panel.setVisibility(View.GONE);

            }
        });

        procedeBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting keeps the colour filter on the view; only the flag and the panels
                // change.
                bright = 1;
                keepOrignalSat_ProcedeBrightness.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });

        keepOrignalBri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keepOrignalSat_ProcedeBrightness.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
                bright = 2;
                // Declining removes the brightness colour filter and shows the newest accepted
                // bitmap: the filtered one if the filter was accepted, else the saturated one if
                // saturation was accepted, else the original.
                photoEditor_Image1.clearColorFilter();
                if (filter == 1) {
                    photoEditor_Image1.setImageBitmap(bitmapFiltered);
                } else {
                    if (satu == 1) {
                        photoEditor_Image1.setImageBitmap(bitmapSaturated);
                    } else {
                        photoEditor_Image1.setImageBitmap(Orignal);
                    }
                }
            }
        });

        procedeSaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saturated preview stays on screen, and satu 1 makes later fallbacks use
                // bitmapSaturated.
                satu = 1;
                keepOrignalSat_ProcedeSaturation.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });

        keepOrignalSat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining drops the saturated preview and returns to the filtered bitmap when
                // the filter was accepted, otherwise to the original.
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


        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Stickers_Main_Layout.setVisibility(View.VISIBLE);
            }
        });
        frames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertbox1();
            }
        });

        // On success, saving also leaves this screen; see save_image.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_image();
            }
        });


        // satBar rebuilds the saturated bitmap on every progress change through
        // seekBarChangeListener.
        satBar = findViewById(R.id.satbar);
        satBar.setOnSeekBarChangeListener(seekBarChangeListener);

        sb_value = findViewById(R.id.sb_value);
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // while the progress changes
            @Override
            public void onProgressChanged(SeekBar arg0, int progress,
                                          boolean arg2) {
                // Brightness is applied as a colour filter on the view, so the bitmaps themselves
                // are left unchanged. Declining brightness clears the filter.
                photoEditor_Image1.setColorFilter(setBrightness(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        // Shows the filtered bitmap again and closes the filter choice panel, without changing the
        // filter flag.
        procedeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditor_Image1.setImageBitmap(bitmapFiltered);
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);

            }
        });

        keepOrignal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the original again; the filter flag keeps whatever onActivityResult set.
                photoEditor_Image1.setImageBitmap(Orignal);
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });


        photoEditor_Image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the photo ends editing of the current sticker. Before any sticker exists
                // mCurrentView is null, so the choserSticker check guards the call.
                if (choserSticker == 1) {
                    mCurrentView.setInEdit(false);
                }

            }
        });
        doodles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each category button stores its set number before opening the picker, so
                // addStickerView later indexes the same array the grid showed.
                StickerValueChoser = 1;
                showAlertbox(StickerValueChoser);
            }
        });
        emojies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerValueChoser = 2;
                showAlertbox(StickerValueChoser);
            }
        });
        flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerValueChoser = 3;
                showAlertbox(StickerValueChoser);
            }
        });
        Love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerValueChoser = 4;
                showAlertbox(StickerValueChoser);
            }
        });
        hologram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerValueChoser = 5;
                showAlertbox(StickerValueChoser);
            }
        });

        SeekBar opacity = findViewById(R.id.opacity2);
        okKro = findViewById(R.id.okKro);
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is mapped to an alpha between 0 and 1: 255 gives 1.0, fully opaque, and
                // 128 gives about 0.5. It applies only to the sticker in mCurrentView.
                mCurrentView.setAlpha(progress / 255.0f);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        okKro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms by hiding the slider and its button; the alpha already set stays on the
                // sticker.
                opacityBar.setVisibility(View.GONE);
                okKro.setVisibility(View.GONE);
            }
        });
    }

    /**
     * State flags shared by the click handlers. 1 means the user accepted that edit, 2 means they
     * kept the previous image, and 0 means nothing has been chosen yet. The static bitmaps live for
     * the life of the process; onCreate clears the flags for each new photo.
     */
    static int filter, satu, bright;
    /**
     * Last output of loadBitmapSat, reused by the brightness and filter fallbacks when satu is 1.
     */
    static Bitmap bitmapSaturated;
    SeekBar satBar, sb_value;
    static Bitmap Orignal, bitmapBright;

    /**
     * Listener attached to satBar; each progress change rebuilds the saturated bitmap.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            {
                // loadBitmapSat reads satBar.getProgress() itself, which matches progress here
                // because this listener is attached to satBar.
                loadBitmapSat();
            }
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarChangeListener1 = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the filter request is handled; other request codes leave the screen as it is.
        if (requestCode == 1240) {

            // The filter screen reports its output file name through the static strOrg, not
            // through the result intent.
            String s = FilterActivity.strOrg;
            // A cancelled FilterActivity, or the "null" string from it, marks that no filtered
            // image was produced. The display then falls back to the saturated bitmap if
            // saturation was accepted, otherwise to the original.
            if (resultCode != RESULT_OK || "null".equals(s)) {
                filter = 2;
                if (satu == 1) {
                    photoEditor_Image1.setImageBitmap(bitmapSaturated);
                } else {
                    photoEditor_Image1.setImageBitmap(Orignal);
                }
            } else {
                filter = 1;
                // The filtered file is read from the BackGround Remover folder, not from Photo
                // Editor.
                String fileName = Environment.getExternalStorageDirectory() + "/BackGround Remover/" + s;
                File imgFile = new File(fileName);
                bitmapFiltered = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                photoEditor_Image1.setImageBitmap(bitmapFiltered);

                // Closes the filter choice panel and restores the main menu.
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps a progress value to a colour filter, with 100 as neutral. Above 100 it draws
     * translucent white over the image: 150 gives alpha (50 * 255) / 100 = 127. Below 100 it draws
     * translucent black with SRC_ATOP, which tints only pixels already drawn, so transparent areas
     * stay clear: 40 gives alpha 153. At exactly 100 the alpha is 0 and the image is unchanged.
     * The alpha stays within 0..255 for progress 0..200.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);

        } else {
            int value = (100 - progress) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Builds an explicit intent for this activity, carrying uri as its data, and starts it from
     * the given context.
     */
    public static void startWithUri(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(context, Frames_Class.class);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * Maps satBar progress to a saturation level by dividing by 256: 0 gives greyscale, 128 gives
     * 0.5, and 256 gives 1.0, the unchanged colours. It works on the filtered bitmap when the
     * filter was accepted, otherwise on the original, and then shows the result.
     */
    private void loadBitmapSat() {

        float level = satBar.getProgress() / 256f;
        if (filter == 1) {
            bitmapSaturated = updateSat(bitmapFiltered, level);
        } else {
            bitmapSaturated = updateSat(Orignal, level);
        }
        photoEditor_Image1.setImageBitmap(bitmapSaturated);
    }

    /**
     * Draws src once onto a new ARGB_8888 bitmap of the same size through a saturation colour
     * matrix. src itself is not changed, and each call allocates a fresh bitmap.
     */
    private Bitmap updateSat(Bitmap src, float sat) {
        Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();

        matrix.setSaturation(sat);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        c.drawBitmap(src, 0, 0, paint);

        return b;
    }


    /**
     * Opens a white, untitled picker dialog that touches outside it do not close. Picking an item
     * adds that sticker and hides the category bar as well as the dialog.
     */
    public void showAlertbox(int stickerType) {
        final Dialog dialog = new Dialog(Frames_Class.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dilog1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.WHITE));
        // grid is reassigned for each dialog, so it refers to the dialog opened last.
        grid = dialog.findViewById(R.id.grid);

        // stickerType selects the sticker set, from 1 to 5. Any other value leaves the grid without
        // an adapter.
        if (stickerType == 1) {
            grid.setAdapter(new ImageAdapter(Frames_Class.this, doodle));
        }

        if (stickerType == 2) {
            grid.setAdapter(new ImageAdapter(Frames_Class.this, emojis));
        }
        if (stickerType == 3) {
            grid.setAdapter(new ImageAdapter(Frames_Class.this, flowers));
        }
        if (stickerType == 4) {
            grid.setAdapter(new ImageAdapter(Frames_Class.this, loves));
        }
        if (stickerType == 5) {
            grid.setAdapter(new ImageAdapter(Frames_Class.this, HoloGrams));
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // position indexes the sticker array that StickerValueChoser selects.
                addStickerView(position);

                dialog.dismiss();
                Stickers_Main_Layout.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }


    /**
     * Frame picker built on the same dialog layout as the sticker picker and filled from Frames.
     */
    public void showAlertbox1() {
        final Dialog dialog = new Dialog(Frames_Class.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dilog1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.WHITE));
        grid = dialog.findViewById(R.id.grid);
        grid.setAdapter(new ImageAdapter1(Frames_Class.this, Frames));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Entry 0 of Frames removes the frame by hiding the overlay view. Any other entry
                // becomes that view's background, drawn over the photo inside the container.
                if (position == 0) {
                    photoEditor_Image.setVisibility(View.GONE);
                } else {
                    photoEditor_Image.setVisibility(View.VISIBLE);
                    photoEditor_Image.setBackgroundResource(Frames[position]);
                }
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * The grid position must index the same array the dialog showed. That holds as long
     * as StickerValueChoser is not changed between showAlertbox and this call. With a value
     * outside 1..5, no image is set.
     */
    private void addStickerView(int position) {
        // Each pick creates a new view, so picking the same item twice adds two stickers.
        final StickerViewStickers stickerView = new StickerViewStickers(Frames_Class.this);
        if (StickerValueChoser == 1) {
            stickerView.setImageResource(doodle[position]);
        }
        if (StickerValueChoser == 2) {
            stickerView.setImageResource(emojis[position]);
        }
        if (StickerValueChoser == 3) {
            stickerView.setImageResource(flowers[position]);
        }
        if (StickerValueChoser == 4) {
            stickerView.setImageResource(loves[position]);
        }
        if (StickerValueChoser == 5) {
            stickerView.setImageResource(HoloGrams[position]);
        }
        // Each new sticker reopens the opacity slider so its alpha can be set at once.
        opacityBar.setVisibility(View.VISIBLE);
        okKro.setVisibility(View.VISIBLE);
        choserSticker = 1;

        stickerView.setOperationListener(new StickerViewStickers.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removed from both the list and the container, so neither keeps a reference to
                // the deleted sticker.
                mViews.remove(stickerView);
                main_Image_Container.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerViewStickers stickerViewdata) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);

                    // Inside this branch, a sticker already last in mViews returns early and is
                    // not made current; any other sticker is moved to the end first.
                    int location = mViews.indexOf(stickerViewdata);
                    if (location == mViews.size() - 1) {
                        return;
                    }
                    StickerViewStickers sticker = (StickerViewStickers) mViews.remove(location);
                    mViews.add(mViews.size(), sticker);
                }
                // The previous sticker leaves edit mode before the tapped one enters it, so only
                // one shows its edit controls.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerViewdata;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerViewStickers stickerViewdata) {
                // Moves the sticker to the end of mViews; a sticker that is already last is left
                // where it is.
                int location = mViews.indexOf(stickerViewdata);
                if (location == mViews.size() - 1) {
                    return;
                }

                StickerViewStickers sticker = (StickerViewStickers) mViews.remove(location);
                mViews.add(mViews.size(), sticker);
            }
        });

        // Each sticker fills the whole container, so it can be placed anywhere over the photo and
        // is part of the saved capture.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        main_Image_Container.addView(stickerView, params);
        mViews.add(stickerView);
        // Makes the new sticker the one in edit mode.
        setCurrentEdit(stickerView);
    }

    /**
     * Takes the previous sticker and the text bubble out of edit mode, then puts the given sticker
     * into it; either previous reference may be null.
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


    public void save_image() {
        // The drawing cache must be enabled before getDrawingCache returns a bitmap of the
        // container with the photo, frame and stickers as shown.
        main_Image_Container.setDrawingCacheEnabled(true);
        Calendar c = Calendar.getInstance();
        savedBitmap = main_Image_Container.getDrawingCache();
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/Photo Editor");
            // Creates the folder if it is absent; mkdirs also builds any missing parent folders.
            if (!root.exists()) {
                root.mkdirs();
            }
            str = EraserActivity.str;
            File pictureFile = new File(root.getAbsolutePath() + "/" + str);
            Log.e("path...", pictureFile.getAbsolutePath() + "");

            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // stream even when compress throws.
            try (FileOutputStream outputStream = new FileOutputStream(pictureFile)) {
                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }

            // Asks the media scanner to index the new file so gallery apps can list it; the
            // callback only logs the result.
            MediaScannerConnection.scanFile(this,
                    new String[]{pictureFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

            // Turned off only after compress has finished reading savedBitmap.
            main_Image_Container.setDrawingCacheEnabled(false);

            // Reached only after the file has been written, since any exception above jumps to the
            // catch. After a failure there the user is told and stays on this screen.
            SavedPicValue = 1;

            Toast.makeText(this, "Please Wait ...", Toast.LENGTH_SHORT).show();
            // After a 500 ms delay, opens MyWork and closes this screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent nextScreen = new Intent(getApplicationContext(), MyWork.class);
                    startActivity(nextScreen);
                    finish();
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
            // The cache is turned off on this failure path as well as on the success path.
            main_Image_Container.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sticker set 1; unlike the other sets, this array belongs to each instance.
     */
    Integer[] doodle = {
            R.drawable.doodle_1, R.drawable.doodle_2, R.drawable.doodle_3
    };


    /**
     * Frame choices for showAlertbox1; index 0 is the no-frame entry.
     */
    static Integer[] Frames = {
            R.drawable.can, R.drawable.frame_a, R.drawable.frame_b, R.drawable.frame_c
    };


    /**
     * Views of one grid cell, kept in the cell's tag so a recycled cell skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }


    /**
     * Grid adapter for frames, with the same behaviour as ImageAdapter: it shows each drawable id
     * in Value and reports the position as the item id.
     */
    public static class ImageAdapter1 extends BaseAdapter {

        private LayoutInflater inflater;
        Context c;
        Integer[] Value;

        ImageAdapter1(Context context, Integer[] value) {
            inflater = LayoutInflater.from(context);
            c = context;
            Value = value;

        }

        @Override
        public int getCount() {
            // One cell per drawable id; an empty array gives an empty grid.
            return Value.length;
        }

        @Override
        public Object getItem(int position) {
            // The pickers read only the clicked position, so no item object is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            final ViewHolder holder;
            // A new cell is inflated only when the grid has none to recycle.
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = rowView.findViewById(R.id.image);
                holder.progressBar = rowView.findViewById(R.id.progress);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Picasso loads the resource id into the cell and shows a placeholder meanwhile; fit
            // scales the image to the ImageView's size. On success the progress bar is hidden, and
            // on error the image is hidden and the progress bar shown.
            Picasso.with(c)
                    .load(Value[position])
                    .placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_foreground) // will be displayed if an error occurs
                    .fit()
                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }
                    });
            return rowView;
        }
    }


    /**
     * Grid adapter for the sticker picker; each cell shows one drawable from Value.
     */
    public static class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        Context c;
        Integer[] Value;

        ImageAdapter(Context context, Integer[] value) {
            inflater = LayoutInflater.from(context);
            c = context;
            Value = value;

        }

        @Override
        public int getCount() {
            return Value.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            final ViewHolder holder;
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = rowView.findViewById(R.id.image);
                holder.progressBar = rowView.findViewById(R.id.progress);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Same loading and visibility rules as in ImageAdapter1.
            Picasso.with(c)
                    .load(Value[position])
                    .placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_foreground) // will be displayed if an error occurs
                    .fit()
                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }
                    });
            return rowView;
        }
    }

}
