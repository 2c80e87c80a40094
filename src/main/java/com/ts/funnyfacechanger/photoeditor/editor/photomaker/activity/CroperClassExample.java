/*
 * Runs a two-step chooser: the system content picker returns an image, uCrop crops it into a cache
 * file, and the crop's Uri is kept in the static resultUri for later screens. start() carries the
 * follow-on screen class as a serializable extra, and openNext dispatches on it. Three editors get
 * the Uri through their own startWithUri, Main_Edit_Area gets the file path, and other screens get
 * nothing. The picker is launched only on a fresh create, so a recreated activity waits for the
 * result already in flight. The activity finishes after every result except a picked image, which
 * leads on to cropping.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Picks a photo from the gallery and crops it with uCrop the way GridViewWadiActivity does, keeps
 * the crop in resultUri, then opens the screen that its caller named in start. Started without
 * one, it returns RESULT_OK to its caller, which reads resultUri.
 */
public class CroperClassExample extends AppCompatActivity {
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private static final String EXTRA_NEXT = "next";
    /**
     * Read by Basic_Editor after this activity has finished; each successful crop overwrites it.
     */
    static Uri resultUri;

    public static void start(Context context, Class<?> next) {
        context.startActivity(new Intent(context, CroperClassExample.class).putExtra(EXTRA_NEXT, next));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image goes on to uCrop, and returning here keeps the activity alive to receive
        // the crop result.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PICTURE && data.getData() != null) {
            // Same options as GridViewWadiActivity: the output is JPEG at quality 90.
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(90);
            UCrop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME + ".png")))
                    .withOptions(options).start(this);
            return;
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && UCrop.getOutput(data) != null) {
            resultUri = UCrop.getOutput(data);
            openNext();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, cropError != null ? cropError.getMessage() : "Unexpected Error", Toast.LENGTH_LONG).show();
        } else if (resultCode == RESULT_OK) {
            Toast.makeText(this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
        }
        // Every other outcome, including a cancelled picker or crop, ends here, with a result set
        // only when openNext set RESULT_OK.
        finish();
    }

    private void openNext() {
        // The class travels as a Serializable extra; when it is absent, the caller started this
        // screen for a result.
        Class<?> next = (Class<?>) getIntent().getSerializableExtra(EXTRA_NEXT);
        if (next == null) {
            setResult(RESULT_OK);
        } else if (next == Photo_Editor_Class.class) {
            Photo_Editor_Class.startWithUri(this, resultUri);
        } else if (next == Photo_Blender_Class.class) {
            Photo_Blender_Class.startWithUri(this, resultUri);
        } else if (next == Photo_Editor_Class_Tes.class) {
            Photo_Editor_Class_Tes.startWithUri(this, resultUri);
        } else if (next == Main_Edit_Area.class) {
            startActivity(new Intent(this, next).putExtra("imagePath", resultUri.getPath()));
        } else {
            startActivity(new Intent(this, next));
        }
    }
}
