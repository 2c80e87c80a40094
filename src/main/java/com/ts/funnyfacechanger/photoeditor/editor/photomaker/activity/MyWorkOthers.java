/*
 * Shows the image whose file name is in Photo_Editor_Class.str, read from the "Photo Editor"
 * folder on external storage, and offers wallpaper, share and three editor hand-offs. onCreate
 * decodes the file once into the static bmp, which the wallpaper button and Photo_Blender_Class
 * reuse, and keeps imageFile for sharing. Each editor button opens a confirm dialog. Confirming
 * sets the static colorSplash to 1, starts the chosen editor and finishes this screen.
 * Photo_Blender_Class checks that flag to take bmp instead of an intent Uri.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import java.io.File;
import java.io.IOException;

public class MyWorkOthers extends Activity {
	
	ImageView image;
	TextView qoutes;
	TextView share;
	Button yes;
	Intent shareImageIntent;
	Button SetWalpaper, ShareImage,ColorSplash,BackEraser,PhotoBlender,NoEdit,Edit;
	/**
	 * Static, so it outlives this activity. Each dialog's confirm button sets it to 1.
	 */
	static int colorSplash;
	/**
	 * Static copy of the displayed image. The wallpaper button uses it, and Photo_Blender_Class
	 * reads it when colorSplash is 1.
	 */
	static Bitmap bmp;
	/**
	 * Set once in onCreate and reused by Share_image, so the shared file is the same one decoded
	 * for display.
	 */
	File imageFile = null;
	private static final int SWIPE_MAX_OFF_PATH = 200;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The full-screen flag is only applied on platforms older than API 28.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// The layout must be set before the findViewById calls below, which search the content
		// view.
		setContentView(R.layout.myworkothers);

		image = findViewById(R.id.L);
		qoutes = findViewById(R.id.qoutes);
		share = findViewById(R.id.share);
		
		SetWalpaper = findViewById(R.id.SetWalpaper);		
		ShareImage = findViewById(R.id.ShareImage);
		ColorSplash=findViewById(R.id.ColorSplash);
		PhotoBlender=findViewById(R.id.PhotoBlender);
		BackEraser=findViewById(R.id.BackEraser);
		
		 // This is the same folder Photo_Blender_Class.save_image writes to.
		 // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
		 // and the ImageView is then left empty.
		 imageFile = new File(Environment.getExternalStorageDirectory() + "/Photo Editor/"+ Photo_Editor_Class.str);
		    bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		    image.setImageBitmap(bmp);
		    
		    ColorSplash.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showAlertboxColor();
					
			 
				}
			});
		    
		    
		    PhotoBlender.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showAlertboxBlend();
					
			 
				}
			});
		    
		    
		    BackEraser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showAlertboxErase();
					
			 
				}
			});
		    
		    
		    SetWalpaper.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The success toast shows only after setBitmap returns. An IOException
							// from it shows the failure toast instead.
							WallpaperManager wpm = WallpaperManager.getInstance(MyWorkOthers.this);
							try {
								wpm.setBitmap(bmp);
								Toast.makeText(MyWorkOthers.this, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();
									} catch (IOException e) {
										Toast.makeText(MyWorkOthers.this, "Wallpaper not changed", Toast.LENGTH_SHORT).show();
									}
								}
								
							});
		    
		    ShareImage.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
					Share_image();
				}
		    });


		
	
	}


    @SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		finish();

	}

    public void Share_image() {
    	shareImageIntent = new Intent(Intent.ACTION_SEND);
		shareImageIntent.setType("image/*");
		// FileProvider turns the file into a content Uri under an authority built from the package
		// name plus a fixed suffix. getUriForFile throws IllegalArgumentException if no provider
		// with that authority covers the file's path.
		Uri URI = FileProvider.getUriForFile(MyWorkOthers.this,getApplicationContext().getPackageName() +".my.package.name.provider",imageFile);
		// The read grant lets the receiving app open the content Uri without its own storage
		// permission.
		shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareImageIntent.putExtra(Intent.EXTRA_STREAM, URI);
		startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
			
	}
    /**
     * Same dialog pattern as the other two helpers. Its confirm button leads to EraserActivity.
     */
    public void showAlertboxColor() 
  {
  final Dialog dialog =new Dialog(this);  
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.color_dailog);
    // Taps outside the dialog do not close it, so it closes through its buttons or the back key.
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable
    ( android.graphics.Color.WHITE ));

   // These ids live in the dialog's layout, so they are looked up on the dialog rather than the
   // activity.
   yes = dialog.findViewById(R.id.yes);
   Edit = dialog.findViewById(R.id.rate);
   NoEdit = dialog.findViewById(R.id.no);
   
   Edit.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
    	   // Set before the next screen starts, so that screen reads 1 from this static flag.
    	   colorSplash = 1;

          
           Intent intent =new Intent(MyWorkOthers.this, EraserActivity.class);
           // Dismissing before finish keeps the dialog window from staying attached to an activity
           // that is being destroyed.
           dialog.dismiss();
           MyWorkOthers.this.startActivity(intent);
           MyWorkOthers.this.finish();

       }
   });

   NoEdit.setOnClickListener(new View.OnClickListener() {
 @Override
 public void onClick(View v) {

  dialog.dismiss();

 }
   });

   dialog.show();     
  }
    /**
     * Only this dialog leads to Photo_Blender_Class. The intent carries no Uri, so that screen
     * relies on colorSplash being 1 to load bmp.
     */
    public void showAlertboxBlend() 
    {
    final Dialog dialog =new Dialog(this);  
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.blend_dailog);
      dialog.setCanceledOnTouchOutside(false);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable
      ( android.graphics.Color.WHITE ));

     yes = dialog.findViewById(R.id.yes);
     Edit = dialog.findViewById(R.id.rate);
     NoEdit = dialog.findViewById(R.id.no);
     
     Edit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
      	   colorSplash = 1;

            
             Intent intent =new Intent(MyWorkOthers.this, Photo_Blender_Class.class);
             dialog.dismiss();
             MyWorkOthers.this.startActivity(intent);
             MyWorkOthers.this.finish();

         }
     });

     NoEdit.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {

    dialog.dismiss();

   }
     });

     dialog.show();     
    } 
    /**
     * Shares its target, EraserActivity, with showAlertboxColor and differs only in the dialog
     * layout.
     */
    public void showAlertboxErase() 
    {
    final Dialog dialog =new Dialog(this);  
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.eraser_dailog);
      dialog.setCanceledOnTouchOutside(false);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable
      ( android.graphics.Color.WHITE ));

     yes = dialog.findViewById(R.id.yes);
     Edit = dialog.findViewById(R.id.rate);
     NoEdit = dialog.findViewById(R.id.no);
     
     Edit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
      	   colorSplash = 1;

            
             Intent intent =new Intent(MyWorkOthers.this, EraserActivity.class);
             dialog.dismiss();
             MyWorkOthers.this.startActivity(intent);
             MyWorkOthers.this.finish();

         }
     });

     NoEdit.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {

    dialog.dismiss();

   }
     });

     dialog.show();     
    }
}
