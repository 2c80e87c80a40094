package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows each string as a row of text.
 */
public class CustomArrayAdapter extends ArrayAdapter<String> {
    public CustomArrayAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
