/*
 * Feeds the user's posted cargo rows, each a string map, into a list view and lets the user open,
 * resend or delete each one. getView binds a recycled row through a ViewHolder, hides optional
 * fields whose value is empty, and wires three click targets per row. Resend and delete first ask
 * for confirmation in a popup, then post the row's cargo_id with the user's token through
 * DefaultHttpUtils. A successful delete drops the row from the shared list. The last row also
 * shows a footer whose text switches to the row count three seconds after binding.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.MyGoodsDetailActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.BasePopupView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGoodsAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Held by reference, so clear and remove change the caller's list as well as this adapter's
     * rows.
     */
    private List<Map<String, String>> list;
    /**
     * Row being bound, replaced on every getView call; the click callbacks do not read it and look
     * the row up again by position instead.
     */
    private Map<String, String> map;
    public MyGoodsAdapter(Context ctx, List<Map<String,String>> list){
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

    /**
     * With isEnabled also returning false, the list view's own row selection and item clicks are
     * off, so taps reach only the listeners set in getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        map=getItem(position);
        final ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // stored in its tag, so every field below must be set or hidden again for the new
        // position.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mygoods_item,parent,false);
            holder = new ViewHolder();
            holder.begin_name = ((TextView) convertView.findViewById(R.id.begin_name));
            holder.end_name = ((TextView) convertView.findViewById(R.id.end_name));
            holder.distance_between_begin_end = ((TextView) convertView.findViewById(R.id.distance_between_begin_end));
            holder.car_type = ((TextView) convertView.findViewById(R.id.car_type));
            holder.car_length = ((TextView) convertView.findViewById(R.id.car_length));
            holder.goods_type = ((TextView) convertView.findViewById(R.id.goods_type));
            holder.goods_weight = ((TextView) convertView.findViewById(R.id.goods_weight));
            holder.date = ((TextView) convertView.findViewById(R.id.date));
            holder.read_count = ((TextView) convertView.findViewById(R.id.read_count));
            holder.cell_item_click = ((TextView) convertView.findViewById(R.id.cell_item_click));
            holder.rl_reset = ((RelativeLayout) convertView.findViewById(R.id.rl_reset));
            holder.rl_delete = ((RelativeLayout) convertView.findViewById(R.id.rl_delete));
            holder.foot_last = ((LinearLayout) convertView.findViewById(R.id.foot_last));
            holder.tv_no_more = ((TextView) convertView.findViewById(R.id.tv_no_more));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.begin_name.setText(MapValueUtil.getString(map,"from_place"));
        holder.end_name.setText(MapValueUtil.getString(map,"to_place"));
        holder.distance_between_begin_end.setText(MapValueUtil.getString(map,"estimated_distance"));
        // Empty optional fields are hidden with GONE rather than left blank, so the row closes up
        // the gap; length, cargo type and weight follow the same pattern.
        String car_type_str = MapValueUtil.getString(map,"vehicle_type");
        holder.car_type.setText(car_type_str.equals("")?"":car_type_str);
        holder.car_type.setVisibility(car_type_str.equals("")?View.GONE:View.VISIBLE);
        String car_length_str = MapValueUtil.getString(map,"vehicle_length");
        // Length gets the metre suffix unless it is 不限: "9.6" shows as "9.6米", "不限" shows
        // unchanged, and an empty value is hidden by the next line.
        holder.car_length.setText(car_length_str.equals("")?"":car_length_str.equals("不限")?car_length_str:(car_length_str+"米"));
        holder.car_length.setVisibility(car_length_str.equals("")?View.GONE:View.VISIBLE);
        String goods_type_str = MapValueUtil.getString(map,"cargo_type");
        holder.goods_type.setText(goods_type_str.equals("")?"":goods_type_str);
        holder.goods_type.setVisibility(goods_type_str.equals("")?View.GONE:View.VISIBLE);
        String goods_weight_str = MapValueUtil.getString(map,"cargo_size");
        // Weight is the size followed directly by the cargo_unit value with no separator; when
        // size is empty the view is hidden even if a unit is present.
        holder.goods_weight.setText(goods_weight_str.equals("")?"":goods_weight_str+MapValueUtil.getString(map,"cargo_unit"));
        holder.goods_weight.setVisibility(goods_weight_str.equals("")?View.GONE:View.VISIBLE);
        String date_str = MapValueUtil.getString(map,"post_time");
        // The date view is never hidden; an empty post_time leaves it blank instead of passing it
        // to DateUtil.
        holder.date.setText(date_str.equals("")?"":DateUtil.showDateString(date_str));
        String read_count_str = MapValueUtil.getString(map,"viewed_num");
        // The last two characters of the view count are cut off, so "3500" shows as "35". A value
        // of one or two characters shows as an empty string because the end index is clamped at 0.
        holder.read_count.setText(read_count_str.equals("")?"":read_count_str.substring(0,Math.max(0,read_count_str.length()-2)));
        // 条目上的功能
        holder.cell_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the cargo_id from the row data, but the places and
                // distance as the text currently shown in this row's views.
                Intent intent = new Intent(mContext, MyGoodsDetailActivity.class);
                intent.putExtra("cargo_id",MapValueUtil.getString(getItem(position),"cargo_id"));
                intent.putExtra("from_place",holder.begin_name.getText());
                intent.putExtra("to_place",holder.end_name.getText());
                intent.putExtra("estimated_distance",holder.distance_between_begin_end.getText());
                mContext.startActivity(intent);
            }
        });
        holder.rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend is sent only after the user confirms in the popup; cancelling sends
                // nothing.
                BasePopupView basePopupView = new BasePopupView(mContext,"是否重发此条货源信息","确定","取消");
                basePopupView.showPopupWindow(new BasePopupView.ISureListener() {
                    @Override
                    public void sureListener() {
                            resendSingleGood(position);
                    }
                },"second");
            }
        });
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete also waits for confirmation, then calls deleteSingleGood with the
                // position captured when this row was bound.
                BasePopupView basePopupViews = new BasePopupView(mContext,"是否删除此条货源信息？","确定","取消");
                basePopupViews.showPopupWindow(new BasePopupView.ISureListener() {
                    @Override
                    public void sureListener() {
                        deleteSingleGood(position);
                    }
                },"second");
            }
        });


        // The footer belongs only to the last row; since rows are recycled it has to be hidden
        // explicitly on every other position.
        if (position == getCount() - 1) {
            holder.foot_last.setVisibility(View.VISIBLE);
        }else {
            holder.foot_last.setVisibility(View.GONE);
        }
        // 最后一条：先显示加载提示，3秒后显示数据总数
        if (position == getCount() - 1){
            // Created on the thread running getView, the UI thread, so handleMessage updates the
            // footer text there; only message 0 is handled.
            final Handler handlers = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            holder.tv_no_more.setText("总共"+list.size()+"条数据");
                            break;
                    }
                }
            };
            holder.foot_last.setVisibility(View.VISIBLE);
            holder.tv_no_more.setText("加载更多数据中...");
            // This thread waits 3000 ms and then posts message 0, so the footer shows the loading
            // text first and the row count three seconds later. An interrupted sleep only ends the
            // wait early; the message is still sent.
            new Thread(){
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.what = 0;
                    handlers.sendMessage(message);
                }
            }.start();
        }else {
            holder.foot_last.setVisibility(View.GONE);
        }
        return convertView;
    }
    // 删除一条货源信息
    private void deleteSingleGood( final int position) {
        // The request carries the logged-in user's token and this row's cargo_id; the position
        // must still be inside the list when the call starts.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserService.getUser(mContext).getToken());
        map.put("cargo_id", MapValueUtil.getString(getItem(position), "cargo_id"));
        DefaultHttpUtils.executePostByStream(mContext, "yunba.shipper.v1.cargo.delelete", map,
                new ICallBack() {
                    @Override
                    public void execute(HttpResult result) {
                        // A null result is treated as a connection failure. Otherwise the server's
                        // info text is shown whether or not the delete succeeded, and only a
                        // result of "1" removes the row.
                        if (result != null) {
                            if ("1".equals(result.getResult())) {
                                remove(position);
                                AppUtil.showToast(mContext,result.getInfo());
                            } else {
                                AppUtil.showToast(mContext, result.getInfo());
                            }
                        } else {
                            AppUtil.showToast(mContext, "连接异常");
                        }
                    }
                });
    }
    // 重发一条货源信息
    private void resendSingleGood( final int position) {
        // Builds the same token and cargo_id body as delete, but posts it to the resend method.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserService.getUser(mContext).getToken());
        map.put("cargo_id", MapValueUtil.getString(getItem(position), "cargo_id"));
        DefaultHttpUtils.executePostByStream(mContext, "yunba.shipper.v1.cargo.stick.update", map,
                new ICallBack() {
                    @Override
                    public void execute(HttpResult result) {
                        if (result != null) {
                            if ("1".equals(result.getResult())) {
                                AppUtil.showToast(mContext,result.getInfo());
                                // On success the list data is left as it is and only redrawn, so
                                // the resent row keeps its current position.
                                reset();
                            } else {
                                AppUtil.showToast(mContext, result.getInfo());
                            }
                        } else {
                            AppUtil.showToast(mContext, "连接异常");
                        }
                    }
                });
    }
    // 刷新重置数据
    private void reset(){
        notifyDataSetChanged();
    }
    /**
     * Empties the shared list and redraws, leaving no rows and no footer.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes by index and redraws; later rows move up one position, so a position captured before
     * this call may now refer to a different row.
     */
    public void remove(int index){
        list.remove(index);
        notifyDataSetChanged();
    }
    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView begin_name;
        TextView end_name;
        TextView distance_between_begin_end;
        TextView car_type;
        TextView car_length;
        TextView goods_type;
        TextView goods_weight;
        TextView date;
        TextView read_count;
        TextView cell_item_click;
        TextView tv_no_more;
        RelativeLayout rl_reset;
        RelativeLayout rl_delete;
        LinearLayout foot_last;
    }
}
