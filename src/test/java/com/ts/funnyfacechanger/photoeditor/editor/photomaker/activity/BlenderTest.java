/*
 * Three tests of flows off the main menu. The first takes the photo blender from a picked 80×60
 * blue picture through a background, opacity and save to My Work and its wallpaper button. The
 * second follows the crop picker's two failure paths, each ending in a toast and a finishing
 * picker. The third checks the list screen's five rows. Each test starts its own activities and
 * shares only what AppTest sets up.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ts.funnyfacechanger.photoeditor.editor.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The blender and my work after it, the picker's errors, and the list.
 */
public class BlenderTest extends AppTest {
    @Test
    public void theBlendIsSavedAndShownOnMyWork() throws Exception {
        fromMenu(R.id.photoBlender, png(80, 60, Color.BLUE));
        Photo_Blender_Class blender = next(Photo_Blender_Class.class);
        ImageView photo = blender.findViewById(R.id.Orignal_Bitmap);
        // The picked photo is shown at its own size, checked by its width of 80 and its centre
        // pixel (40, 30).
        assertEquals(80, shown(photo).getWidth());
        assertEquals(Color.BLUE, shown(photo).getPixel(40, 30));

        click(blender, R.id.backgrounds);
        tapCell(R.id.hlvCustomList, 5);
        // Background cell 5 must be the drawable at colors[5] of CustomArrayAdapterCollage1,
        // compared as bitmaps.
        assertTrue(((android.graphics.drawable.BitmapDrawable) blender.findViewById(R.id.backgroundFrame).getBackground())
                .getBitmap().sameAs(BitmapFactory.decodeResource(blender.getResources(), CustomArrayAdapterCollage1.colors[5])));
        click(blender, R.id.blend);
        ((SeekBar) blender.findViewById(R.id.opacity)).setProgress(51);
        // Progress 51 gives alpha 0.2, as a 0–255 bar maps it: 51 / 255.
        assertEquals(0.2f, photo.getAlpha(), 0.001);
        click(blender, R.id.okKro);

        click(blender, R.id.save);
        idle(1000);
        // The blend is written under Photo Editor on the sdcard path, with the name held in
        // Photo_Blender_Class.str.
        MyWork work = myWorkShows(sdcard + "/Photo Editor/" + Photo_Blender_Class.str);
        click(work, R.id.qoutes);
        // The qoutes button must set the wallpaper to the bitmap My Work keeps in its static bmp.
        assertTrue(ShadowWallpaper.wallpaper.sameAs(MyWork.bmp));
    }

    @Test
    public void thePickersErrorsShowTheirToastsAndEndIt() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.photoBlender);
        CroperClassExample picker = next(CroperClassExample.class);
        ShadowActivity shadow = shadowOf(picker);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // The picker starts a gallery request first; answering it with a file URI makes it start
        // the crop request next.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(10, 10, Color.RED))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // A crop error carrying a Throwable must show that Throwable's message as a toast and end
        // the picker.
        shadow.receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("Crop failed")));
        assertEquals("Crop failed", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        click(main, R.id.photoBlender);
        picker = next(CroperClassExample.class);
        gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A gallery result with no data URI gives the Cannot Retrieve toast instead of starting a
        // crop.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot Retrieve", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theListShowsItsFiveNames() {
        click(start(MainActivity.class, new Intent()), R.id.list);
        ListView list = next(ListView_Class.class).findViewById(R.id.listExapmle);
        String[] names = {"Example Labs", "is ", "Okay", "Company", "Now"};
        // Both the count and each row's text are checked, so an extra row or a reordered name
        // fails the test.
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row).getText().toString());
        }
    }
}
