/*
 * Wires seven menu buttons to one click handler that switches on the view id. Face changer and 3D
 * open their own grid screens and list opens ListView_Class. The other four buttons go through
 * CroperClassExample, which picks and crops a photo before opening the named editor.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ts.funnyfacechanger.photoeditor.editor.R;

/**
 * The start: a button for each feature. The photo features first pick and crop a photo.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] buttons = {R.id.faceChanger, R.id.threeD, R.id.photoEditor, R.id.photoBlender, R.id.collage,
                R.id.backgroundChanger, R.id.list};
        // Every button shares this one listener, so all routing lives in onClick.
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.faceChanger:
                startActivity(new Intent(this, GridViewWadiActivity.class));
                break;
            case R.id.threeD:
                startActivity(new Intent(this, GridView_Activity.class));
                break;
            case R.id.photoEditor:
                CroperClassExample.start(this, Photo_Editor_Class.class);
                break;
            case R.id.photoBlender:
                CroperClassExample.start(this, Photo_Blender_Class.class);
                break;
            case R.id.collage:
                CroperClassExample.start(this, Photo_Editor_Class_Tes.class);
                break;
            case R.id.backgroundChanger:
                CroperClassExample.start(this, Main_Edit_Area.class);
                break;
            // Any id not matched above lands here; of the registered buttons only list remains, so
            // this opens ListView_Class.
            default:
                startActivity(new Intent(this, ListView_Class.class));
        }
    }
}
