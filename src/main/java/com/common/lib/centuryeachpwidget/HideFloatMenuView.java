/*
 * Float-menu panel that inflates one of two layouts, chosen by count. Its close image hides both
 * the menu and the float button through FloatPosition.
 */
package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.support.ResourceLookup;

public class HideFloatMenuView extends LinearLayout {

	private ImageView closeImage;
	private Context context;

	public HideFloatMenuView(Context context, int count) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A count of zero picks the first layout, and any other value, negative ones included,
		// picks the second.
		if (count==0){
			inflater.inflate(ResourceLookup.getResourceId(this.context, "wrackedmaxim", "layout"), this);
		}else {
			inflater.inflate(ResourceLookup.getResourceId(this.context, "boldestladder", "layout"), this);
		}
		// Both layouts need a view with this id, because the click listener is set on it straight
		// after.
		closeImage = findViewById(ResourceLookup.getResourceId(this.context, "sy_hide_float_iv", "id"));
		setupClickListener();
	}

	private void setupClickListener() {
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FloatPosition.hideMenu(context);
				FloatPosition.hideFloatButton(context);
			}
		});
	}

}
