/*
 * Handles the banner response for the main screen. On result "1" it turns each entry's pic and
 * website values into two parallel arrays and initializes the ad scroller with them, then sets its
 * indicator layout. Any exception, including a failed cast of rsObj, is printed and swallowed, and
 * the banner is left as it was.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class BannerResponseHandler implements ResultCallback
{
	final MainActivity activity;
	
	BannerResponseHandler(MainActivity activity)
	{
		super();
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result)
	{
		try
		{
			if("1".equals(result.getResult()))
			{
				List<String> pictures=new ArrayList<String>();
				List<String> adList=new ArrayList<String>();
				
				// A null rsObj still initializes the scroller, with two empty arrays.
				if(result.getRsObj() != null)
				{
					for(Map<String, String> map : (List<Map<String, String>>)result.getRsObj())
					{
						String pic=MapValueUtil.getString(map, "pic");
						String url=MapValueUtil.getString(map, "website");
						// An entry with no picture is skipped along with its link, so both lists
						// stay the same length and index i in each refers to the same banner.
						if(!AppUtil.isEmpty(pic))
						{
							pictures.add(AppUtil.buildPicUrl(pic));
							adList.add(url);
						}
					}
				}
				
				//加载广告栏
				activity.adScroll.init(activity, activity.vbLayout, pictures.toArray(new String[0]), adList.toArray(new String[0]));			
				
				//设置椭圆		
				activity.adScroll.setOvalLayout();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}			
	}	

}
