/*
 * Builds a focusable popup with a transparent background whose content view holds a ListView of
 * Links, one row per item, each showing its url text. Row taps go straight to the supplied
 * OnItemClickListener. The delete icon calls the ItemsListener with the row index and the shared
 * list, then refreshes and closes the popup. The list reference is stored, not copied, so changes
 * the listener makes show up in the adapter.
 */
package com.common.lib.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.lib.callbacks.ItemsListener;
import com.common.lib.model.Links;
import com.common.lib.support.ResourceLookup;

import java.util.List;

/**
 * Drop-down of the saved accounts under the account field. A row tap goes to the item listener;
 * the delete icon hands the row position and the list to the ItemsListener, which removes and
 * saves it.
 */
public class AccountListPopup<T> extends PopupWindow {

    private final LayoutInflater inflater;
    /**
     * The same list object the caller passed; the adapter reads its current size and entries on
     * every layout pass.
     */
    private final List<Links> items;
    private final ItemsListener deleteListener;
    private ListView listView;
    private ItemAdapter adapter;
    private final Activity context;

    public AccountListPopup(Activity context, List<Links> items, AdapterView.OnItemClickListener itemClickListener, ItemsListener deleteListener) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.deleteListener = deleteListener;
        // Runs after every field is assigned, because init builds the adapter that reads items and
        // context.
        init(itemClickListener);
    }

    private void init(AdapterView.OnItemClickListener itemClickListener) {
        View v = inflater.inflate(ResourceLookup.getLayoutId(context, "meadowspindle"), null);
        setContentView(v);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setFocusable(true) lets a touch outside the popup,
        // or a back press, dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listView = v.findViewById(ResourceLookup.getId(context, "account_listview"));
        adapter = new ItemAdapter();
        // No saved accounts: the list stays empty
        if (items != null) {
            // With null items no adapter is attached, so getCount is never asked for the size of a
            // missing list.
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
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(ResourceLookup.getLayoutId(context, "thimbleoars"), viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.text = view.findViewById(ResourceLookup.getId(context, "account_textview"));
                viewHolder.delete = view.findViewById(ResourceLookup.getId(context, "account_delete"));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The url of a "selectphone" entry is the account name
            viewHolder.text.setText(items.get(i).getUrl());
            // A fresh listener is set on each bind so that the captured index i matches the row
            // now shown, not the row the recycled view held before.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener removes the entry from this same list and saves the rest
                    deleteListener.onItemsLoaded(i, items);
                    // The refresh runs after the listener so the row count reflects the removal;
                    // the popup then closes.
                    notifyDataSetChanged();
                    dismiss();
                }
            });
            return view;
        }

        public class ViewHolder {
            TextView text;
            ImageView delete;
        }
    }
}
