/*
 * Fills the listExapmle ListView once in onCreate, passing the five fixed strings in names to a
 * CustomArrayAdapter.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.ts.funnyfacechanger.photoeditor.editor.R;

public class ListView_Class extends AppCompatActivity {
    ListView listExample;
    /**
     * Five entries, so the list has five rows.
     */
    String[] names={"Example Labs","is ","Okay","Company","Now"};
    CustomArrayAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_class);
        //=====================Code====================
        // Locate the ListView in listview_class.xml
        listExample = findViewById(R.id.listExapmle);
        // Pass results to CustomArrayAdapter Class
        adapter = new CustomArrayAdapter(this, names);
        // Binds the Adapter to the ListView
        listExample.setAdapter(adapter);
    }



}
