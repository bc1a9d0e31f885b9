/*
 * Shows a list of carriers as rows, each a string map, with avatar, certification badge, name,
 * plate, truck type and length, and last known location. getView binds a recycled row through a
 * ViewHolder, loads the avatar with the xUtils image loader, and hides optional fields whose value
 * is empty. When a carrier phone is present, tapping the call area opens the dialer with that
 * number.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CircleImageView;

import java.util.List;
import java.util.Map;

import org.xutils.x;

public class MyGoodsDetailAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Held by reference; clear and remove change the caller's list too.
     */
    private List<Map<String, String>> list;
    private Map<String, String> map;
    public MyGoodsDetailAdapter(Context ctx, List<Map<String,String>> list){
        mContext = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * With areAllItemsEnabled also false, rows are not selectable as list items; the call area's
     * listener is the only tap handled.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        map=getItem(position);
        final ViewHolder holder;
        // Views are looked up only when a row is first inflated. A recycled row brings its holder
        // in the tag, so every view below is reset for the new row.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mygoods_detail_item,parent,false);
            holder = new ViewHolder();
            holder.head_img = ((CircleImageView) convertView.findViewById(R.id.head_img));
            holder.certification_img = ((CircleImageView) convertView.findViewById(R.id.certification_img));
            holder.user_name = ((TextView) convertView.findViewById(R.id.user_name));
            holder.car_number = ((TextView) convertView.findViewById(R.id.car_number));
            holder.car_type = ((TextView) convertView.findViewById(R.id.car_type));
            holder.car_length = ((TextView) convertView.findViewById(R.id.car_length));
            holder.location = ((TextView) convertView.findViewById(R.id.location));
            holder.call_phone = ((RelativeLayout) convertView.findViewById(R.id.call_phone));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String head_img_str = MapValueUtil.getString(map,"carrier_avatar");
        if (!head_img_str.equals("")){
            if (head_img_str.contains("http://")||head_img_str.contains("https://")){
                x.image().bind(holder.head_img,head_img_str);
            }else {
                x.image().bind(holder.head_img,AppUtil.serverUrl("http://static01.cargo-app.example/")+head_img_str);
            }
        }else {
            // Clearing the image keeps a recycled row from showing the previous carrier's avatar
            // when this one has none.
            holder.head_img.setImageDrawable(null);
        }
        String certification_img_str = MapValueUtil.getString(map,"carrier_status");
        // Only the exact value "Y" gives the certification01 badge; any other value, including
        // empty, gives certification02.
        holder.certification_img.setBackgroundResource(certification_img_str.equals("Y")?R.mipmap.certification01:R.mipmap.certification02);
        String user_name_str = MapValueUtil.getString(map,"carrier_name");
        holder.user_name.setText(user_name_str.equals("")?"":user_name_str);
        String location_str = MapValueUtil.getString(map,"last_loc_addr");
        holder.location.setText(location_str.equals("")?"":location_str);
        holder.location.setVisibility(location_str.equals("")?View.GONE:View.VISIBLE);
        String car_number_str = MapValueUtil.getString(map,"truck_plate");
        // Unlike type, length and location, the plate view stays visible and is only blanked when
        // empty.
        holder.car_number.setText(car_number_str.equals("")?"":car_number_str);
        String car_type_str = MapValueUtil.getString(map,"truck_type");
        holder.car_type.setText(car_type_str.equals("")?"":car_type_str);
        holder.car_type.setVisibility(car_type_str.equals("")?View.GONE:View.VISIBLE);
        String car_length_str = MapValueUtil.getString(map,"truck_length");
        // Same length rule as the goods list: "不限" is shown as is, any other value gets 米
        // appended, and an empty value is hidden.
        holder.car_length.setText(car_length_str.equals("")?"":car_length_str.equals("不限")?car_length_str:(car_length_str+"米"));
        holder.car_length.setVisibility(car_length_str.equals("")?View.GONE:View.VISIBLE);
        final String call_phone_str = MapValueUtil.getString(map,"carrier_phone");
        if (!call_phone_str.equals("")){
            //打电话
            holder.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                    // placed without the user and no call permission is needed.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + call_phone_str));
                    mContext.startActivity(intent);
                }
            });
        }else {
            // 复用的条目不能保留上一个承运人的号码
            holder.call_phone.setOnClickListener(null);
        }
        return convertView;
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes by index and redraws; rows after it move up one position.
     */
    public void remove(int index){
        list.remove(index);
        notifyDataSetChanged();
    }
    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    private class ViewHolder {
        CircleImageView head_img;
        CircleImageView certification_img;
        TextView user_name;
        TextView car_number;
        TextView car_type;
        TextView car_length;
        TextView location;
        RelativeLayout call_phone;
    }
}
