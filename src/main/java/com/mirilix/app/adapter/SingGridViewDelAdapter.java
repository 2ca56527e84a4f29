/*
 * Drives the picture grid used when publishing a sign-in. The grid shows the chosen images plus a
 * trailing camera cell for adding more, up to nine cells in all. A tap on the camera cell goes to
 * the OnClickPhoto callback set through setmOnClickPhoto. A tap on a picture opens
 * ImageViewPageActivity with the URLs of every image in the list and the tapped index.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirilix.app.ImageViewPageActivity;
import com.mirilix.app.R;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表说说签到GridViewAdapter
 * 
 */
public class SingGridViewDelAdapter extends android.widget.BaseAdapter {

	private List<GridViewEntity> list;
	private Context context;

	public SingGridViewDelAdapter(Context context, List<GridViewEntity> list) {
		this.context = context;
		this.list = list;
		Log.e("My Log", "list----dddd----" + list.size());
	}

	// 获取图片的个数（未满9张时多出一个加图按钮）

	@Override
	public int getCount() {
		// With 3 images this returns 4, and position 3 becomes the camera cell; with 9 images it
		// returns 9 and no camera cell is shown.
		return list.size() == 9 ? 9 : list.size() + 1;

	}

	// 获取某位置的图片项，加图按钮位置没有图片项

	@Override
	public Object getItem(int position) {

		// Returns null for the camera cell, because its position equals list.size().
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	// 获取图片ID
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取View
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (true) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, null);
			holder.gridvire_img = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Log.e("My Log", "position----dddd----" + position + "------list.size()-----------" + list.size() + "-----myp--"
				+ getItemId(position));
		// With an empty list, the only cell (position 0) is the camera button.
		if (list.size() > 0) {
		} else {
			holder.gridvire_img.setImageResource(R.drawable.sing_camer);

		}
		if (list != null && list.size() > 0) {
			Log.e("My Log", "position-------" + position + "------list.size()-----------" + list.size());
			// The cell just past the last image is the add button; every other position loads its
			// image URL through the shared image loader.
			if (position == list.size()) {
				holder.gridvire_img.setImageResource(R.drawable.sing_camer);
				if (position == 9) {
					holder.gridvire_img.setVisibility(View.GONE);
				}
			} else {
				BaseApplication.mApplication.imageLoader.displayImage(list.get(position).getImg(), holder.gridvire_img);
			}
		}
		// Collects one URL per image, in list order, so that the index passed to the viewer
		// matches the tapped grid position.
		final List<String> apUrl = new ArrayList<String>();
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				apUrl.add(list.get(i).getImg());
			}
		}
		holder.gridvire_img.setOnClickListener(new View.OnClickListener() {

			// With 4 images, tapping position 4 calls OnClickPhoto(4, 4); tapping positions 0 to 3
			// opens the viewer at that image.
			@Override
			public void onClick(View v) {
				// 如果当前的位置等于加号的数量则认为点击了加图按钮
				if (position == list.size() && list.size() <= 8) {

					if (mOnClickPhoto != null) {
						mOnClickPhoto.OnClickPhoto(position, list.size());
					}
				} else {
					if (list.size() > 0) {
						if (apUrl.size() > 0) {
							Intent in = new Intent(context, ImageViewPageActivity.class);
							in.putStringArrayListExtra("imagelist", (ArrayList<String>) apUrl);
							in.putExtra("lastPositon", position);
							in.putExtra("type", "url");
							context.startActivity(in);
						}
					}

				}

			}
		});
		return convertView;
	}

	/**
	 * Callback for taps on the camera cell; while it is null, such taps do nothing.
	 */
	public OnClickPhoto mOnClickPhoto;

	public OnClickPhoto getmOnClickPhoto() {
		return mOnClickPhoto;
	}

	public void setmOnClickPhoto(OnClickPhoto mOnClickPhoto) {
		this.mOnClickPhoto = mOnClickPhoto;
	}

	/**
	 * Receives the tapped position and the current image count.
	 */
	public interface OnClickPhoto {
		void OnClickPhoto(int positon, int listSize);
	}

	class Holder {
		ImageView gridvire_img;
	}
}
