package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.NamedCode;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.List;
import java.util.Map;

/**
 * Grid of main-screen functions. Each cell's background is chosen by matching the cell name
 * against R.array.grid_view_item.
 */
public class MainGridViewAdapter extends BaseAdapter {

	private List<NamedCode> items;
	private Context context;
	private View messageView;
	private int itemHeight;
	/**
	 * Listed in the same order as R.array.grid_view_item. The match at index i picks iconIds[i].
	 */
	private int[] iconIds = { R.drawable.main_function_carsourse, R.drawable.main_function_goodsourse,
			R.drawable.main_function_park, R.drawable.main_function_msg, R.drawable.main_function_fleet,
			R.drawable.main_function_truck, R.drawable.main_function_yellowpage, R.drawable.main_function_my };

	public MainGridViewAdapter(Context context, int viewId, List<NamedCode> items, int height) {
		this.context = context;
		this.items = items;
		this.itemHeight = height;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 这是加载视图，传入参数一个是数据源的位置，一个是convertView<即是参数是一个视图对象的时候>,一个是ViewGroup
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainGridViewHolder holder = null;

		if (convertView == null)// 为视图填充数据
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.main_grid_view_item, null);
			holder = new MainGridViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.grid_view_tv_title_item);
			holder.iconView = (ImageView) convertView.findViewById(R.id.grid_view_img_item);

			convertView.setTag(holder);
		} else {
			holder = (MainGridViewHolder) convertView.getTag();
		}
		LinearLayout myLinearLayout = (LinearLayout) convertView.findViewById(R.id.rl_main);
		ViewGroup.LayoutParams linearParams = myLinearLayout.getLayoutParams(); // 取控件当前的布局参数
		// Each cell is half the height passed in, so a height of 400 gives cells of 200.
		linearParams.height = itemHeight / 2;// 控件的高设为itemHeight的一半
		String[] string = context.getResources().getStringArray(R.array.grid_view_item);
		// The loop runs up to getCount(), so the string array and iconIds need at least as many
		// entries as there are items.
		for (int i = 0; i < getCount(); i++) {
			if (string[i].equals(items.get(position).getName())) {
				myLinearLayout.setBackgroundDrawable(context.getResources().getDrawable(iconIds[i]));
			}
		}

		holder.nameText.setText(items.get(position).getName());// 设置标题
		holder.iconView.setImageResource(items.get(position).getCode());

		// 取消息列表
		MessageStore messageStore = new MessageStore(context);
		// Messages are queried on every bind of every cell, but the result only affects the "消息"
		// cell.
		String userId = UserInfoStore.getUserInfo(context).getUserId();
		List<Map<String, String>> list = messageStore.queryMessages(userId);
		messageView = (View) convertView.findViewById(R.id.main_iv_message);
		// The badge is hidden first for recycled cells. It is shown only on "消息" when any message
		// has isread equal to "N".
		messageView.setVisibility(View.GONE);
		if ("消息".equals(items.get(position).getName())) {
			for (int i = 0; i < list.size(); i++) {
				if ("N".equals(list.get(i).get("isread"))) {
					messageView.setVisibility(View.VISIBLE);
				}
			}

		}
		return convertView;
	}
}
