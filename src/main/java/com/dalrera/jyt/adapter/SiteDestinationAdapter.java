/*
 * Feeds a list view with one row per map in items, showing its TEXT value beside a check box whose
 * state comes from the map's isselect entry on every bind. Rows are recycled through a holder kept
 * in the view's tag. A static index-to-boolean map is reset to all false by each constructor.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrera.jyt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站点去向
 *
 */
public class SiteDestinationAdapter extends BaseAdapter {

    /**
     * Static, so all instances share one map and each new adapter replaces it; keys are row
     * indexes.
     */
    private static HashMap<Integer, Boolean> checkStates;
    private List<String> selectedTexts;
    private Context context;
    private LayoutInflater inflater = null;
    List<Map<String, String>> items;
    Handler handler;
    int selectedPosition = 0;

    public SiteDestinationAdapter(List<Map<String, String>> items, Context context, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        checkStates = new HashMap<Integer, Boolean>();
        initCheckStates();
    }

    public static HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    /**
     * With three items this stores false under keys 0, 1 and 2; items added later get no entry.
     */
    private void initCheckStates() {
        for (int i = 0; i < items.size(); i++) {
            getCheckStates().put(Integer.valueOf(i), Boolean.valueOf(false));
        }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when no recycled view is offered; otherwise the tagged holder spares the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.site_destination_list_item, null);
            holder.textSite = (TextView) convertView.findViewById(R.id.text_site);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.box_site);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textSite.setText(items.get(position).get("TEXT"));

        selectedTexts = new ArrayList<>();

        // Y checks the box and a missing key unchecks it; any other value leaves the state this
        // recycled view last showed.
        if (items.get(position).containsKey("isselect")) {
            if ("Y".equals(items.get(position).get("isselect"))) {
                holder.checkBox.setChecked(true);
            } else if ("N".equals(items.get(position).get("isselect"))) {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setChecked(false);
        }

        // Set again on each bind so a recycled view's listener carries its current position.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(SiteDestinationAdapter.this, position));


        return convertView;
    }

}
