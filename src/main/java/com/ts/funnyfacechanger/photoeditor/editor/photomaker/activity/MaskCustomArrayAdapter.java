/*
 * Lists mask drawables as row backgrounds. Each row's ImageView is found once and kept in a Holder
 * in the view's tag, so recycled rows skip findViewById.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ts.funnyfacechanger.photoeditor.editor.R;

/**
 * Each row shows ids[position] as its background. The string items only decide how many rows
 * there are.
 */
public class MaskCustomArrayAdapter extends ArrayAdapter<String> {
    /**
     * Only five ids, so any items array longer than five throws an index exception when position 5
     * is bound.
     */
    Integer[] ids={
            R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4, R.drawable.mask5
    };


    /**
     * A field initializer runs after the super constructor has stored the context, so getContext()
     * already returns it here.
     */
    private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

    public MaskCustomArrayAdapter(Context context, String[] items) {
        super(context,R.layout.custom_data_view1, items);
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {


        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_data_view1, parent, false);
            holder = new Holder();

            holder.textView = convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // Sets the drawable as the background, so it fills the view's bounds instead of being set
        // as its image.
        holder.textView.setBackgroundResource(ids[position]);


        return convertView;
    }

    private static class Holder {
        /**
         * Despite its name, it holds the ImageView found by R.id.textView.
         */
        public ImageView textView;
    }



}
