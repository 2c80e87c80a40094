/*
 * Shows ThreeD_Class.pics in a grid through Frames_Class.ImageAdapter. A tap stores the position
 * in the static Choser and starts the pick-and-crop flow, with ThreeD_Class as the screen to open
 * afterwards.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ts.funnyfacechanger.photoeditor.editor.R;

/**
 * Grid of ThreeD_Class's frames. A tap records the frame in Choser and picks the photo for it.
 */
public class GridView_Activity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and keeps the last tapped position until the next tap.
     */
    static int Choser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        GridView grid = findViewById(R.id.grid_view);
        grid.setAdapter(new Frames_Class.ImageAdapter(this, ThreeD_Class.pics));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Choser = position;
                CroperClassExample.start(GridView_Activity.this, ThreeD_Class.class);
            }
        });
    }
}
