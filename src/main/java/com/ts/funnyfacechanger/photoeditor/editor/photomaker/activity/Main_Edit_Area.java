/*
 * Builds a composite picture on screen and saves it as a PNG. The photo whose path comes in the
 * launching intent becomes the first movable sticker layer, and the background can be a cropped
 * gallery photo, a solid colour or a bundled template image, with an optional downloaded frame on
 * top. Four buttons share one full-screen grid dialog: the static ArrayChoser, set just before
 * showAlertbox1, decides both which list the grid shows and what a tap on a cell does. Stickers
 * are appended to mViews and the one being edited is tracked in mCurrentView through
 * setCurrentEdit. save_image snapshots the editing area to external storage, has the media scanner
 * index the file and then opens MyWork.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ts.funnyfacechanger.photoeditor.editor.R;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds all editing state in instance fields, except the few static fields that outlive a single
 * instance of the screen.
 */
public class Main_Edit_Area extends Activity {
    /**
     * downloadedFrame is the view with id jangoo3; onPostExecute fills it with the last downloaded
     * frame or collage image.
     */
    ImageView backgroundImage,backgroundImage12,jangoo,downloadedFrame;
    /**
     * Selects the grid mode: 1 frames, 2 collages, 3 templates, 4 stickers. It is static, so its
     * value stays in place after the activity is finished and recreated.
     */
    static int ArrayChoser;
    ImageView SampleImage,SAmpleBackImage;
    Button Okay;
    RelativeLayout SampleLayout;
    private JazzyGridView mGrid;
    LinearLayout background_Main_Layout;
    Button background,framesNew,collageframe;
    Button fromGallary,colorPicker,Templetes,addMore,Save;
    RelativeLayout Main_Edit_Area_2;
    Bitmap mBitmap;
    /**
     * Filled from ListAdapter.stickers when the class is initialised; addStickerView(int) indexes
     * it with the grid position of a tapped sticker.
     */
    static Integer[] stickerImages = ListAdapter.stickers;
    private static final int DIALOG_ID = 0;
    /**
     * Holds the please-wait dialog created by PleaseWait so that onPostExecute can dismiss it. The
     * grid dialog in showAlertbox1 is a local variable with the same name and is never stored
     * here.
     */
    Dialog dialog;

    /**
     * Stickers in the order they were added. onTop and onEdit move a sticker to the end of the
     * list, and onDeleteClick removes it.
     */
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode; it is set the first time addStickerView runs from
     * onCreate and replaced by setCurrentEdit or onEdit.
     */
    private StickerViewStickers mCurrentView;
    /**
     * Each access is guarded by a null check, so sticker code runs whether or not a text view is
     * set.
     */
    private BubbleTextView mCurrentEditTextView;

    /**
     * Container with id Convas; every sticker view is added to it at full size and removed from it
     * on delete.
     */
    RelativeLayout mContentRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Android 9 the window is made full screen; from Android 9 on the flag is not set
        // and the window keeps its default decoration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Fresco is set up before the layout is inflated on the next line.
        Fresco.initialize(this);
        setContentView(R.layout.main_edit_area);
        // The list must exist before the addStickerView call below, which appends to it.
        mViews = new ArrayList<View>();
        jangoo=findViewById(R.id.jangoo);
        downloadedFrame=findViewById(R.id.jangoo3);

        framesNew = findViewById(R.id.framesNew);
        collageframe = findViewById(R.id.collageframe);

        mContentRootView=findViewById(R.id.Convas);
        Main_Edit_Area_2=findViewById(R.id.Main_Edit_Area);
        backgroundImage = findViewById(R.id.backgroundImage);
        backgroundImage12 = findViewById(R.id.backgroundImage12);
        background_Main_Layout = findViewById(R.id.background_Main_Layout);
        // The frame view stays hidden until a download finishes in onPostExecute.
        downloadedFrame.setVisibility(View.GONE);
        background = findViewById(R.id.background);
        fromGallary = findViewById(R.id.fromGallary);
        colorPicker = findViewById(R.id.colorPicker);
        Templetes = findViewById(R.id.Templetes);
        addMore = findViewById(R.id.addMore);
        Save = findViewById(R.id.Save);
        // The Stickers field is declared further down, after onCreate; Java allows the forward use
        // inside a method.
        Stickers = findViewById(R.id.Stickers);


        intent = getIntent();
        // imagePath is static, so it also stays readable after this activity is gone.
        imagePath = intent.getStringExtra("imagePath");
        // decodeFile returns null when the path is null or the file cannot be decoded; that null
        // is then passed on as the sticker image.
        bitmap = BitmapFactory.decodeFile(imagePath);
        // The decoded photo is kept in the bitmap field so that addMore can add the same photo
        // again as another sticker.
        addStickerView(bitmap);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            // getRealSize measures the whole display, including system bars; the catch falls back
            // to getSize on platforms without that method.
            display.getRealSize(size);
        } catch (NoSuchMethodError err) {
            display.getSize(size);
        }
        int width = size.x;
        int height = size.y;
        // The editing area takes the full width and height divided by 1.3, truncated to int. For a
        // 1080x1920 display: 1920 / 1.3 = 1476.9, so the area is 1080x1476, and the rest of the
        // height is left below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int)(height/1.3));
        // Pinning the area to the top puts the leftover height at the bottom of the screen.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        Main_Edit_Area_2.setLayoutParams(layoutParams);


        framesNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ArrayChoser is set before the network check, so it changes even when no dialog
                // is shown.
                ArrayChoser = 1;

                // Frames are downloaded when tapped, so the grid is opened only when
                // isNetworkAvailable reports an active network.
                if (isNetworkAvailable() == false)
                 {
                     Toast.makeText(Main_Edit_Area.this, "Internt Connection Required", Toast.LENGTH_LONG).show();
                      }
                else
                    {
                      showAlertbox1();
                    }

            }
        });

        collageframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the frames button, but mode 2 makes the grid show the collage list.
                ArrayChoser = 2;

                if (isNetworkAvailable() == false)
                 {
                     Toast.makeText(Main_Edit_Area.this, "Internt Connection Required", Toast.LENGTH_LONG).show();
                      }
                else
                    {
                      showAlertbox1();
                    }

            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // choserSticker is 1 once any sticker has been added, and onCreate always adds
                // one, so mCurrentView is set when this runs. Tapping the background takes the
                // current sticker out of edit mode.
                if(choserSticker==1){
                    mCurrentView.setInEdit(false);
                }            }
        });
        backgroundImage12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as for backgroundImage, so a tap on the colour background also takes the
                // current sticker out of edit mode.
                if(choserSticker==1){
                    mCurrentView.setInEdit(false);
                }            }
        });


        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the panel holding the background options; this handler only makes it
                // visible.
                background_Main_Layout.setVisibility(View.VISIBLE);
            }
        });


        fromGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Request code 1234 is matched in onActivityResult. The chosen image is read from
                // CroperClassExample.resultUri, not from the returned intent.
                Intent intent = new Intent(Main_Edit_Area.this, CroperClassExample.class);
                startActivityForResult(intent, 1234);
            }
        });


        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour background is backgroundImage12, shown in place of backgroundImage.
                final String[] names = {"White", "Black", "Red", "Green", "Blue", "Yellow"};
                // names and colors are index-aligned; which is the tapped item's position, e.g. 2
                // picks "Red" and Color.RED.
                final int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
                new AlertDialog.Builder(Main_Edit_Area.this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        backgroundImage12.setBackgroundColor(colors[which]);
                        // The colour view is shown and the photo background hidden, so only one
                        // background is visible at a time.
                        backgroundImage12.setVisibility(View.VISIBLE);
                        backgroundImage.setVisibility(View.GONE);
                    }
                }).show();
            }
        });

        Templetes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Templates are not downloaded when tapped, so unlike frames and collages no
                // network check is made.
                ArrayChoser = 3;


                showAlertbox1();

            }
        });
        Stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap in this mode adds a bundled sticker image resource, so no network check is
                // needed.
                ArrayChoser = 4;


                showAlertbox1();

            }
        });

        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds another sticker with the photo decoded in onCreate; each tap creates a new,
                // independent sticker view.
                addStickerView(bitmap);

            }
        });

        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The whole save, the navigation to MyWork and the error handling run inside
               // save_image.
               save_image();
            }
        });

    }
    /**
     * Declared here, but assigned in onCreate together with the other buttons.
     */
    Button Stickers;
    /**
     * Builds a new full-screen grid dialog on each call. ArrayChoser picks the list handed to
     * ListAdapter and, at tap time, the action for the tapped position: download a frame or
     * collage, set a template background, or add a sticker.
     */
    public void showAlertbox1() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pixel_grid);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The current window attributes are copied first, so only width and height change, both to
        // MATCH_PARENT, and the dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();       lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // These views belong to the dialog's layout, so they must be looked up on the dialog, not
        // the activity; the sample preview layout starts hidden.
        SampleLayout= dialog.findViewById(R.id.linear);
        SampleLayout.setVisibility(View.GONE);
        SampleImage = dialog.findViewById(R.id.SAmpleImage);
        SAmpleBackImage = dialog.findViewById(R.id.SAmpleBackImage);
        Okay = dialog.findViewById(R.id.okay);


        // The grid has the platform id android.R.id.list in the pixel_grid layout.
        mGrid = dialog.findViewById(android.R.id.list);
        // For any ArrayChoser value other than 1 to 4, no adapter is set and the grid stays empty.
        if (ArrayChoser == 1) {
            mGrid.setAdapter(new ListAdapter(this, R.layout.grid_item, latestFrames));
        }
        else if (ArrayChoser == 2){
            mGrid.setAdapter(new ListAdapter(this, R.layout.grid_item, collage));
        }
        else if (ArrayChoser == 3){
            // Templates and stickers use the grid_item_temp cell layout, while frames and collages
            // use grid_item.
            mGrid.setAdapter(new ListAdapter(this, R.layout.grid_item_temp, templates));
        }
        else if (ArrayChoser == 4){
            mGrid.setAdapter(new ListAdapter(this, R.layout.grid_item_temp, stickers));
        }
        // ArrayChoser is read again at tap time, and position is the cell index in the adapter's
        // list, so each array passed to the adapter must line up with the array indexed here.
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (ArrayChoser == 1) {

                    dialog.dismiss();
                    // The frame URL at the same index as the tapped cell is downloaded. The dialog
                    // is dismissed first, and the task then shows its own please-wait dialog.
                    startDownload(latestFrames[position]);

                }

                else                       if (ArrayChoser == 2) {
                    dialog.dismiss();
                    // Collage cells map to the collage array by index, in the same way as frames.
                    startDownload(collage[position]);

                }

                // ArrayChoser holds one value at a time, so at most one of these branches runs,
                // even though this if is not chained to the ones above.
                if (ArrayChoser == 3) {

                    dialog.dismiss();
                    // The grid lists the templates URLs, but the tap sets the bundled image
                    // ListAdapter.images at the same position, so both must have the same order
                    // and enough entries.
                    backgroundImage.setImageResource(ListAdapter.images[position]);

                    // Switches from a colour background back to the image background.
                    backgroundImage12.setVisibility(View.GONE);
                    backgroundImage.setVisibility(View.VISIBLE);

                }
                if (ArrayChoser == 4) {

                    dialog.dismiss();
                    // The grid position is passed on as an index into stickerImages, so that array
                    // must have at least as many entries as the sticker grid.
                    addStickerView(position);

                }

            }
        });

        // Okay only closes the dialog; nothing selected earlier is undone.
        Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * Download URLs for mode 1; each cell index is the index into this array that startDownload
     * receives.
     */
    private String latestFrames [] = {

            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa10.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa4.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa5.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa6.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa8.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fa9.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff11.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff12.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff13.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff14.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff15.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff16.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff17.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff18.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff19.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff20.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff21.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff22.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff23.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff24.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff25.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff26.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff27.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff28.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff29.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Ff30.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic10.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic11.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic12.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic13.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic14.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic15.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic16.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic17.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic18.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic19.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic20.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic21.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic22.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic4.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic5.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic6.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic8.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fframe_pic9.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",

    };

    /**
     * Download URLs for mode 2, indexed by grid position in the same way as latestFrames.
     */
    String collage [] = {

            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg10.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg11.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg12.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg13.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg14.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg16.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg17.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg18.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg19.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg21.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg22.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg23.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg25.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg26.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg27.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg4.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg5.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg6.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg8.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Complete%20Photo%20Editor%2Fgg9.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",

    };

    /**
     * The list handed to the grid in mode 3; a tap reads ListAdapter.images, not this array.
     */
    String templates [] = {

            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1-141014111544.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1-iPhone-5S-wallpaper-HD-landscapes-nature-photography-ice-lake-56.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F100479.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1200-DC-Comics-l.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F135797-4k-phone-wallpapers-1080x1920-mac.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F3D%20Art%20Galaxy%20Note%203%20Wallpapers%20HD%2020.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F3D%20Art%20Galaxy%20Note%203%20Wallpapers%20HD%2024.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F41470-beliebt-coole-hintergrundbilder-3d-hd-1200x1920-iphone.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F5c539b78b1caa037564994c4d8003a8c--wallpapers-vintage-wallpapers-ipad.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F5f7b7420b8d2b0b92bc3acc0d5f8f3c4.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F77181e1150036f88f4598ce5f0583083.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F89650db16961e024a1b0390d0150f0dc.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2FAmazing%20Sunset%20Sky%20Clouds%20iPhone%205%20Wallpaper.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2FBest-Nature-wallpapers-for-Android-12.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2FCFA.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2FCreepy%20Forest%20Road%20iPhone%206%20Plus%20HD%20Wallpaper.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2FFree-3D-Background-for-Android-hd-wallpapers-mac-wallpapers-tablet-amazing-4k-free-download-pictures-1080x1920.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2Fhd-wallpaper-for-android-animals-hd-wallpapers-for-mobile-on-wallpaperget-of-hd-wallpaper-for-android.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2Fmale-lion-ultra-hd-4k-wallpaper-1080x1920.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2Fmechanism_reflection_spider_robot_light_30489_1440x2560.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2FNature-photos-hd-iphone-4-hd-4k-high-definition-windows-10-mac.apple-colourful-images-download-wallpaper-free-1080x1920.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2FNice-Background-3D-for-Android-desktop-wallpapers-hd-4k-windows-10-mac.apple-backgrounds-download-wallpaper-free-1080x1920.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2Fwallpaper-iphone-6-inches-4-7-19.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2Fwallpaper-sony-xperia-z4-quad-hd-1440-2560-538.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1-141014111544.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1-iPhone-5S-wallpaper-HD-landscapes-nature-photography-ice-lake-56.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F100479.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1200-DC-Comics-l.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F135797-4k-phone-wallpapers-1080x1920-mac.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F3D%20Art%20Galaxy%20Note%203%20Wallpapers%20HD%2020.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1-141014111544.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1-iPhone-5S-wallpaper-HD-landscapes-nature-photography-ice-lake-56.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F100479.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F1200-DC-Comics-l.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F135797-4k-phone-wallpapers-1080x1920-mac.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F3D%20Art%20Galaxy%20Note%203%20Wallpapers%20HD%2020.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/photo-assets.example/o/Four%20K%20Wallpaper%2Fmobile%20View%2F3D%20Art%20Galaxy%20Note%203%20Wallpapers%20HD%2020.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",

    };

    /**
     * The list handed to the grid in mode 4; a tap uses only the cell position, which then indexes
     * stickerImages.
     */
    String stickers [] = {

            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "",

    };

    /**
     * Shows a modal white dialog without a title and stores it in the dialog field; a second call
     * replaces the stored reference, so only the latest one can be dismissed through it.
     */
    public void PleaseWait()
            {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pleasewait);
        // Touches outside do not close it, so it stays up until the download task dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();
            }

    private Intent intent;
    /**
     * Static, so the last path received stays readable through the class after this activity is
     * finished.
     */
    static String imagePath;
    Bitmap bitmap;
    /**
     * Wraps a bitmap in a new sticker view, adds it to the container and to mViews, and makes it
     * the one in edit mode. It also sets choserSticker, which later tells the background taps and
     * save_image that mCurrentView is set.
     */
    private void addStickerView(Bitmap photo) {
        final StickerViewStickers stickerView = new StickerViewStickers(this);
        stickerView.setImageBit(photo);
        choserSticker=1;
        choser=1;

        // The listener closes over this stickerView, so a delete removes exactly the view it was
        // attached to.
        stickerView.setOperationListener(new StickerViewStickers.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The view is removed from both the list and the container; mCurrentView is not
                // changed here.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerViewStickers stickerViewStickers) {
                // The reordering below runs only when a text view is set. Example: mViews = [A, B,
                // C], edit A: location 0, remove gives [B, C], append gives [B, C, A]. Editing C
                // (location 2 = size - 1) returns early, before the edit state changes.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                    int location = mViews.indexOf(stickerViewStickers);
                    if (location == mViews.size() - 1) {
                        return;
                    }
                    StickerViewStickers stickerView1 = (StickerViewStickers) mViews.remove(location);
                    // add at index size() is the same as appending, so the edited sticker moves to
                    // the end of mViews.
                    mViews.add(mViews.size(), stickerView1);
                }
                // The previous current sticker leaves edit mode before the tapped one enters it,
                // so the two never end up in edit mode together through this path.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerViewStickers;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerViewStickers stickerViewStickers) {
                // Moves the sticker to the end of mViews; if it is already last there is nothing
                // to do. Example: [A, B, C] with onTop(B) gives [A, C, B]. This changes only the
                // list order; the container's child order is not touched here.
                int location = mViews.indexOf(stickerViewStickers);
                if (location == mViews.size() - 1) {
                    return;
                }
                StickerViewStickers stickerView1 = (StickerViewStickers) mViews.remove(location);
                mViews.add(mViews.size(), stickerView1);
            }
        });
        // The sticker view fills the whole container, so its drawing and touch area cover the
        // canvas.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The view is added to the container and the list before setCurrentEdit, so the new
        // sticker is both displayed and tracked when it becomes current.
        mContentRootView.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Same as addStickerView(Bitmap), but the image is a resource id taken from stickerImages at
     * the grid position.
     */
    private void addStickerView(int position) {
        final StickerViewStickers stickerView = new StickerViewStickers(this);
        // Unlike the bitmap overload, the image is a drawable resource id read from stickerImages
        // at the grid position.
        stickerView.setImageResource(stickerImages[position]);
        // Same flags as the bitmap overload, so background taps and save_image treat resource
        // stickers the same way.
        choserSticker=1;

        choser=1;

        // Same listener logic as the bitmap overload: delete removes from list and container, and
        // edit and top move the sticker to the end of mViews.
        stickerView.setOperationListener(new StickerViewStickers.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerViewStickers stickerViewStickers) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);

                    int location = mViews.indexOf(stickerViewStickers);
                    // When the sticker is already last, the method returns before the edit state
                    // is switched.
                    if (location == mViews.size() - 1) {
                        return;
                    }
                    StickerViewStickers stickerView1 = (StickerViewStickers) mViews.remove(location);
                    mViews.add(mViews.size(), stickerView1);
                }
                // Hands edit mode from the previous current sticker to the tapped one.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerViewStickers;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerViewStickers stickerViewStickers) {
                // Same move-to-end trace as in the bitmap overload.
                int location = mViews.indexOf(stickerViewStickers);
                if (location == mViews.size() - 1) {
                    return;
                }
                StickerViewStickers stickerView1 = (StickerViewStickers) mViews.remove(location);
                mViews.add(mViews.size(), stickerView1);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);


        // Added to the container and the list, then made current, in the same order as the bitmap
        // overload.
        mContentRootView.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }




    /**
     * Both are int fields, so they start at 0; choserSticker becomes 1 on the first added sticker
     * and is the guard checked before mCurrentView is used.
     */
    int choserSticker,choser;
    /**
     * Takes the previous sticker, and any text view, out of edit mode and then puts the given
     * sticker into it, so mCurrentView always points to the last one made current.
     */
    private void setCurrentEdit(StickerViewStickers stickerView) {

        // On the very first call mCurrentView is still null, so the null check is needed there.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }

        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the background as it is, and so does a photo that cannot be read.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            try {
                // The cropper leaves its output in its static resultUri, and that value is read
                // here rather than the returned intent's data.
                mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), CroperClassExample.resultUri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The cropped photo becomes the image background, replacing any template image.
            backgroundImage.setImageBitmap(mBitmap);

            backgroundImage12.setVisibility(View.GONE);
            // The image background is made visible again in case a colour was chosen earlier.
            backgroundImage.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Static, so the folder and the last saved file stay readable through the class after this
     * activity finishes.
     */
    static File photoDir,savedFile = null;
    static String fileName;
    /**
     * Set to 1 after a successful write; only the assignment is visible here.
     */
    static int backgroundSavedValue;

    /**
     * Snapshots Main_Edit_Area_2 through its drawing cache, writes it as a PNG into a folder on
     * external storage, asks the media scanner to index it, and after 500 ms opens MyWork and
     * finishes. On any exception it restores the screen and shows a toast.
     */
    public void save_image() {
        // The current sticker leaves edit mode before the snapshot, so the image shows it as it
        // looks when not being edited.
        if(choserSticker==1){
            mCurrentView.setInEdit(false);
        }

        // Hidden while saving; the catch shows it again, and on success the activity finishes.
        addMore.setVisibility(View.GONE);



        // The current time in milliseconds is used only to make the file name unique per save.
        Calendar calendar = Calendar.getInstance();

        // create a bitmap from the layout
        Main_Edit_Area_2.setDrawingCacheEnabled(true);
        // The cache can be null, for example when the view has no size; compress then throws, and
        // the catch reports "Image not saved".
        Bitmap bitmap = Main_Edit_Area_2.getDrawingCache();

        try {
            // The folder lives directly under the external storage root; failures to open it or
            // write into it surface as exceptions caught below.
            photoDir = new File(Environment.getExternalStorageDirectory() + "/Photo Editor");
            // have the object build the directory structure, if needed.
            if (!photoDir.exists()) {
                // The result of mkdirs is not checked; if the folder is still missing, opening the
                // output stream fails and the catch handles it.
                photoDir.mkdirs();
            }


            // Two saves in the same millisecond would give the same name, and the second write
            // would replace the first file.
            fileName = "Background Remover Img" + calendar.getTimeInMillis() + ".png";

            // create a File object for the output file
            savedFile = new File(photoDir.getAbsolutePath()+"/"+fileName);
            // Logs the full path at error level so it shows up in the log with default filters.
            Log.e("path...",""+savedFile.getAbsolutePath());

            // now attach the OutputStream to the file object, instead of a String representation
            try (FileOutputStream fos = new FileOutputStream(savedFile)) {
                // PNG, as the file name says; it is lossless, so quality 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }

            // Tell the media scanner about the new file so that it is immediately available to the user.
            MediaScannerConnection.scanFile(this,new String[] { savedFile.toString() }, null,new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);}
            });
            // This is reached only after a successful write. If anything above throws, the catch
            // disables it.
            Main_Edit_Area_2.setDrawingCacheEnabled(false);

            // Set only on the success path, after the file is written and the scan is requested.
            backgroundSavedValue=1;


            // The toast covers the 500 ms delay before MyWork opens.
            Toast.makeText(Main_Edit_Area.this, "Please Wait ...", Toast.LENGTH_SHORT).show();

            // The Handler is bound to the main thread's looper, so the new activity is started
            // from the UI thread once the delay ends.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    Intent intent=new Intent(Main_Edit_Area.this,MyWork.class);
                    startActivity(intent);

                    // finish removes this screen, so going back from MyWork does not return to the
                    // editor.
                    finish();

                }
            }, 500);

        } catch (Exception e) {
            // On any failure the user is told, and the screen stays open as it was.
            e.printStackTrace();
            // Disabling the cache here frees it on the failure path as well.
            Main_Edit_Area_2.setDrawingCacheEnabled(false);
            // addMore was hidden at the start of save_image and is shown again so the screen looks
            // as it did before.
            addMore.setVisibility(View.VISIBLE);
            Toast.makeText(Main_Edit_Area.this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true whenever the system reports an active network; no request is made to check that
     * the network can reach anything.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which is the only case
        // that returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    // DOwnloading Concept.....


    private class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * Runs on the UI thread before the background work, so the please-wait dialog is up before
         * the download starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PleaseWait();
        }

        /**
         * Downloads the URL in aurl[0] to a fixed file on external storage. It returns null when
         * the download finishes, or the exception text when it fails.
         */
        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                // Only the first argument is used; startDownload always passes exactly one URL.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                // This connection is used only to read the content length; the data itself is read
                // through url.openStream(), which opens a second connection.
                conexion.connect();

                // The length is -1 when the server does not send it, and the percentage then comes
                // out negative. A length of 0 makes the division below throw, and the catch
                // reports it as a failed download.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                // Each download overwrites the same file, so only the latest frame or collage is
                // kept on disk.
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/CompleteEditor.png");

                // Data is copied in chunks of up to 1024 bytes; count is the number actually read
                // on each pass.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow for large files. Example:
                    // 512000 bytes of 1024000 gives 51200000 / 1024000 = 50, so "50" is published.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);


                }

                // Flushing and closing the output before returning makes sure all bytes are on
                // disk when onPostExecute reads the file.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // The exception text is returned as the result, and onPostExecute shows a toast
                // for any non-null result.
                return e.toString();
            }
            // null marks a finished download; on an error its text is returned instead.
            return null;

        }

        /**
         * Runs on the UI thread with the percentages published above; here it only logs them.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }


        /**
         * Runs on the UI thread after doInBackground, so it may touch views and dismiss the
         * dialog.
         */
        @Override
        protected void onPostExecute(String error) {
            // dismiss the dialog after the file was downloaded
            dialog.dismiss();
            // A failed download is reported, and the frame shown before stays.
            if (error != null) {
                Toast.makeText(Main_Edit_Area.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }

            // Reads back the same fixed path that doInBackground wrote to.
            File file = new File(Environment.getExternalStorageDirectory() + "/CompleteEditor.png");

            // decodeFile returns null if the file cannot be decoded, and the frame view is then
            // shown empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // downloadedFrame is hidden in onCreate and becomes visible only after a frame download
            // completes.
            downloadedFrame.setVisibility(View.VISIBLE);
            downloadedFrame.setImageBitmap(myBitmap);

        }

    }
    /**
     * A new task is created on every call, because an AsyncTask instance can be executed only
     * once.
     */
    private void startDownload(String url) {
        new DownloadFileAsync().execute(url);
    }





}
