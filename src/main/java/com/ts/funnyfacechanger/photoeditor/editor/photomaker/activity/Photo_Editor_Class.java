/*
 * Lets the user edit one photo and save the result as a PNG. onCreate loads the photo from
 * MyWork.f or from the intent URI and shows it in photoEditor_Image1. It also wires buttons that
 * open keep-or-proceed panels for brightness and saturation, start FilterActivity for a filter,
 * open sticker and frame pickers, and save. The static bitmaps Orignal, bitmapFiltered and
 * bitmapSaturated, with the flags bright, satu and filter, are the shared state; declining a step
 * shows the most recent bitmap that was kept. Stickers are StickerViewStickers added over the
 * photo in main_Image_Container and tracked in mViews, and save_image writes that whole container
 * before opening MyWorkOthers.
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
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class Photo_Editor_Class extends AppCompatActivity
{
    /**
     * photoEditor_Image1 shows the photo being edited. photoEditor_Image is the frame layer:
     * showAlertbox1 sets its background to a Frames drawable, or hides it when the first frame is
     * picked.
     */
    ImageView photoEditor_Image,photoEditor_Image1;
    /**
     * Orignal is the loaded photo, bitmapSaturated is the last output of updateSat, and
     * bitmapFiltered is decoded from the file FilterActivity produced. The makeMaskImage methods
     * replace Orignal with a copy scaled to their mask's size, which changes what every later
     * fallback shows.
     */
    static Bitmap Orignal,bitmapSaturated,bitmapBright,bitmapFiltered;
    /**
     * Holds the container's drawing cache captured by save_image; it is the bitmap compressed to
     * the PNG file.
     */
    Bitmap savedBitmap;
    /**
     * Stage flags: 1 means the step was applied, 2 means the user chose to keep the original. The
     * fallback chains below check filter before satu. onCreate clears them for each new photo.
     */
    static int bright,satu,filter;
    /**
     * Set to 1 by addStickerView; from then on a tap on the photo takes mCurrentView out of edit
     * mode.
     */
    int choserSticker;
    /**
     * The sticker set chosen last, 1 to 5. addStickerView reads it to pick which array the tapped
     * grid position indexes, so it must still match the set the open dialog was built from.
     */
    int StickerValueChoser;
    HorizontalScrollView Stickers_Main_Layout;
    Button saturation,brightness,filters,okKro;
    RelativeLayout main_Image_Container;
    GridView grid;
    Button procedeFilter,keepOrignal,keepOrignalSat,keepOrignalBri,procedeBrightness,procedeSaturation;
    SeekBar satBar,sb_value;
    /**
     * imagePath is handed to FilterActivity as the "name" extra; str holds the file name of the
     * most recent saved PNG.
     */
    static String imagePath,str;
    Button stickers,next,doodles,emojies,flower,Love,hologram,frames;
    /**
     * The keep-or-proceed panels and the opacity panel are shown in place of sub_menu_Panel and
     * swapped back when a choice is made.
     */
    LinearLayout sub_menu_Panel,keepOrignalSat_ProcedeSaturation,keepOrignalSat_ProcedeBrightness,keepOrignal_ProcedeFilter,opacityBar;
    /**
     * Stickers in stacking order, with the last entry treated as the top. onTop and onEdit move an
     * entry to the end; only this list is reordered, not the container's children.
     */
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode; the opacity seek bar and the photo tap act on it, and
     * setCurrentEdit switches it.
     */
    private StickerViewStickers mCurrentView;
    private BubbleTextView mCurrentEditTextView;

    /**
     * An array index here equals the grid position, because both the adapter and
     * addStickerView use the same array. An empty array gives a grid with no cells.
     */
    static Integer[] emojis={
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3
    };

    /**
     * Sticker set 3, used by showAlertbox and addStickerView with the same index.
     */
    static Integer[] flowers={
            R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3
    };

    /**
     * Sticker set 4.
     */
    static Integer[] loves={
            R.drawable.love_1, R.drawable.love_2, R.drawable.love_3
    };

    /**
     * Sticker set 5.
     */
    static Integer[] HoloGrams={
            R.drawable.hologram_1, R.drawable.hologram_2, R.drawable.hologram_3
    };

    /**
     * Frame choices for showAlertbox1. Position 0 removes the frame layer instead of using its
     * drawable as a background; positions 1 to 3 become the frame.
     */
    static Integer[] Frames={
            R.drawable.can, R.drawable.frame_a, R.drawable.frame_b, R.drawable.frame_c
    };

    /**
     * The URI is carried as the intent data and read in onCreate unless MyWork.colorSplash is 1,
     * so a flag left by MyWork's Edit is cleared here.
     */
    public static void startWithUri(@NonNull Context context, @NonNull Uri uri)
    {
        MyWork.colorSplash = 0;
        Intent intent = new Intent(context, Photo_Editor_Class.class);
        // The URI's path becomes imagePath, and the content resolver reads the bitmap from the
        // full URI in onCreate.
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The full-screen window flag is set only below Android P (API 28).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.photo_editor_class);

        mViews=new ArrayList<>();
        main_Image_Container=findViewById(R.id.main_image_Container);
        photoEditor_Image1=findViewById(R.id.photoEditor_Image1);
        photoEditor_Image=findViewById(R.id.photoEditor_Image);
        Stickers_Main_Layout=findViewById(R.id.Stickers_Main_Layout);
        sub_menu_Panel=findViewById(R.id.sub_menu_Panel);
        keepOrignalSat_ProcedeSaturation=findViewById(R.id.keepOrignalSat_ProcedeSaturation);
        keepOrignalSat_ProcedeBrightness=findViewById(R.id.keepOrignalSat_ProcedeBrightness);
        keepOrignal_ProcedeFilter=findViewById(R.id.keepOrignal_ProcedeFilter);
        filters=findViewById(R.id.filters);
        keepOrignal=findViewById(R.id.keepOrignal);
        procedeFilter=findViewById(R.id.procedeFilter);
        procedeSaturation=findViewById(R.id.procedeSaturation);
        keepOrignalSat=findViewById(R.id.keepOrignalSat);
        keepOrignalBri=findViewById(R.id.keepOrignalBri);
        procedeBrightness=findViewById(R.id.procedeBrightness);
        saturation=findViewById(R.id.saturation);
        brightness=findViewById(R.id.brightness);
        stickers=findViewById(R.id.stickers);
        next=findViewById(R.id.next);
        doodles=findViewById(R.id.doodle);
        emojies=findViewById(R.id.emojies);
        flower=findViewById(R.id.flower);
        Love=findViewById(R.id.Love);
        hologram=findViewById(R.id.hologram);
        frames=findViewById(R.id.frames);
        opacityBar=findViewById(R.id.opacityBar);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bars. The NoSuchMethodError fallback covers platforms
        // older than API 17, where only getSize exists.
        try
        {
            display.getRealSize(size);
        }catch (NoSuchMethodError err)
        {
            display.getSize(size);
        }
        int width = size.x;
        int height = size.y;
        // The photo area takes the full width and screen height divided by 1.3, truncated. For
        // example, a screen 1920 px tall gives 1920 / 1.3 = 1476.9, so 1476 px, pinned to the top.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, (int) (height/1.3));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        main_Image_Container.setLayoutParams(params1);

        // When colorSplash is 1 the photo is read from MyWork.f, otherwise from the URI passed in
        // by startWithUri. If reading the URI throws, the screen ends with a message.
        if(MyWork.colorSplash==1)
        {
            // BitmapFactory.decodeFile reads the file at full resolution and returns null if it
            // cannot decode it.
            imagePath=MyWork.f.getAbsolutePath();
            Orignal=BitmapFactory.decodeFile(imagePath);
        }else
        {
            // This branch needs intent data, so the activity must be started through startWithUri
            // or with a URI set.
            imagePath=getIntent().getData().getPath();
            try
            {
                Orignal= MediaStore.Images.Media.getBitmap(getContentResolver(),getIntent().getData());
            } catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        // The flags are static, so they are cleared here for each new photo; otherwise choices
        // made on a previous photo would steer the fallback chains.
        bright=satu=filter=0;
        photoEditor_Image1.setImageBitmap(Orignal);


        // Starts FilterActivity with the photo path and module 1. Its answer comes back in
        // onActivityResult under the same request code, 1240.
        filters.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent=new Intent(Photo_Editor_Class.this, FilterActivity.class);
                intent.putExtra("name",imagePath);
                intent.putExtra("module",1);
                startActivityForResult(intent,1240);
            }
        });

        // Only shows the saturation panel; the bitmap itself changes through satBar's listener.
        saturation.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                keepOrignalSat_ProcedeSaturation.setVisibility(View.VISIBLE);
                sub_menu_Panel.setVisibility(View.GONE);
            }
        });

        // Only shows the brightness panel; the change itself comes from sb_value's color filter.
        brightness.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                keepOrignalSat_ProcedeBrightness.setVisibility(View.VISIBLE);
                sub_menu_Panel.setVisibility(View.GONE);
            }
        });

        procedeBrightness.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Keeps whatever color filter sb_value last put on the ImageView.
                bright=1;
                keepOrignalSat_ProcedeBrightness.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });
        keepOrignalBri.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                keepOrignalSat_ProcedeBrightness.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
                bright=2;
                // Removing the color filter undoes brightness, then the latest kept bitmap is
                // shown. Because filter is checked first, the filtered bitmap is shown when filter
                // is 1 even if satu is also 1.
                photoEditor_Image1.clearColorFilter();

                if(filter==1)
                {
                    photoEditor_Image1.setImageBitmap(bitmapFiltered);
                }
                else if(satu==1)
                {
                    photoEditor_Image1.setImageBitmap(bitmapSaturated);
                }
                else
                {
                    photoEditor_Image1.setImageBitmap(Orignal);
                }
            }
        });

        procedeSaturation.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Keeps bitmapSaturated, which loadBitmapSat has already put on screen.
                satu=1;
                keepOrignalSat_ProcedeSaturation.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });
        keepOrignalSat.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Declining saturation shows the filtered or original bitmap; it leaves any
                // brightness color filter in place.
                satu=2;
                keepOrignalSat_ProcedeSaturation.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);

                if(filter==1)
                {
                    photoEditor_Image1.setImageBitmap(bitmapFiltered);
                }
                else
                {
                    photoEditor_Image1.setImageBitmap(Orignal);
                }
            }
        });

        stickers.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The sticker category row stays visible until a sticker is picked in
                // showAlertbox.
                Stickers_Main_Layout.setVisibility(View.VISIBLE);
            }
        });
        frames.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showAlertbox1();
            }
        });
        next.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                save_image();
            }
        });

        satBar=findViewById(R.id.satbar);
        // Each progress change rebuilds a full-size bitmap through loadBitmapSat.
        satBar.setOnSeekBarChangeListener(seekBarChangeListener);

        sb_value=findViewById(R.id.sb_value);
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onStartTrackingTouch(SeekBar seekBar){
            }
            public void onStopTrackingTouch(SeekBar seekBar){
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Brightness is applied as a color filter on the ImageView, not baked into a
                // bitmap, so moving the bar never changes Orignal, bitmapSaturated or
                // bitmapFiltered. Declining brightness clears the filter.
                photoEditor_Image1.setColorFilter(setBrightness(progress));
            }

        });

        // procedeFilter and keepOrignal only swap the displayed bitmap and the panels; neither
        // changes the filter flag.
        procedeFilter.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                photoEditor_Image1.setImageBitmap(bitmapFiltered);
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });
        keepOrignal.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                photoEditor_Image1.setImageBitmap(Orignal);
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        });

        // Ends the current sticker's edit mode so its handles disappear, but only once a sticker
        // has been added.
        photoEditor_Image1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(choserSticker==1)
                    mCurrentView.setInEdit(false);
            }
        });

        doodles.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The values 1 to 5 set by these buttons are read both by showAlertbox to fill the
                // grid and by addStickerView to index the same array.
                StickerValueChoser=1;
                showAlertbox(StickerValueChoser);
            }
        });
        emojies.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                StickerValueChoser=2;
                showAlertbox(StickerValueChoser);
            }
        });
        flower.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                StickerValueChoser=3;
                showAlertbox(StickerValueChoser);
            }
        });
        Love.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                StickerValueChoser=4;
                showAlertbox(StickerValueChoser);
            }
        });
        hologram.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                StickerValueChoser=5;
                showAlertbox(StickerValueChoser);
            }
        });
        // Sets the current sticker's alpha to progress / 255. For example, 255 gives 1.0 (fully
        // opaque) and 128 gives about 0.5.
        SeekBar seekBar2= findViewById(R.id.opacity2);
        okKro=findViewById(R.id.okKro);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

                mCurrentView.setAlpha(progress / 255.0f);
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        // Hides the opacity controls; addStickerView shows them again for each new sticker.
        okKro.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                opacityBar.setVisibility(View.GONE);
                okKro.setVisibility(View.GONE);
            }
        });
    }
    /**
     * A cancelled FilterActivity, or the marker "null" in the static FilterActivity.strOrg, means no
     * filter was chosen. Any other value is taken as a file name under the folder used below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1240)
        {
            // The chosen file name is read from the static FilterActivity.strOrg, not from the
            // result intent.
            String imageNameFilter=FilterActivity.strOrg;

            if(resultCode!=RESULT_OK || "null".equals(imageNameFilter))
            {
                // filter = 2 records that the filter was declined, and the display falls back to
                // the saturated bitmap or the original.
                filter=2;
                if(satu==1)
                {
                    photoEditor_Image1.setImageBitmap(bitmapSaturated);
                }
                else
                {
                    photoEditor_Image1.setImageBitmap(Orignal);
                }
            }
            else
            {
                filter=1;
                // The filtered image is expected under the "BackGround Remover" folder at the
                // external storage root, with strOrg as its file name; decodeFile returns null if
                // it is not there.
                File _imagesFile = new File(Environment.getExternalStorageDirectory() + "/" + "BackGround Remover" + "/" + imageNameFilter);
                bitmapFiltered=BitmapFactory.decodeFile(_imagesFile.getAbsolutePath());
                photoEditor_Image1.setImageBitmap(bitmapFiltered);
                keepOrignal_ProcedeFilter.setVisibility(View.GONE);
                sub_menu_Panel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Progress 100 is neutral. At 100 or more, white is laid over with SRC_OVER at alpha (progress
     * - 100) * 255 / 100, so 150 gives 50 * 255 / 100 = 127. Below 100, black is applied with
     * SRC_ATOP, which keeps each pixel's own alpha, at alpha (100 - progress) * 255 / 100, so 40
     * gives 153. At 100 the white alpha is 0, so nothing changes.
     */
    public static PorterDuffColorFilter setBrightness(int progress)
    {
        if(progress>=100)
        {
            int value=(progress-100)*255/100;

            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        }
        else
        {
            int value=(100-progress)*255/100;

            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void loadBitmapSat()
    {
        // The level goes to ColorMatrix.setSaturation, where 0 is grayscale and 1 leaves colors
        // unchanged. Progress 128 gives 0.5 and 256 gives 1.0.
        float level=(float)satBar.getProgress()/256;

        // Saturation is stacked on the filtered bitmap when a filter was kept, otherwise on the
        // original. It always starts from one of these sources, never from the previous
        // bitmapSaturated, so repeated moves don't compound.
        if(filter==1)
        {
            bitmapSaturated=updateSat(bitmapFiltered, level);
        }
        else
        {
            bitmapSaturated=updateSat(Orignal, level);
        }
        photoEditor_Image1.setImageBitmap(bitmapSaturated);
    }

    private Bitmap updateSat(Bitmap bitmap, float level)
    {
        // A new ARGB_8888 bitmap of the same size is drawn through the saturation matrix, and the
        // source is left untouched. This costs width × height × 4 bytes per call, for example
        // 48,000,000 bytes for a 3000 × 4000 photo.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(level);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }

    //sat seekbar listener
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
    {
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar){}
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Runs on every change, including changes not made by the user, since fromUser is not
            // checked.
            loadBitmapSat();
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarChangeListener1 = new SeekBar.OnSeekBarChangeListener()
    {
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar){}
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {

        }
    };

    /**
     * Holds the cell's views in the row's tag so a recycled grid cell skips findViewById; both
     * adapters use it.
     */
    static class ViewHolder
    {
        ProgressBar progressBar;
        ImageView imageView;
    }
    /**
     * Sticker types 1 to 5 pick the doodle, emojis, flowers, loves and HoloGrams arrays in
     * that order. Any other value leaves the grid without an adapter.
     */
    public void showAlertbox(int stickerType)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit_dilog1);
        // Tapping outside does not close the dialog; picking an item dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.WHITE));

        // grid is reassigned for each dialog, so it always refers to the most recently shown
        // picker.
        grid = dialog.findViewById(R.id.grid);
        if(stickerType==1)
            grid.setAdapter(new ImageAdapter(Photo_Editor_Class.this,doodle));
        if(stickerType==2)
            grid.setAdapter(new ImageAdapter(Photo_Editor_Class.this,emojis));
        if(stickerType==3)
            grid.setAdapter(new ImageAdapter(Photo_Editor_Class.this,flowers));
        if(stickerType==4)
            grid.setAdapter(new ImageAdapter(Photo_Editor_Class.this,loves));
        if(stickerType==5)
            grid.setAdapter(new ImageAdapter(Photo_Editor_Class.this,HoloGrams));


        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The grid position indexes the array chosen by StickerValueChoser, because the
                // adapter was built from that same array.
                addStickerView(position);
                dialog.dismiss();
                Stickers_Main_Layout.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    public void showAlertbox1()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit_dilog1);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.WHITE));

        // The frame picker uses ImageAdapter1 over Frames; the item handler below reads Frames by
        // the same position.
        grid = dialog.findViewById(R.id.grid);
      grid.setAdapter(new ImageAdapter1(Photo_Editor_Class.this,Frames));


        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
// The first frame works as "no frame": the frame layer is hidden. Other positions make the
// drawable the layer's background.
if(position==0)
{
    photoEditor_Image.setVisibility(View.GONE);
}
else {
    photoEditor_Image.setVisibility(View.VISIBLE);
    photoEditor_Image.setBackgroundResource(Frames[position]);
}
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void addStickerView(int i) {
        // The new sticker's drawable comes from the set in StickerValueChoser at index i. Only
        // values 1 to 5 assign an image.
        final StickerViewStickers stickerView = new StickerViewStickers(this);
        if(StickerValueChoser == 1)
        {
            stickerView.setImageResource(doodle[i]);
        }
        if(StickerValueChoser == 2)
            stickerView.setImageResource(emojis[i]);
        if(StickerValueChoser == 3)
            stickerView.setImageResource(flowers[i]);
        if(StickerValueChoser == 4)
            stickerView.setImageResource(loves[i]);
        if(StickerValueChoser == 5)
            stickerView.setImageResource(HoloGrams[i]);
        // Each new sticker brings back the opacity panel, whose bar then acts on this sticker once
        // it becomes mCurrentView below.
        opacityBar.setVisibility(View.VISIBLE);
        okKro.setVisibility(View.VISIBLE);
        choserSticker=1;
        stickerView.setOperationListener(new StickerViewStickers.OperationListener() {
            @Override
            public void onDeleteClick() {
                // A deleted sticker is removed from both the list and the container, so the two
                // stay in step.
                mViews.remove(stickerView);
                main_Image_Container.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerViewStickers stickerView) {
                // When a text bubble is being edited, it leaves edit mode and the touched sticker
                // moves to the end of mViews. If that sticker is already last, the method returns
                // before the edit switch below.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);

                    int location = mViews.indexOf(stickerView);
                    if (location == mViews.size() - 1)
                        return;
                    StickerViewStickers last = (StickerViewStickers) mViews.remove(location);
                    mViews.add(mViews.size(), last);
                }

                // Only one sticker stays in edit mode: the previous one is turned off before the
                // touched one becomes current.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(StickerViewStickers stickerView) {
                // Moves the sticker to the end of mViews. For example, [A, B, C] with onTop(A)
                // becomes [B, C, A]; a sticker already last is left alone.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerViewStickers stickerTextView = (StickerViewStickers) mViews.remove(position);
                mViews.add(mViews.size(), stickerTextView);
            }
        });


        // Each sticker view fills the whole container and is added after the photo, so it draws
        // above the photo anywhere inside the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        main_Image_Container.addView(stickerView, params);
        mViews.add(stickerView);
        // The new sticker becomes the one being edited, and any earlier sticker leaves edit mode.
        setCurrentEdit(stickerView);
    }
    /**
     * Clears edit mode on both the current sticker and any text bubble before marking the given
     * sticker, so at most one item shows handles.
     */
    private void setCurrentEdit(StickerViewStickers stickerView) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        if (mCurrentEditTextView != null)
            mCurrentEditTextView.setInEdit(false);

        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Grid adapter over drawable resource ids. getItem returns null, so item clicks use the
     * position, and the count is the array length.
     */
    public static class ImageAdapter extends BaseAdapter
    {
        Context c;
        Integer Value[];

        ImageAdapter(Context c,Integer[] value)
        {
            inflater = LayoutInflater.from(c);
            this.c=c;
            Value=value;
        }
        public int getCount()
        {
            return Value.length;
        }

        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position)
        {
            return position;
        }
        private LayoutInflater inflater;
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            if (convertView == null)
            {
                // A cell is inflated only when no recycled view is offered; otherwise the holder
                // stored in its tag is reused.
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.image);
                holder.progressBar = convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Picasso loads the resource id into the cell, shows a placeholder while loading and
            // the error drawable on failure. fit() resizes to the ImageView's measured size, and
            // the callback swaps which of image and progress bar is visible.
            Picasso.with(c).load(Value[position]).placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_foreground)
                    .fit()
                    .into(holder.imageView, new Callback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.INVISIBLE);
                        }
                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }
                    });
            return convertView;
        }
    }
    /**
     * Builds its cells the same way as ImageAdapter; showAlertbox1 uses it for Frames.
     */
    public static class ImageAdapter1 extends BaseAdapter
    {
        Context c;
        Integer Value[];

        ImageAdapter1 (Context c,Integer[] value)
        {
            inflater = LayoutInflater.from(c);
            this.c=c;
            Value=value;
        }
        public int getCount()
        {
            return Value.length;
        }

        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position)
        {
            return position;
        }
        private LayoutInflater inflater;
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.image);
                holder.progressBar = convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            Picasso.with(c).load(Value[position]).placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_foreground)
                    .fit()
                    .into(holder.imageView, new Callback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.INVISIBLE);
                        }
                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }
                    });
            return convertView;
        }
    }
    public void save_image()
    {
        // Encode the file as a PNG image
        main_Image_Container.setDrawingCacheEnabled(true);
        // The file name joins a fixed prefix, the current time in milliseconds and ".png", so
        // saves made at different milliseconds get different names.
        Calendar cal = Calendar.getInstance();
        // The drawing cache renders the container with its children, so the photo, frame layer and
        // stickers end up in one bitmap.
        savedBitmap = main_Image_Container.getDrawingCache();

        try
        {
            // Output goes to a "Photo Editor" folder at the external storage root, created on
            // first use.
            File pictureFileDir = new File(Environment.getExternalStorageDirectory() + "/Photo Editor");

            if (!pictureFileDir.exists())
            {
                pictureFileDir.mkdirs();
            }


            str="PhotoEditor Image"+cal.getTimeInMillis()+".png";

            File pictureFile = new File(pictureFileDir.getAbsolutePath() + "/" + str);

            Log.e("path...", pictureFile.getAbsolutePath() + "");

            // Try-with-resources closes the stream even if compress throws. PNG is lossless, so
            // the quality value of 100 has no effect.
            try (FileOutputStream fileOutputStream = new FileOutputStream(pictureFile))
            {
                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }

            // Scanning the new file adds it to the media store so galleries can list it; the
            // callback only logs the result.
            MediaScannerConnection.scanFile(this, new String[]{pictureFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener()
            {
                public void onScanCompleted(String path, Uri uri)
                {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });

            // The drawing cache is disabled only after compress has written the file, because
            // disabling it can release the cached bitmap that savedBitmap still points to.
            main_Image_Container.setDrawingCacheEnabled(false);

            Toast.makeText(this, "Please Wait ...", Toast.LENGTH_SHORT).show();

            // The next screen opens after a fixed 1000 ms delay, and this activity then finishes.
            // After any exception above the user is told and stays on this screen.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {

                    Intent intent = new Intent(getApplicationContext(), MyWorkOthers.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);

        }
        catch(Exception e)
        {
            e.printStackTrace();
            // On failure the drawing cache is turned off too, so a later save starts a fresh
            // capture.
            main_Image_Container.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cuts the photo to the shape of mask1. Orignal is first replaced by a copy scaled to the
     * mask's size, and then the mask is drawn with DST_IN, which keeps the photo only where the
     * mask is opaque: a mask alpha of 0 clears the pixel and 255 leaves it unchanged.
     */
    public void makeMaskImage(ImageView view)
    {
        Bitmap selectedImage1=BitmapFactory.decodeResource(getResources(),R.drawable.mask1);
        Bitmap result=Bitmap.createBitmap(selectedImage1.getWidth(), selectedImage1.getHeight(),Bitmap.Config.ARGB_8888);
        Orignal= Bitmap.createScaledBitmap(Orignal, selectedImage1.getWidth(), selectedImage1.getHeight(), true);
        Canvas mCanvas=new Canvas(result);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mCanvas.drawBitmap(Orignal, 0, 0, null);
        mCanvas.drawBitmap(selectedImage1, 0, 0,paint);
        paint.setXfermode(null);
        view.setImageBitmap(result);
    }

    /**
     * Same masking as makeMaskImage, using mask2; it also replaces Orignal with the scaled copy.
     */
    public void makeMaskImage1(ImageView view)
    {
        Bitmap selectedImage1=BitmapFactory.decodeResource(getResources(),R.drawable.mask2);
        Bitmap result=Bitmap.createBitmap(selectedImage1.getWidth(), selectedImage1.getHeight(),Bitmap.Config.ARGB_8888);
        Orignal= Bitmap.createScaledBitmap(Orignal, selectedImage1.getWidth(), selectedImage1.getHeight(), true);
        Canvas mCanvas=new Canvas(result);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mCanvas.drawBitmap(Orignal, 0, 0, null);
        mCanvas.drawBitmap(selectedImage1, 0, 0,paint);
        paint.setXfermode(null);
        view.setImageBitmap(result);
    }

    /**
     * Same masking as makeMaskImage, using mask3.
     */
    public void makeMaskImage2(ImageView view)
    {
        Bitmap selectedImage1=BitmapFactory.decodeResource(getResources(),R.drawable.mask3);
        Bitmap result=Bitmap.createBitmap(selectedImage1.getWidth(), selectedImage1.getHeight(),Bitmap.Config.ARGB_8888);
        Orignal= Bitmap.createScaledBitmap(Orignal, selectedImage1.getWidth(), selectedImage1.getHeight(), true);
        Canvas mCanvas=new Canvas(result);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mCanvas.drawBitmap(Orignal, 0, 0, null);
        mCanvas.drawBitmap(selectedImage1, 0, 0,paint);
        paint.setXfermode(null);
        view.setImageBitmap(result);
    }

    /**
     * Same masking as makeMaskImage, using mask4.
     */
    public void makeMaskImage3(ImageView view)
    {
        Bitmap selectedImage1=BitmapFactory.decodeResource(getResources(),R.drawable.mask4);
        Bitmap result=Bitmap.createBitmap(selectedImage1.getWidth(), selectedImage1.getHeight(),Bitmap.Config.ARGB_8888);
        Orignal= Bitmap.createScaledBitmap(Orignal, selectedImage1.getWidth(), selectedImage1.getHeight(), true);
        Canvas mCanvas=new Canvas(result);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mCanvas.drawBitmap(Orignal, 0, 0, null);
        mCanvas.drawBitmap(selectedImage1, 0, 0,paint);
        paint.setXfermode(null);
        view.setImageBitmap(result);
    }

    /**
     * Same masking as makeMaskImage, using mask5.
     */
    public void makeMaskImage4(ImageView view)
    {
        Bitmap selectedImage1=BitmapFactory.decodeResource(getResources(),R.drawable.mask5);
        Bitmap result=Bitmap.createBitmap(selectedImage1.getWidth(), selectedImage1.getHeight(),Bitmap.Config.ARGB_8888);
        Orignal= Bitmap.createScaledBitmap(Orignal, selectedImage1.getWidth(), selectedImage1.getHeight(), true);
        Canvas mCanvas=new Canvas(result);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mCanvas.drawBitmap(Orignal, 0, 0, null);
        mCanvas.drawBitmap(selectedImage1, 0, 0,paint);
        paint.setXfermode(null);
        view.setImageBitmap(result);
    }

    /**
     * Sticker set 1. Unlike the other sets this is an instance field, set when the activity is
     * constructed, so it is ready before onCreate.
     */
    Integer[] doodle={
            R.drawable.doodle_1, R.drawable.doodle_2, R.drawable.doodle_3
    };


}
