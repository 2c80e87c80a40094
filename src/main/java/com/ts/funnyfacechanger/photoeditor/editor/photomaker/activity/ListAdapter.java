/*
 * Binds each row of a list to one of three sources, chosen by the static
 * Main_Edit_Area.ArrayChoser. A value of 3 shows images[position], 4 shows stickers[position], and
 * any other value loads texts[position] as a URI into a Fresco view that plays animations. The
 * ViewHolder does not keep views: its constructor writes image_plan or draweeView on the adapter
 * itself. For that reason getView builds a holder for every row, recycled or not, before it binds
 * the row. The row count comes from texts, so in modes 3 and 4 texts can have at most 37 or 54
 * entries.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ts.funnyfacechanger.photoeditor.editor.R;

class ListAdapter extends ArrayAdapter<String> {
	String[] texts;
	public String str = null;
	/**
	 * There are 37 entries: template_1 to template_4 repeated nine times, plus one more
	 * template_1. A position of 37 or more throws an index exception.
	 */
	static Integer[] images = {
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1, R.drawable.template_2, R.drawable.template_3, R.drawable.template_4,
			R.drawable.template_1};
	/**
	 * There are 54 entries, the fifteen doodle, emoji, flower, love and hologram drawables
	 * repeated. Positions from 54 up are out of range.
	 */
	static Integer[] stickers = {
			R.drawable.doodle_1, R.drawable.doodle_2, R.drawable.doodle_3, R.drawable.emoji_1,
			R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.flower_1, R.drawable.flower_2,
			R.drawable.flower_3, R.drawable.love_1, R.drawable.love_2, R.drawable.love_3,
			R.drawable.hologram_1, R.drawable.hologram_2, R.drawable.hologram_3, R.drawable.doodle_1,
			R.drawable.doodle_2, R.drawable.doodle_3, R.drawable.emoji_1, R.drawable.emoji_2,
			R.drawable.emoji_3, R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3,
			R.drawable.love_1, R.drawable.love_2, R.drawable.love_3, R.drawable.hologram_1,
			R.drawable.hologram_2, R.drawable.hologram_3, R.drawable.doodle_1, R.drawable.doodle_2,
			R.drawable.doodle_3, R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
			R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3, R.drawable.love_1,
			R.drawable.love_2, R.drawable.love_3, R.drawable.hologram_1, R.drawable.hologram_2,
			R.drawable.hologram_3, R.drawable.doodle_1, R.drawable.doodle_2, R.drawable.doodle_3,
			R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.flower_1,
			R.drawable.flower_2, R.drawable.flower_3};
	/**
	 * Shared by all rows and reassigned by each ViewHolder constructor, so it only points at the
	 * row currently being bound.
	 */
	ImageView image_plan;
	private final LayoutInflater inflater;
	private final Resources res;
	private final int itemLayoutRes;

	SimpleDraweeView draweeView;

	public ListAdapter(Context context, int itemLayoutRes_int, String[] texts) {
		// The count is texts.length, taken from ArrayAdapter. The R.id.text binding is not used
		// because getView is overridden.
		super(context, itemLayoutRes_int, R.id.text, texts);

		inflater = LayoutInflater.from(context);
		res = context.getResources();
		itemLayoutRes = itemLayoutRes_int;
		this.texts = texts;

	}

	class ViewHolder {
		/**
		 * Looks up only the view that the current ArrayChoser mode uses, so the other field keeps
		 * whatever an earlier row left in it.
		 */
		ViewHolder(View view) {

			// Choices 3 and 4 show resource images; any other choice shows animated URIs
			if (Main_Edit_Area.ArrayChoser == 3 || Main_Edit_Area.ArrayChoser == 4) {

				image_plan = view.findViewById(R.id.image_plan);

			} else {

				draweeView = view.findViewById(R.id.imagePlan);
			}


		}


	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The view is inflated with no parent, so layout parameters on the item layout's root
			// are not applied.
			convertView = inflater.inflate(itemLayoutRes, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// Point the adapter's view fields at this recycled row's children
			viewHolder = new ViewHolder(convertView);
		}
		if (Main_Edit_Area.ArrayChoser == 3) {

			image_plan.setImageResource(images[position]);


		} else if (Main_Edit_Area.ArrayChoser == 4) {

			image_plan.setImageResource(stickers[position]);


		} else {

			// A public field that keeps the URI of the last row bound in animated mode.
			str = texts[position];

			draweeView.setImageURI(str);

			// Replaces the controller that setImageURI just set with one for the same URI that
			// starts animated images playing by itself.
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri(str)
					.setAutoPlayAnimations(true)
					.build();
			draweeView.setController(controller);
		}
		return convertView;
	}
}
