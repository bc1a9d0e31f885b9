/*
 * Fills the site grid from a list reply. Each entry's TEXT goes into cities and its CODE into
 * cityList at the same index, then the adapter is notified. street is set from whichever of
 * province, city and district is still empty, and SiteItemClickListener reads it on the next tap.
 * An empty list ends selection through returnResult. The grid is re-enabled only when code is
 * non-empty, on success, failure or exception.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SiteListCallback implements ResultCallback {
    final SiteActivity siteActivity;

    SiteListCallback(SiteActivity siteActivity) {
        this.siteActivity = siteActivity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                List list = (List) result.getRsObj();
                if (list.size() == 0) {
                    this.siteActivity.returnResult();
                    return;
                }
                // cities is emptied in place while cityList is replaced, keeping the two lists
                // index-aligned with the new reply.
                this.siteActivity.cities.removeAll(this.siteActivity.cities);
                this.siteActivity.cityList = new ArrayList();
                for (int i = 0; i < list.toArray().length; i++) {
                    this.siteActivity.cities.add((String) ((Map) list.get(i)).get("TEXT"));
                    this.siteActivity.cityList.add((String) ((Map) list.get(i)).get("CODE"));
                }
                this.siteActivity.adapter.notifyDataSetChanged();
                // Level rule: an empty province gives "gone", else an empty city gives "1", else
                // an empty district gives "2". With all three set, street keeps its previous
                // value.
                if ("".equals(this.siteActivity.province)) {
                    this.siteActivity.street = "gone";
                } else if ("".equals(this.siteActivity.city)) {
                    this.siteActivity.street = "1";
                } else if ("".equals(this.siteActivity.district)) {
                    this.siteActivity.street = "2";
                }
                // The header shows the city when set, otherwise the province when set; with
                // neither set it is left unchanged.
                if ("".equals(this.siteActivity.province) || !"".equals(this.siteActivity.city)) {
                    if (!"".equals(this.siteActivity.city)) {
                        this.siteActivity.areaText.setText(this.siteActivity.city);
                    } else if (!"".equals(this.siteActivity.province)) {
                    }
                } else {
                    this.siteActivity.areaText.setText(this.siteActivity.province);
                }
                // An empty code means nothing has been picked yet, so the grid is not re-enabled.
                if (!"".equals(this.siteActivity.code)) {
                    this.siteActivity.cityGrid.setEnabled(true);
                    return;
                }
                return;
            }
            AppUtil.showToast(this.siteActivity, result.getInfo());
            if (!"".equals(this.siteActivity.code)) {
                this.siteActivity.cityGrid.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!"".equals(this.siteActivity.code)) {
                this.siteActivity.cityGrid.setEnabled(true);
            }
        }
    }
}
