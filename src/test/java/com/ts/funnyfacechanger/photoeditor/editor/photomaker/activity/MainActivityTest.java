/*
 * Finds the launcher activity by querying the package manager with a MAIN/LAUNCHER intent for this
 * package, then starts it with that intent. It prints the menu labels, saves a PNG of the whole
 * window, and then checks which screen each menu button opens. The console print and the output
 * file are the only results that leave the test.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu, and the app's start: the launcher activity of the manifest, started as the
 * launcher would. It prints the labels on the screen and writes target/screen.png.
 */
public class MainActivityTest extends AppTest {
    @Test
    public void theLauncherShowsTheMenuAndEachButtonOpensItsFeature() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry is required, and its class is started by name so the test
        // follows the manifest.
        assertEquals(1, launchers.size());
        Activity main = start(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class),
                launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name));

        View screen = main.getWindow().getDecorView();
        // The menu labels are taken as the siblings of the face changer button, each cast to
        // TextView.
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.faceChanger).getParent();
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println(((TextView) menu.getChildAt(i)).getText());
        }
        // The bitmap is as large as the decor view; the view is drawn into it through a Canvas and
        // compressed as PNG at quality 100.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // buttons and opens are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.faceChanger, R.id.threeD, R.id.photoEditor, R.id.photoBlender, R.id.collage,
                R.id.backgroundChanger, R.id.list};
        Class<?>[] opens = {GridViewWadiActivity.class, GridView_Activity.class, Photo_Editor_Class.class,
                Photo_Blender_Class.class, Photo_Editor_Class_Tes.class, Main_Edit_Area.class, ListView_Class.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Where the started intent carries a Class in the next extra, that class is compared;
            // otherwise the intent's component class is compared.
            Object next = opened.getSerializableExtra("next");
            assertEquals(opens[i].getName(), next != null ? ((Class<?>) next).getName() : opened.getComponent().getClassName());
        }
    }
}
