/*
 * Fills one recommended-cargo row from a string map: a logo, a route line, a cargo and
 * wanted-truck description, a release time and two badge icons. A missing logo falls back to a
 * default drawable. The release date shows as HH:mm on the same day and MM-dd otherwise. Badges
 * follow bits of AUTH_FLAG.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.Calendar;
import java.util.Map;

class RecommendGoodsItemBinder implements DataBindListener {
	final RecommendGoodsActivity activity;
	
	RecommendGoodsItemBinder(RecommendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void bind(View view, Map<String, String> data) {
		ImageView ivAuth = (ImageView) view.findViewById(R.id.cs_item_iv_auth);
		ImageView ivCompany = (ImageView) view.findViewById(R.id.cs_item_iv_company);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_sourse_content);
		TextView tvDesc = (TextView) view.findViewById(R.id.tv_car_info_desc);
		TextView tvDate = (TextView) view.findViewById(R.id.tv_date_good_source);
		RoundedImageView logo = (RoundedImageView) view.findViewById(R.id.iv_logo);
		
		String imgPath = MapValueUtil.getString(data, "pic");
		// An empty pic value shows the built-in default image instead of loading a URL.
		if (AppUtil.isEmpty(imgPath)) {
			logo.setImageResource(R.drawable.ide_default_auth);
		} else {
			ImageLoader.displayImage(AppUtil.buildPicUrl(imgPath), logo);
		}
		
		tvContent.setText(
				MapValueUtil.getString(data, "GFROM") 
				+ " 至  " 
				+ MapValueUtil.getString(data, "GTO"));
				// Joins the goods type, size and size unit, then ",求" with the wanted truck length
				// and type. For example, G_TYPE steel, G_SIZE 20, G_SIZE_TYPE t, C_LENGTH 9.6m and
				// C_TYPE flatbed give steel20t,求9.6mflatbed.
				String cargoDesc = 
				MapValueUtil.getString(data, "G_TYPE") 
				+ MapValueUtil.getString(data, "G_SIZE") 
				+ MapValueUtil.getString(data, "G_SIZE_TYPE") 
				+ ",求"
						+MapValueUtil.getString(data, "C_LENGTH")
						+MapValueUtil.getString(data, "C_TYPE");
		tvDesc.setText(cargoDesc);
		String time=MapValueUtil.getString(data,"RELEASE_DATE");
		Calendar releaseDate=DateUtil.parseDate(time, "yyyy-MM-dd HH:mm");
		Calendar current =Calendar.getInstance();
		// When parseDate gives null, the date text is cleared.
		if(releaseDate!=null&&current!=null)
		{
			// A day difference of 0 shows only the clock time; older releases show month and day.
			if(DateUtil.daysBetween(releaseDate, current)==0)
			{
				tvDate.setText(DateUtil.format2(releaseDate, "HH:mm"));
			}
			else
			{
				tvDate.setText(DateUtil.format2(releaseDate, "MM-dd"));
			}
		}
		else
		{
			tvDate.setText("");
		}
		
		// Mask 2 selects the auth badge and mask 4 the company badge, e.g. AUTH_FLAG 6 shows both,
		// 2 only the auth badge and 0 neither. Both start hidden so each bind sets them from this
		// row's flag alone.
		Integer iAuth=2;
		Integer iCompany=4;
		ivAuth.setVisibility(View.GONE);
		ivCompany.setVisibility(View.GONE);
		if((MapValueUtil.getInt(data,"AUTH_FLAG") & iAuth)==iAuth)
		{
			ivAuth.setVisibility(View.VISIBLE);
		}
		if((MapValueUtil.getInt(data,"AUTH_FLAG") & iCompany)==iCompany)
		{
			ivCompany.setVisibility(View.VISIBLE);
		}
	}
}
