/*
 * Shows four mask drawables in a grid, and tapping one stores its position in the static GridValue
 * and opens a system picker for any image. The picked content URI goes to uCrop, which writes its
 * result to a fixed file in the cache directory using the options from advancedConfig.
 * onActivityResult routes the picker result and the crop result by request code. A successful crop
 * stores its output URI in the static resultUri and starts EraserActivity with it; a failed pick
 * or crop shows a toast and stays on the grid.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ts.funnyfacechanger.photoeditor.editor.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class GridViewWadiActivity extends AppCompatActivity   {
	// region Fields

	private static final int REQUEST_SELECT_PICTURE = 0x01;
	Uri Imagedata;
	private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
	/**
	 * Static and written by handleCropResult before its null check, so it can hold null after a
	 * crop that returned no output.
	 */
	static Uri resultUri;
	GridView grid_view;
	/**
	 * Static, and set to the tapped grid position (0 to 3 for the four masks) before the picker
	 * opens, so it is already set when the crop finishes.
	 */
	static int GridValue;
	/**
	 * Grid positions follow this order, so position 0 is mask1 and position 3 is mask4.
	 */
	Integer[] names = {R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar is hidden only on API levels below O_MR1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_gridview);
		grid_view = findViewById(R.id.grid_view);
		grid_view.setAdapter(new ImageAdapter1(this, names));
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GridValue = position;
				pickFromGallery();
			}
		});
	}

	/**
	 * The row count is the length of the id array, getItem returns null, and getItemId returns the
	 * position, so callers can only identify a cell by its position.
	 */
	private static class ImageAdapter1 extends BaseAdapter {

		private LayoutInflater inflater;
		Integer[] imageIds;
		Context context;

		ImageAdapter1(Context context, Integer[] imageIDs) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			imageIds = imageIDs;

		}

		public int getCount() {
			return imageIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated and its ViewHolder is built only when the GridView has no
			// recycled view; otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_grid_image_sticker3, parent, false);
				holder = new ViewHolder();
				holder.imageView = convertView.findViewById(R.id.image);
				holder.names = convertView.findViewById(R.id.names);
				holder.progressBar = convertView.findViewById(R.id.progress);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// On a failed load the progress bar stays visible and the image is hidden.
			// fit() makes Picasso wait until the ImageView is measured and then scale to its
			// bounds.
			Picasso.with(context).load(imageIds[position]).placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_foreground).fit()
					.into(holder.imageView, new Callback() {
						@Override
						public void onSuccess() {
							holder.imageView.setVisibility(View.VISIBLE);
							holder.progressBar.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onError() {
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.imageView.setVisibility(View.INVISIBLE);
						}
					});


			return convertView;
		}


	}

	static class ViewHolder {
		ImageView imageView;
		TextView names;
		ProgressBar progressBar;
		TextView title_of;

	}

	//=====================Crop Image Code=======================

	private void pickFromGallery() {

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A picker result with no data URI shows a toast and starts no crop.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SELECT_PICTURE) {
				if (data.getData() != null) {
					Imagedata = data.getData();
					startCropActivity(Imagedata);
				} else {
					Toast.makeText(GridViewWadiActivity.this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == UCrop.REQUEST_CROP) {
				handleCropResult(data);
			}
		}
		// Checked apart from the request code, so any result carrying UCrop.RESULT_ERROR goes to
		// handleCropError.
		if (resultCode == UCrop.RESULT_ERROR) {
			handleCropError(data);
		}
	}
	private void startCropActivity(@NonNull Uri uri) {
		// The output name never changes, so each crop overwrites the previous file in the cache
		// directory.
		final UCrop uCrop = advancedConfig(basisConfig(UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME + ".png")))));

		uCrop.start(GridViewWadiActivity.this);

	}
	/**
	 * Returns the builder unchanged; only advancedConfig adds options.
	 */
	private UCrop basisConfig(@NonNull UCrop uCrop) {

		return uCrop;
	}
	private UCrop advancedConfig(@NonNull UCrop uCrop) {
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.PNG);

		// This later call replaces the PNG setting, so uCrop gets JPEG at quality 90.
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

		options.setCompressionQuality(90);


		return uCrop.withOptions(options);
	}
	private void handleCropResult(@NonNull Intent result) {
		final Uri resultUri = UCrop.getOutput(result);

		// Stored in the static field before the null check.
		GridViewWadiActivity.resultUri = resultUri;
		if (resultUri != null) {
			EraserActivity.startWithUri(this, resultUri);

		} else {
			Toast.makeText(GridViewWadiActivity.this, "Cannot Retrieve", Toast.LENGTH_SHORT).show();
		}
	}
	private void handleCropError(@NonNull Intent result) {
		// When uCrop returns no Throwable, a generic message is shown instead.
		final Throwable cropError = UCrop.getError(result);
		if (cropError != null) {
			Toast.makeText(GridViewWadiActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(GridViewWadiActivity.this, "Unexpected Error", Toast.LENGTH_SHORT).show();
		}
	}

}
