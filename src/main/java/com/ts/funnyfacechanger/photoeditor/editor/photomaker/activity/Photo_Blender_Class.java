/*
 * Lays a photo over a chosen background, lets the user fade the photo with a seek bar, and saves
 * the composed container as a PNG. The photo comes from MyWorkOthers.bmp when
 * MyWorkOthers.colorSplash is 1, otherwise from the intent's Uri through MediaStore. The bottom
 * controls switch between the main buttons and an opacity panel. Saving snapshots the Checking
 * container into the "Photo Editor" folder and records the file name in the static str. After a
 * one-second delay it opens MyWork.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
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
import android.view.View;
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

import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Photo_Blender_Class extends AppCompatActivity
{
    ImageView backgroundImage, Orignal_Bitmap;
    Button Backgrounds,saveWork,blendOpacity,okKro;
    LinearLayout opacityContainer;
    RelativeLayout Checking, SeekBar_container;
    Bitmap Orignal;
    int ValueChoser;
    /**
     * Name of the last file written by save_image. It is static, so it outlives this activity.
     */
    static String str;
    /**
     * The drawing-cache snapshot of Checking taken by the latest save.
     */
    static Bitmap savedBitmap;
    /**
     * Set to 1 once a save has passed the file write and media scan.
     */
    static int BlenderSavedValue;
    CustomArrayAdapterCollage1 adapter1;
    GridView mHlvCustomList2;
  
    /**
     * Handed to CustomArrayAdapterCollage1 in showAlertbox2 to build the background grid.
     */
    private String[] colors = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""};
    
    /**
     * Entry point for a picked image. onCreate reads this Uri only when MyWorkOthers.colorSplash
     * is not 1, so a flag left by an earlier MyWorkOthers dialog is cleared here.
     */
    public static void startWithUri(@NonNull Context context, @NonNull Uri uri) {
        MyWorkOthers.colorSplash = 0;
        Intent intent = new Intent(context, Photo_Blender_Class.class);
        intent.setData(uri);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The full-screen flag is only applied on platforms older than API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        setContentView(R.layout.phtoto_blender);

        // getRealSize includes the system bars. If the method is absent on the running platform,
        // the NoSuchMethodError falls back to getSize.
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError err) {
            display.getSize(size);
        }
        int screenWidth = size.x;
        int screenHeight = size.y;

        // A value of 1 means MyWorkOthers' blend dialog sent the user here, so its shared bitmap
        // is used. Any other value means the image comes from the intent data set by startWithUri.
        if(MyWorkOthers.colorSplash==1){
            Orignal=MyWorkOthers.bmp;
        }
        else {

            try {
                // On an IOException the screen shows a toast and finishes. The return stops the
                // rest of onCreate from wiring views for a null bitmap.
                Orignal = MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent().getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }


        backgroundImage = findViewById(R.id.backgroundFrame);
        Orignal_Bitmap = findViewById(R.id.Orignal_Bitmap);
        Checking = findViewById(R.id.CheckingLayout);
        SeekBar_container=findViewById(R.id.SeekBar_Container);
        // The container takes the full width and the height divided by 1.3, pinned to the top. For
        // example, 1080x1920 gives 1080x1476, which leaves the lower part of the screen for the
        // controls.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (screenWidth,
                        (int) (screenHeight/1.3));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        Checking.setLayoutParams(params);

        Orignal_Bitmap.setImageBitmap(Orignal);

        SeekBar mSeekbar=findViewById(R.id.opacity);

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress is divided by 255, so 255 gives full opacity and 128 gives about 0.5.
                // Lower values let what lies beneath the photo show through.
                float alpha = (float) progress / 255;
                Orignal_Bitmap.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Set only when the user lifts a finger from the bar, not on every progress
                // change.
                ValueChoser =1;
            }
        });

        Backgrounds= findViewById(R.id.backgrounds);
   blendOpacity = findViewById(R.id.blend);
   saveWork = findViewById(R.id.save);
        okKro = findViewById(R.id.okKro);
        opacityContainer = findViewById(R.id.opacityContainer);


  Backgrounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAlertbox2();

            }
        });

        // Opens the opacity panel and the OK button, hiding Backgrounds as INVISIBLE so it keeps
        // its space. okKro below restores exactly this set of views.
        blendOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                opacityContainer.setVisibility(View.VISIBLE);
                blendOpacity.setVisibility(View.GONE);
                saveWork.setVisibility(View.GONE);
                Backgrounds.setVisibility(View.INVISIBLE);
                okKro.setVisibility(View.VISIBLE);

            }
        });

        saveWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                save_image();

            }
        });

        okKro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opacityContainer.setVisibility(View.GONE);
                blendOpacity.setVisibility(View.VISIBLE);
                saveWork.setVisibility(View.VISIBLE);
                Backgrounds.setVisibility(View.VISIBLE);
                okKro.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Shows the background picker grid in a borderless dialog.
     */
    public void showAlertbox2()
    {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_selection12);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mHlvCustomList2 = dialog.findViewById(R.id.hlvCustomList);

        adapter1 = new CustomArrayAdapterCollage1(this,colors);
        mHlvCustomList2.setAdapter(adapter1);

        mHlvCustomList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter class's static colors table, and the
                // resource found there becomes backgroundImage's background. The position must be
                // in range for that table.
                backgroundImage.setBackgroundResource(CustomArrayAdapterCollage1.colors[position]);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Saves what Checking currently shows, including the chosen background and the photo's alpha.
     */
    public void save_image() {
        ValueChoser = 1;
        // The cache is enabled before getDrawingCache so the call returns a rendered bitmap of the
        // container.
        Checking.setDrawingCacheEnabled(true);
        Calendar calander = Calendar.getInstance();
        savedBitmap = Checking.getDrawingCache();

        try {

            File path = new File(Environment.getExternalStorageDirectory().toString()+"/Photo Editor");
            // mkdirs creates any missing parent folders. Its result is not checked, so a failed
            // create surfaces as the write exception caught below.
            if(!path.exists())
                path.mkdirs();

            // The timestamp keeps names distinct; for example, 123456 ms gives "Image
            // Blender123456.png".
            str=  "Image Blender" + calander.getTimeInMillis() + ".png";
            File imgFile = new File(path.getAbsolutePath(), str );
            Log.e("path...", imgFile.getAbsolutePath() + "");
            // try-with-resources closes the stream even if compress throws. PNG is lossless, so
            // the quality value of 100 does not change the output.
            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            // The scan registers the new file with the media store so gallery apps can list it.
            // The callback only logs the result.
            MediaScannerConnection.scanFile(Photo_Blender_Class.this,
                    new String[] { imgFile.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri)
                        {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });


            // Turned off here on success, and also in the catch on failure, so the cache never
            // stays enabled after a save attempt.
            Checking.setDrawingCacheEnabled(false);


            BlenderSavedValue = 1;
            Toast.makeText(Photo_Blender_Class.this, "Please Wait ...", Toast.LENGTH_SHORT).show();


            // Navigation waits one second. If any step above throws, the catch tells the user, who
            // stays here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {

                    Intent intent = new Intent(getApplicationContext(), MyWork.class);
                    Photo_Blender_Class.this.startActivity(intent);
                    Photo_Blender_Class.this.finish();

                }
            },1000);



        }
        catch (Exception e) {
            // On failure the user gets a toast and no navigation is scheduled.
            e.printStackTrace();
            Checking.setDrawingCacheEnabled(false);
            Toast.makeText(Photo_Blender_Class.this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        finish();



    }
}
