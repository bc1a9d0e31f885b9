/*
 * Feeds work-order receipt records, each a map of fields, into list rows. getView reuses rows
 * through WorkOrderReceiptViewHolder. It fills the logo from the first picture path, a count of up
 * to three pictures, the title, and a status label taken from a string array. It also fills the
 * address and a shortened report date. Tapping the logo is handled by a ReceiptPicClickListener
 * holding the record's three picture paths.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class WorkOrderReceiptAdapter extends BaseAdapter {
    private List<Map<String, Object>> items;
    Context context;

    /**
     * The list is kept by reference, so replaceItems empties and refills the caller's list.
     */
    public WorkOrderReceiptAdapter(Context context, int itemLayoutId, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    public Map<String, Object> getRecord(int position) {
        return items.get(position);
    }

    /**
     * The list is cleared before items are added, so passing the adapter's own list leaves it
     * empty.
     */
    public void replaceItems(List<Map<String, Object>> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return getRecord(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * These are fields, not locals. Each getView overwrites them with the current record's paths
     * before reading them, so afterwards they hold the last bound row's values.
     */
    private String picPath1;
    private String picPath2;
    private String picPath3;

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> record = getRecord(position);
        WorkOrderReceiptViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_work_order_receipt_item, null);

            holder = new WorkOrderReceiptViewHolder(this);

            holder.logo = (RoundedImageView) convertView.findViewById(R.id.wo_receipt_item_logo);
            holder.titleText = (TextView) convertView.findViewById(R.id.wo_receipt_item_title);
            holder.statusText = (TextView) convertView.findViewById(R.id.wo_receipt_item_status);
            holder.addrText = (TextView) convertView.findViewById(R.id.wo_receipt_item_addr);
            holder.dateText = (TextView) convertView.findViewById(R.id.wo_receipt_item_date);
            holder.picCountText = (TextView) convertView.findViewById(R.id.wo_receipt_item_pic_count);
            holder.infoPicCountText = (TextView) convertView.findViewById(R.id.info_item_pic_count);
            holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.wo_receipt_item_location);
            
            convertView.setTag(holder);
        } else {
            holder = (WorkOrderReceiptViewHolder) convertView.getTag();
        }
        
        picPath1 = MapValueUtil.getString(record, "picpath1");
        picPath2 = MapValueUtil.getString(record, "picpath2");
        picPath3 = MapValueUtil.getString(record, "picpath3");
        
        // 计算图片个数
        int count = 0;
        
        // Only picPath1 decides whether there are pictures; without it the count stays 0 and paths
        // 2 and 3 are ignored. With it, for example, paths 1 and 3 set give a count of 2.
        if (AppUtil.isEmpty(picPath1)) {
            // Shows a placeholder image when there is no first picture.
            holder.logo.setImageResource(R.drawable.pz_user);
            holder.picCountText.setVisibility(View.GONE);
            holder.infoPicCountText.setVisibility(View.GONE);
        } else {
            holder.picCountText.setVisibility(View.VISIBLE);
            holder.infoPicCountText.setVisibility(View.VISIBLE);
            ++count;
            
            if (!AppUtil.isEmpty(picPath2)) {
                ++count;
            }
            
            if (!AppUtil.isEmpty(picPath3)) {
                ++count;
            }
            
            ImageLoader.displayImage(AppUtil.buildPicUrl(picPath1), holder.logo);
        }
        
        // The counts are set even when hidden, so a recycled row never keeps an old count.
        holder.picCountText.setText(count + "");
        holder.infoPicCountText.setText(count + "");
        holder.locationLayout.setVisibility(View.VISIBLE);
        // 标题
        holder.titleText.setText(MapValueUtil.getString(record, "title"));
        // 状态
        String _status = MapValueUtil.getString(record, "status");
        // status is compared with each array index as text, so "0" selects the first entry. A
        // status outside the array shows no text.
        String[] statusArray = context.getResources().getStringArray(R.array.work_order_receipt_status);
        holder.statusText.setText("");
        
        for (int i = 0; i < statusArray.length; i++) {
            if (_status.equals(String.valueOf(i))) {
                holder.statusText.setText(statusArray[i]);
            }
        }
        
        // 发生地址
        holder.addrText.setText(MapValueUtil.getString(record, "addr"));
        // 提交时间
        String _date = MapValueUtil.getString(record, "reportDate");
        // reportDate is shown without year and seconds as MM-dd HH:mm. If it does not parse, the
        // raw text is shown instead.
        Calendar locationDate = DateUtil.parseDate(_date,	"yyyy-MM-dd HH:mm:ss");
        
        if (locationDate != null) {
            holder.dateText.setText(DateUtil.format2(locationDate, "MM-dd HH:mm"));
        } else {
            holder.dateText.setText(_date);
        }
        
        // The location line is hidden when addr is empty, which overrides the visible state set
        // above.
        if ("".equals(MapValueUtil.getString(record, "addr"))|| MapValueUtil.getString(record, "addr") == null) {
            holder.locationLayout.setVisibility(View.GONE);
        } else {
            holder.locationLayout.setVisibility(View.VISIBLE);
        }
        
        // A new listener on every bind carries this record's three paths, replacing the one left
        // from the row's previous record.
        holder.logo.setOnClickListener(new ReceiptPicClickListener(this, picPath1, picPath2, picPath3));
        
        return convertView;
    }
}
