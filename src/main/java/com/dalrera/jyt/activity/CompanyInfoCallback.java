/*
 * Fills the company detail screen from a server reply. On result "1" the reply object is stored as
 * the activity's companyParams map, and each text view is set from one key of it. On any other
 * result only the server's info is toasted, and the views keep their current content. The phone
 * and telephone rows are hidden instead of filled when their value is empty, and showCollectState
 * runs last, after the fields are set.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class CompanyInfoCallback implements ResultCallback {

    private final CompanyPageInfoActivity activity;

    CompanyInfoCallback(CompanyPageInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            // Unchecked cast: if the reply object is not a map, a ClassCastException leaves this
            // method, since nothing here catches it.
            activity.companyParams = (Map<String, String>) result.getRsObj();
            activity.nameText.setText(MapValueUtil.getString(activity.companyParams, "companyName"));
            activity.scopeText.setText(MapValueUtil.getString(activity.companyParams, "businessscope"));
            activity.lineText.setText(MapValueUtil.getString(activity.companyParams, "businesslines"));
            activity.contactText.setText(MapValueUtil.getString(activity.companyParams, "name"));
            // When tel is empty the whole row is set GONE and contactPhoneText is left untouched.
            // A later non-empty reply fills the text, but nothing here makes the row visible
            // again.
            if (AppUtil.isEmpty(MapValueUtil.getString(activity.companyParams, "tel"))) {
                activity.telLayout.setVisibility(View.GONE);
            } else {
                activity.contactPhoneText.setText(MapValueUtil.getString(activity.companyParams, "tel"));
            }
            activity.siteText.setText(MapValueUtil.getString(activity.companyParams, "addr"));
            activity.regAuthorityText.setText(MapValueUtil.getString(activity.companyParams, "regAuthority"));
            activity.businessRegNumberText.setText(MapValueUtil.getString(activity.companyParams, "businessRegNumber"));
            activity.legalPersonText.setText(MapValueUtil.getString(activity.companyParams, "legalPerson"));
            activity.faxText.setText(MapValueUtil.getString(activity.companyParams, "fax"));
            if (AppUtil.isEmpty(MapValueUtil.getString(activity.companyParams, "telephone"))) {
                activity.telephoneLayout.setVisibility(View.GONE);
            } else {
                activity.contactTelephoneText.setText(MapValueUtil.getString(activity.companyParams, "telephone"));
            }
            activity.websiteText.setText(MapValueUtil.getString(activity.companyParams, "website"));
            activity.emailText.setText(MapValueUtil.getString(activity.companyParams, "email"));
            activity.transportCapacityText.setText(MapValueUtil.getString(activity.companyParams, "transportCapacity"));
            // The key parkCame is read for the park name.
            activity.parkNameText.setText(MapValueUtil.getString(activity.companyParams, "parkCame"));
            activity.briefIntroText.setText(MapValueUtil.getString(activity.companyParams, "desc"));
            activity.showCollectState();
        } else {
            activity.showToast(result.getInfo());
        }
    }

}
