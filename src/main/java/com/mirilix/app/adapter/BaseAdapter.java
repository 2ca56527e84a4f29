package com.mirilix.app.adapter;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * 列表适配器基类。保存调用方传入的那个 List (不复制)，clear/addAll 直接改它；
 * clear() 随即通知列表 (清空后显示 empty view)，addAll 后调用方自己再 notifyDataSetChanged()。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected Context mContext;
	protected List<T> mList;

	public BaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		if (mList != null) {
			mList.clear();
		}
		notifyDataSetChanged();
	}

	public void addAll(List<T> list) {
		if (mList != null && list != null) {
			mList.addAll(list);
		}
	}

	public void showText(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
