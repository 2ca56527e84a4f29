/*
 * Shows nearby AMap points of interest, each row with a title and an address joined from province,
 * city, ad name and snippet. It extends the platform BaseAdapter directly, so it keeps its own
 * context and list and serves the count and items from that list. A click on a row's main layout
 * reports the row position, longitude, latitude and PoiItem to the OnClickChoosePoi listener when
 * one is set.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.mirilix.app.R;

import java.util.ArrayList;
import java.util.List;

public class LocNearAddressAdapter extends android.widget.BaseAdapter {
	private Context context;
	private List<PoiItem> pois;
	private LinearLayout linearLayout;
	public OnClickChoosePoi mOnClickChoosePoi;

	public LocNearAddressAdapter(Context context, List<PoiItem> pois) {

		this.context = context;
		this.pois = pois;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int position) {
		return pois.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id identifies a POI only while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_bdpoi_item, null);
			holder.tv_addname = (TextView) convertView
					.findViewById(R.id.tv_addname);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.img_choose = (ImageView) convertView
					.findViewById(R.id.img_choose);
			holder.llmain = (LinearLayout)convertView.findViewById(R.id.llmain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PoiItem poi = pois.get(position);
		// Only a non-null title is written to the view.
		if (poi.getTitle() != null) {
			holder.tv_addname.setText(poi.getTitle());
		}
		// The parts are concatenated with no separator: province "A", city "B", ad name "C" and
		// snippet "D" give "ABCD". A null part shows as "null" through Java string concatenation.
		holder.tv_address.setText(poi.getProvinceName() + poi.getCityName()
				+ poi.getAdName() + poi.getSnippet());
		// The listener captures this row's position and POI. Because a new one replaces the old on
		// each bind, a recycled row reports its current item.
		holder.llmain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnClickChoosePoi!=null) {
					List<PoiItem> poilist = new ArrayList<PoiItem>();
					poilist.add(poi);
					
					// Longitude is passed before latitude, following the order of the interface's
					// parameters.
					mOnClickChoosePoi.OnChoosePoi(position, poi.getLatLonPoint()
							.getLongitude(), poi.getLatLonPoint().getLatitude(), poi);
				}
			}
		});

		return convertView;
	}
	public OnClickChoosePoi getmOnClickChoosePoi() {
		return mOnClickChoosePoi;
	}

	public void setmOnClickChoosePoi(OnClickChoosePoi mOnClickChoosePoi) {
		this.mOnClickChoosePoi = mOnClickChoosePoi;
	}

	class ViewHolder {
		TextView tv_addname;
		TextView tv_address;
		ImageView img_choose;
		LinearLayout llmain;
	}
	
	/**
	 * A callback for a chosen POI, set through setmOnClickChoosePoi or the public field. While
	 * neither has been set, row clicks do nothing.
	 */
	public interface OnClickChoosePoi{
		void OnChoosePoi(int position,double longitude, double latitude,
				PoiItem poi);
	}
}
