/*
 * Fills an 88-cell table once, when the class loads, by cycling four template drawables, and
 * shares that table with every instance.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;

import com.ts.funnyfacechanger.photoeditor.editor.R;

/**
 * Photo_Blender_Class's background grid: cell i shows colors[i], the background it sets.
 */
public class CustomArrayAdapterCollage1 extends MaskCustomArrayAdapter {
    static Integer[] colors = new Integer[88];

    static {
        Integer[] backgrounds = {R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4};
        for (int i = 0; i < colors.length; i++) {
            // Cell i gets backgrounds[i % 4], so cells 0, 4 and 8 show template_1 and cell 87
            // shows template_4.
            colors[i] = backgrounds[i % backgrounds.length];
        }
    }

    public CustomArrayAdapterCollage1(Context context, String[] items) {
        super(context, items);
        ids = colors;
    }
}
