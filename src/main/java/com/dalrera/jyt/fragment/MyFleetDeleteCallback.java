/*
 * Handles the server reply to a fleet-member removal. Result "1" drops the row at the stored
 * position and shows a success toast; otherwise the server's info text is shown. Both branches
 * then close the popup if it is showing. Exceptions are printed and swallowed.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;

class MyFleetDeleteCallback implements com.dalrera.jyt.util.ResultCallback{
    final MyFleetFragment owner;
    final int position;

    MyFleetDeleteCallback(MyFleetFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                owner.adapter.removeItem(position);
                owner.adapter.notifyDataSetChanged();
                AppUtil.showToast(owner.getActivity(),"删除成功");
            }else{
                AppUtil.showToast(owner.getActivity(), httpResult.getInfo());
            }
            if(null != owner.popupWindow && owner.popupWindow.isShowing()){
                owner.popupWindow.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
