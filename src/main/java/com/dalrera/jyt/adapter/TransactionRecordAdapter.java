/*
 * Binds transaction records, each a map of strings, to rows of a list view, reusing recycled row
 * views through a ViewHolder kept in the view's tag. Each row turns the trade_method code into a
 * label, the is_finish code into a status suffix and colour, and for records that did not fail
 * prefixes the amount with a sign taken from trade_type. Tapping a row opens
 * TransactionRecordDetailActivity with its label and position, except for rows labelled 红包. The
 * last row shows a footer whose text follows the isfoot flag that callers set through setIsfoot.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.TransactionRecordDetailActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.List;
import java.util.Map;

public class TransactionRecordAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<Map<String, String>> list;
    private Map<String, String> map;
    /**
     * False shows the loading text in the footer and true shows the total count; it is read only
     * in getView, so a change shows after the next redraw, for example after notifyDataSetChanged.
     */
    private boolean isfoot =false;
    /**
     * Holds the sign of the most recently bound record that did not fail.
     */
    private String unit;
    public TransactionRecordAdapter(Context mContext,
                                    List<Map<String, String>> list) {
        super();
        this.mContext = mContext;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        map = getItem(position);
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.transaction_record_item, parent, false);
            holder = new ViewHolder();
            holder.foot_last = (LinearLayout) convertView.findViewById(R.id.foot_last);
            holder.footLastText = (TextView) convertView.findViewById(R.id.foot_last_text);
            holder.ll_transaction_item = (LinearLayout) convertView .findViewById(R.id.ll_transaction_item);
            holder.tradeMethod = (TextView) convertView.findViewById(R.id.trade_method);
            holder.tradeRemark = (TextView) convertView.findViewById(R.id.trade_remark);
            holder.createDate = (TextView) convertView.findViewById(R.id.create_date);
            holder.tradeTypeAmount = (TextView) convertView.findViewById(R.id.trade_type_amount);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // "1" maps to 奖励 and "2" to 提现; any other value, including an empty one, falls through to
        // 红包.
        if (MapValueUtil.getString(map, "trade_method").equals("1")){
            holder.tradeMethod .setText("奖励");
        } else if(MapValueUtil.getString(map,"trade_method").equals("2")){
            holder.tradeMethod .setText("提现");
        }else{
            holder.tradeMethod .setText("红包");
        }
        // "D" shows 处理中 in orange, "N" shows 失败 in red, and any other value shows 完成 in grey.
        holder.tradeRemark.setText(MapValueUtil.getString(map, "is_finish").equals("D")?"(处理中)":(MapValueUtil.getString(map, "is_finish").equals("N")?"(失败)":"(完成)"));
        holder.tradeRemark.setTextColor(mContext.getResources().getColor(MapValueUtil.getString(map, "is_finish").equals("D")?R.color.orange_f6a623:(MapValueUtil.getString(map, "is_finish").equals("N")?R.color.red_ff4141:R.color.Text_grey)));
        holder.createDate.setText(MapValueUtil.getString(map, "create_date"));
        // A failed record shows its bare amount in black, for example "5元"; otherwise trade_type
        // "0" gives "+5元" in red and any other type gives "-5元" in orange.
        if (MapValueUtil.getString(map, "is_finish").equals("N")){
            holder.tradeTypeAmount .setText(MapValueUtil.getString(map, "amount") + "元");
            holder.tradeTypeAmount.setTextColor(mContext.getResources().getColor(R.color.black_34373b));
        }else{
             unit = MapValueUtil.getString(map, "trade_type").equals("0")?"+":"-";
            holder.tradeTypeAmount .setText(unit+ MapValueUtil.getString(map, "amount") + "元");
            holder.tradeTypeAmount.setTextColor(mContext.getResources().getColor(unit.equals("+") ? R.color.red_ff4141 : R.color.orange_f6a623));
        }

        // A new listener is set on each bind, so the captured position and the holder's label both
        // belong to the row that is currently bound.
        holder.ll_transaction_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.tradeMethod .getText().toString().equals("红包")) {
                    Intent intent = new Intent(mContext ,TransactionRecordDetailActivity.class);
                    intent.putExtra("trade_method",holder.tradeMethod .getText().toString());
                    // The detail screen gets only the list position, not the record itself.
                    intent.putExtra("num",position);
                    mContext.startActivity(intent);
                }
            }
        });

        if (position == getCount()-1){
            holder.foot_last.setVisibility(View.VISIBLE);
            // The count shown is the list size when this last row is bound.
            if (isfoot){
                holder.footLastText .setText("总共" + list.size() + "条数据");

            }else{
                holder.footLastText.setText("加载更多数据中...");
            }

        }else{
            holder.foot_last.setVisibility(View.GONE);

        }
        return convertView;
    }

    private class ViewHolder {
        TextView tradeMethod,tradeRemark,createDate,tradeTypeAmount,footLastText;
        LinearLayout foot_last,ll_transaction_item;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }
    public  void setIsfoot(boolean bool){
        this.isfoot = bool;
    }
    @Override
    public boolean areAllItemsEnabled() {

        return true;
    }

    @Override
    public boolean isEnabled(int position) {

        return true;
    }
}
