/*
 * Shows a full-screen popup that asks the user to confirm a call to the given number. Confirming
 * starts the call. For any number other than the hotline_number string resource, it also posts the
 * user id and the number to "/freight/callHistory" with no progress indicator, and then dismisses
 * the popup. The popup is held in a static field so that both click listeners dismiss the window
 * that callPopup last created.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;

import java.util.HashMap;

public class CallPopupWindow {
	
	static PopupWindow popupWindow;
	
	public static void callPopup(final Context context, final String tel){
		
		View mView = LayoutInflater.from(context).inflate(R.layout.call_popup_menu, null,true);
		TextView tvCall = (TextView) mView.findViewById(R.id.call_pop_number);
		tvCall.setText(tel);
		
		//这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopsWindow。
		popupWindow = new PopupWindow(mView,
			ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT, true);
		// The popup is given a background drawable so that outside touches and the back key can
		// dismiss it; older Android versions ignore these when a popup has no background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		//确定
		TextView lvYes = (TextView) mView.findViewById(R.id.call_pop_yes);
		//取消
		TextView lvNo = (TextView) mView.findViewById(R.id.call_pop_no);
		
		lvYes.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				 // ACTION_CALL places the call directly instead of opening the dialer, so the app
				 // needs the CALL_PHONE permission.
				 Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));  
				 context.startActivity(intent);
				 //非热线电话呼叫记录
				 if(!context.getResources().getString(R.string.hotline_number).equals(tel)){
					 HashMap<String, String> params=new HashMap<String, String>();
					 params.put("userid", UserService.getUser(context).getUserId());
					 params.put("tel", tel);
					 DefaultHttpRequest.defaultReqestNoProgress(context,"/freight/callHistory", params, new ICallBack() {
						
						@Override
						public void execute(HttpResult result) {
							// The server reports success as "1", but this branch is empty, so the
							// reply has no effect whether or not it succeeds.
							if("1".equals(result.getResult())){
								//呼叫成功
							}
						}
					});
				 }
				 // The popup is dismissed right after the call intent and the request are started;
				 // the request's callback does not depend on the popup.
				 popupWindow.dismiss();
			}
		});
		
		lvNo.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				popupWindow.dismiss();
			}
		});
		
		// Outside-touch dismissal is switched on just before the popup is shown, which works
		// together with the background set above.
		if (!popupWindow.isShowing()) {
			//点击外面popupWindow消失
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		}
	}
}
