package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ts.funnyfacechanger.photoeditor.editor.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the app's tests: Robolectric with real graphics, external storage in a new
 * folder and the gaps that BUILD-NOTES lists filled. Screens are started from the intents the app
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppTest.ShadowImagesMedia.class, AppTest.ShadowWallpaper.class})
public abstract class AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** External storage, where the app saves and reads back its images. */
    static File sdcard;

    @Before
    public void device() throws IOException {
        sdcard = tmp.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        // Fresco's SoLoader needs a native library folder.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getDir("lib", 0).getPath();
        // The app keeps its state in statics, which outlive a test.
        MyWorkOthers.colorSplash = MyWork.colorSplash = 0;
        Frames_Class.SavedPicValue = Main_Edit_Area.backgroundSavedValue = Photo_Blender_Class.BlenderSavedValue = 0;
        FilterActivity.strOrg = null;
        ShadowWallpaper.wallpaper = null;
    }

    /** Robolectric's getBitmap gives a blank bitmap: decode the file, as Android would. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            if (bitmap == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return bitmap;
        }
    }

    /** Robolectric's setBitmap fails at sdk 35: keep the bitmap. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen of that class that the app started last, started as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent, found = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                found = intent;
            }
        }
        assertNotNull(screen.getSimpleName() + " was not started", found);
        return start(screen, found);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the screen that the caller started for a result, as Android would. */
    static <T extends Activity> T startedForResult(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void returnTo(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps a cell of the grid in the dialog on top. */
    static void tapCell(int gridId, int position) {
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(gridId)).performItemClick(null, position, position);
    }

    /** What the view draws. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** MyWork, as the app opened it, shows the file at that path. */
    static MyWork myWorkShows(String path) {
        MyWork work = next(MyWork.class);
        assertTrue(shown((ImageView) work.findViewById(R.id.edited)).sameAs(BitmapFactory.decodeFile(path)));
        return work;
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** From the menu: the feature's button, then the photo picked and cropped. */
    static void fromMenu(int button, File photo) throws IOException {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, button);
        pickAndCrop(next(CroperClassExample.class), photo);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A PNG of one colour. */
    File png(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the gallery with the photo, then uCrop with a crop that keeps it whole. */
    static void pickAndCrop(Activity picker, File photo) throws IOException {
        ShadowActivity shadow = shadowOf(picker);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }
}
