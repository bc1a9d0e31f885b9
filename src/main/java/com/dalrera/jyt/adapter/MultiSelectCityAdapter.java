/*
 * Inflates rows from a layout id chosen by the caller and hands every binding of position, view
 * and map entry to a PositionItemListener. The adapter itself sets no content, so the listener
 * must fully set each row.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public class MultiSelectCityAdapter extends BaseAdapter {
    private Map<String, String> currentItem;
    private Context context;
    private List<Map<String, String>> items;
    private int layoutId;
    private PositionItemListener binder;
    private LayoutInflater inflater;

    public MultiSelectCityAdapter(Context context, int viewId, List<Map<String, String>> items, PositionItemListener lis) {
        this.context = context;
        this.layoutId = viewId;
        this.items = items;
        this.binder = lis;
        // With a null context no inflater exists, so getView needs a non-null context to inflate
        // rows.
        if (this.context != null)
            this.inflater = LayoutInflater.from(this.context);
    }

    public Map<String, String> getItemMap(int position) {
        return items.get(position);
    }

    public int getCount() {
        // Unlike the other adapters there is no null check here, so items must not be null.
        return items.size();
    }

    public Object getItem(int position) {
        return getItemMap(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        currentItem = getItemMap(position);

        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
        }

        // Views are recycled, so the listener must set every visible state on each call instead of
        // relying on the view's previous state.
        binder.onItemAction(position, convertView, currentItem);
        return convertView;
    }

}
