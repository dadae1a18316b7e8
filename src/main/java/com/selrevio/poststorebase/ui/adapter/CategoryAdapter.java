/*
 * ListView adapter for category names, with the selected row drawn in red and every other row in
 * grey. Row views are reused through a ViewHolder stored in the view's tag. The list can be
 * swapped out with updateDateSet, which refreshes the list.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CategoryModel;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private Context                                   context;
	private List<CategoryModel.DataBean.CategoryItemsBean> list;
	private ViewHolder                                holder;
	//选中的item
	private int position = -1;

	public CategoryAdapter(Context context, List<CategoryModel.DataBean.CategoryItemsBean> list) {
		this.context = context;
		this.list = list;
	}


	public void updateDateSet(List<CategoryModel.DataBean.CategoryItemsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the list. The highlight changes only when rows are next bound, for example
	 * after notifyDataSetChanged or updateDateSet.
	 */
	public void setSelectedPosition(int position) {
		this.position = position;
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no view to recycle, and its holder is cached in
		// the tag so that later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
			holder.tv_categoryName = convertView.findViewById(R.id.tv_categoryName);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Colors are set on every bind, because a recycled view may still carry the highlight from
		// another position.
		if (this.position == position) {
			holder.tv_categoryName.setTextColor(0xffEF3B39);
		}else {
			holder.tv_categoryName.setTextColor(0xff4F4F4F);
		}
		holder.tv_categoryName.setText(list.get(position).getCategoryName());
		return convertView;
	}



	public static class ViewHolder {
		TextView tv_categoryName;

	}

}
