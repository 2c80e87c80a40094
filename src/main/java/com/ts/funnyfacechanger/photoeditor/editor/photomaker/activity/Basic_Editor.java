/*
 * Feeds FilterActivity the photo that CroperClassExample last cropped, read through resultUri, and
 * saves the filtered result under "Temporary" whatever the intent says.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * FilterActivity for ThreeD_Class: it filters the cropped photo and saves under "Temporary".
 */
public class Basic_Editor extends FilterActivity {
    @Override
    protected Bitmap loadPhoto() {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), CroperClassExample.resultUri);
        } catch (IOException e) {
            e.printStackTrace();
            // The null goes on to FilterActivity as its original bitmap.
            return null;
        }
    }

    @Override
    protected String saveFolder() {
        return "Temporary";
    }
}
