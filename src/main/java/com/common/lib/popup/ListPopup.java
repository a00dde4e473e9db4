/*
 * Shows a focusable popup with a transparent background holding a list whose rows display each
 * item's name, and passes taps to the listener the caller supplies. The constructor inflates the
 * popup layout and wires the list once. The inner adapter reads the same items list for counts and
 * rows and casts each item to the country item type, so T must be that type for rows to draw.
 */
package com.common.lib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.lib.model.CountryWrapper;
import com.common.lib.support.ResourceLookup;

import java.util.List;

public class ListPopup<T> extends PopupWindow {

    private final LayoutInflater inflater;
    private final List<T> items;
    private ListView listView;
    private ItemAdapter adapter;
    private final Context context;

    public ListPopup(Context context, List<T> items, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        init(itemClickListener);
    }

    /**
     * Layout and view ids are looked up by name at runtime, so the resources must define the
     * layout 'grinsrouse' and a view with id 'select_listview' inside it.
     */
    private void init(AdapterView.OnItemClickListener itemClickListener) {
        int viewLayoutId = ResourceLookup.getLayoutId(context, "grinsrouse");
        View v = inflater.inflate(viewLayoutId, null);
        setContentView(v);
        setFocusable(true);
        // The popup sizes itself to its content in both directions.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int listviewId = ResourceLookup.getId(context, "select_listview");
        listView = v.findViewById(listviewId);
        adapter = new ItemAdapter();

        // With a null list no adapter is set, so the list stays empty instead of failing in
        // getCount; the click listener is still attached.
        if (items != null) {
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(itemClickListener);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A list holding any other type fails here with a cast error when this row is drawn.
            CountryWrapper.CountryList.CountryItem item = (CountryWrapper.CountryList.CountryItem) items.get(i);
            // Recycled rows reuse the holder stored in their tag, which skips inflation and the id
            // lookup.
            if (view == null) {
                int layoutId = ResourceLookup.getLayoutId(context, "gorillawasp");
                view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
                viewHolder = new ViewHolder();
                int textviewId = ResourceLookup.getId(context, "account_textview");
                viewHolder.text = view.findViewById(textviewId);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.text.setText(item.getName());
            return view;
        }

        public class ViewHolder {
            TextView text;
        }
    }
}
