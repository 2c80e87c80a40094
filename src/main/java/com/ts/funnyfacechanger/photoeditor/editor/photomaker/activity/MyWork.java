/*
 * Shows the last saved edited image and offers three actions: set it as the wallpaper, share it,
 * or go back to editing through a dialog. Static saved-value flags in Frames_Class, Main_Edit_Area
 * and Photo_Blender_Class decide which file to show. The first one found equal to 1 wins, in that
 * order. Going back, or choosing Edit in the dialog, sets all three flags to 2, so a later visit
 * uses whichever flag has been set to 1 again. Once it has been chosen, the static file f feeds
 * both the decoded bitmap and the shared URI.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.IOException;

public class MyWork extends Activity {
    Button Edit;
    Button yes;
    Button NoEdit;
    /**
     * Set to 2 when the screen is left with Back and to 1 when it is left through Edit.
     */
    static int colorSplash;
    static Bitmap bmp;
    static File f;
    Intent shareImageIntent;
    ImageView image;
    TextView share;
    TextView qoutes;
    TextView Photo_Editor;
    private static final int SWIPE_MAX_OFF_PATH = 200;
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (Build.VERSION.SDK_INT<40){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.mywork);
        this.image = findViewById(R.id.edited);
        qoutes = findViewById(R.id.qoutes);
        share = findViewById(R.id.share);
        Photo_Editor=findViewById(R.id.Photo_Editor);
        // The file is the one saved by the editor whose saved-value flag is 1, else the one
        // FilterActivity.strOrg names. f and bmp are static and are reused by the share and
        // wallpaper handlers. decodeFile returns null if the file cannot be decoded.
        if (Frames_Class.SavedPicValue == 1) {
            f = new File(Environment.getExternalStorageDirectory() + "/Photo Editor/" + Frames_Class.str);
        } else if (Main_Edit_Area.backgroundSavedValue == 1) {
            f = Main_Edit_Area.savedFile;
        } else if (Photo_Blender_Class.BlenderSavedValue == 1) {
            f = new File(Environment.getExternalStorageDirectory() + "/Photo Editor/" + Photo_Blender_Class.str);
        } else {
            f = new File(Environment.getExternalStorageDirectory() + "/Face Mask Editor/" + FilterActivity.strOrg);
        }
        bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
        this.image.setImageBitmap(bmp);
        Photo_Editor.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View paramView) {
                MyWork.this.showAlertboxErase();
            }
        });
        qoutes.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View paramView) {
                // Sets the already decoded bmp rather than reading the file again, and reports an
                // IOException only with a toast.
                WallpaperManager instance = WallpaperManager.getInstance(MyWork.this);
                try {
                    instance.setBitmap(bmp);
                    Toast.makeText(MyWork.this, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(MyWork.this, "Wallpaper not changed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View paramView) {
                MyWork.this.Share_image();
            }
        });

    }
    /**
     * Resets every saved-value flag so that none of them selects its branch in onCreate until it
     * is set to 1 again.
     */
    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        colorSplash=2;
        Frames_Class.SavedPicValue=2;
        Main_Edit_Area.backgroundSavedValue=2;
        Photo_Blender_Class.BlenderSavedValue=2;
        MyWork.this.finish();

    }



    public void Share_image() {

        shareImageIntent = new Intent(Intent.ACTION_SEND);
        shareImageIntent.setType("image/*");
        // The authority is the package name plus a fixed suffix and must match a FileProvider
        // declared for the app, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", f);
        // Lets the app chosen in the chooser read the content URI, since the file path itself is
        // not passed.
        shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareImageIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(shareImageIntent,"Share Image"));
    }
    /**
     * Builds a dialog without a title that touches outside it cannot close. Edit resets the flags,
     * opens Photo_Editor_Class and finishes this screen. No only dismisses the dialog.
     */
    public void showAlertboxErase() {
        final Dialog dialog = new Dialog(MyWork.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editor_dailog);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        yes = dialog.findViewById(R.id.yes);
        Edit = dialog.findViewById(R.id.rate);
        NoEdit=dialog.findViewById(R.id.no);
        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorSplash=1;
                Frames_Class.SavedPicValue=2;
                Main_Edit_Area.backgroundSavedValue=2;
                Photo_Blender_Class.BlenderSavedValue=2;
                Intent i = new Intent(MyWork.this,Photo_Editor_Class.class);
                // The dialog is dismissed before this activity finishes, so its window is not left
                // attached to a finished activity.
                dialog.dismiss();
                startActivity(i);
                MyWork.this.finish();


            }
        });


        NoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }
}
