/*
 * Feeds a list of rows that each show a single image: every row up to visibleLimit gets one
 * drawable and every later row gets another. The strings in items are only counted, never
 * displayed. The layout, view id and drawables are looked up by name through ResourceLookup, and
 * recycled rows reuse their ViewHolder through the view tag.
 */
package com.common.lib.reputation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.lib.support.ResourceLookup;

import java.util.List;

public class ReputationAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	/**
	 * The default -1 matches no row, since positions start at 0; with 2, positions 0, 1 and 2 get
	 * the first drawable. A change shows only once the list redraws, for example after
	 * notifyDataSetChanged.
	 */
	public int visibleLimit = -1;
	public ReputationAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(ResourceLookup
					.getLayoutId(context, "fireplacescourt"),viewGroup, false);
			holder = new ViewHolder();
			holder.image = view.findViewById(ResourceLookup.getViewId(context,"good_reputation_image"));
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder)view.getTag();
		}
		if(position <= visibleLimit){
			holder.image.setImageResource(ResourceLookup.getDrawableId(context,"good_reputation_showawhhwdev"));
		}else{
			holder.image.setImageResource(ResourceLookup.getDrawableId(context,"good_reputation_hideawaa"));
		}
		return view;
	}

	public class ViewHolder {
		ImageView image;
	}
}
