/*
 * Chooses which drawable table the inherited ids field holds, based on the post value given at
 * construction.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;

import com.ts.funnyfacechanger.photoeditor.editor.R;

/**
 * ThreeD_Class's overlay grid (post 12) or frame grid (any other post). Position 0 of each array is
 * the "none" cell, which ThreeD_Class answers by hiding that layer.
 */
public class CustomArrayAdapter1 extends MaskCustomArrayAdapter {
    /**
     * Fifteen entries: the none cell, then mask_a to mask_n at positions 1 to 14.
     */
    static Integer[] overlays = {R.drawable.can,
            R.drawable.mask_a, R.drawable.mask_b, R.drawable.mask_c, R.drawable.mask_d, R.drawable.mask_e,
            R.drawable.mask_f, R.drawable.mask_g, R.drawable.mask_h, R.drawable.mask_i, R.drawable.mask_j,
            R.drawable.mask_k, R.drawable.mask_l, R.drawable.mask_m, R.drawable.mask_n};

    /**
     * Thirty-one entries: the none cell, then frame_a to frame_z, then frame_a to frame_d again,
     * so positions 27 to 30 repeat positions 1 to 4.
     */
    static Integer[] frames = {R.drawable.can,
            R.drawable.frame_a, R.drawable.frame_b, R.drawable.frame_c, R.drawable.frame_d, R.drawable.frame_e,
            R.drawable.frame_f, R.drawable.frame_g, R.drawable.frame_h, R.drawable.frame_i, R.drawable.frame_j,
            R.drawable.frame_k, R.drawable.frame_l, R.drawable.frame_m, R.drawable.frame_n, R.drawable.frame_o,
            R.drawable.frame_p, R.drawable.frame_q, R.drawable.frame_r, R.drawable.frame_s, R.drawable.frame_t,
            R.drawable.frame_u, R.drawable.frame_v, R.drawable.frame_w, R.drawable.frame_x, R.drawable.frame_y,
            R.drawable.frame_z, R.drawable.frame_a, R.drawable.frame_b, R.drawable.frame_c, R.drawable.frame_d};

    public CustomArrayAdapter1(Context context, String[] items, int post) {
        super(context, items);
        // Only post exactly 12 gives overlays; 11 and 13 both give frames.
        ids = post == 12 ? overlays : frames;
    }
}
