/*
 * Shows a company's profile and lets the user collect or uncollect it. onCreate reads the user id
 * and the cpid extra before initViews, because setupUi, called at the end of initViews, sends the
 * company request with both at once. The response goes to CompanyInfoCallback. showCollectState
 * reads isCollect from companyParams to set the title check box and attach its listener.
 * collectCompany and uncollectCompany send the matching requests.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class CompanyPageInfoActivity extends BaseActivity{
    TextView nameText;
    TextView scopeText;
    TextView lineText;
    TextView contactText;
    TextView contactPhoneText;
    TextView siteText;
    TextView regAuthorityText;
    TextView businessRegNumberText;
    TextView legalPersonText;
    TextView faxText;
    TextView contactTelephoneText;
    TextView websiteText;
    TextView emailText;
    TextView transportCapacityText;
    TextView parkNameText;
    TextView briefIntroText;

    LinearLayout telLayout;
    LinearLayout telephoneLayout;

    private String userId;

    private String companyId;

    /**
     * Company values keyed by name, created empty in initViews; showCollectState reads isCollect
     * from it.
     */
    Map<String,String> companyParams;

    /**
     * One toast reused by showToast, so a new message replaces the shown text instead of queuing
     * another toast.
     */
    private Toast toast;

    /**
     * Last isCollect value read; only "Y" and "N" change the box.
     */
    private String collectFlag;

    private void initViews(){
        nameText = (TextView) findViewById(R.id.companypage_name);
        scopeText = (TextView) findViewById(R.id.companypage_scope);

        lineText = (TextView) findViewById(R.id.companypage_line);
        contactText = (TextView) findViewById(R.id.companypage_contact);
        contactPhoneText = (TextView) findViewById(R.id.companypage_contact_phone);

        siteText = (TextView) findViewById(R.id.companypage_site);
        regAuthorityText = (TextView) findViewById(R.id.companypage_regAuthority);
        businessRegNumberText = (TextView) findViewById(R.id.companypage_businessRegNumber);
        legalPersonText = (TextView) findViewById(R.id.companypage_legalPerson);

        faxText = (TextView) findViewById(R.id.companypage_fax);
        contactTelephoneText = (TextView) findViewById(R.id.companypage_contact_telephone);
        websiteText = (TextView) findViewById(R.id.companypage_website);
        emailText = (TextView) findViewById(R.id.companypage_email);

        transportCapacityText = (TextView) findViewById(R.id.companypage_transport_capacity);
        parkNameText = (TextView) findViewById(R.id.companypage_park_name);
        briefIntroText = (TextView) findViewById(R.id.company_brief_introduction);

        telLayout = (LinearLayout) findViewById(R.id.company_tel);
        telephoneLayout = (LinearLayout) findViewById(R.id.company_telephone);

        companyParams = new HashMap<>();

        setupUi();
    }

    /**
     * fetchCompanyInfo needs userId and companyId, which onCreate sets before initViews reaches
     * this point.
     */
    private void setupUi(){
        fetchCompanyInfo();

        titleText.setText(getResources().getString(R.string.tab_yellow_company));
        titleCheckBox.setVisibility(View.VISIBLE);

        telLayout.setOnClickListener(new CompanyPageInfoContactClickListener(this));

        telephoneLayout.setOnClickListener(new CompanyTelClickListener(this));
    }

    /**
     * Puts the collect box back after a refused request. The listener is detached meanwhile, so the
     * restore sends no request.
     */
    final void restoreCollectCheck(boolean checked) {
        collectCheckBox.setOnCheckedChangeListener(null);
        collectCheckBox.setChecked(checked);
        collectCheckBox.setOnCheckedChangeListener(new CompanyPageInfoCheckListener(this));
    }

    /**
     * The collect box shows the company's isCollect once the company request has answered.
     */
    final void showCollectState(){
        //判断是否被收藏
        collectFlag = MapValueUtil.getString(companyParams,"isCollect");

        // Any other value, including a missing key, leaves the box as it is. The listener is
        // attached only after the state is set, so this update does not reach the new
        // CompanyPageInfoCheckListener.
        if("Y".equals(collectFlag)){
            titleCheckBox.setChecked(true);
        }else if("N".equals(collectFlag)){
            titleCheckBox.setChecked(false);
        }
        titleCheckBox.setOnCheckedChangeListener(new CompanyPageInfoCheckListener(this));
    }

    private void fetchCompanyInfo() {
        // companyId comes from the cpid intent extra and is null when the extra is absent.
        Map<String, String> params = new HashMap<>();
        params.put("userid",userId);
        params.put("cpid", companyId);
        HttpUtil.sendAsync(this, "freight.companyInfo", params, new CompanyInfoCallback(this));
    }

    final void collectCompany(){
        // Same parameters as fetchCompanyInfo, sent to a different action with its own callback.
        Map<String,String> params = new HashMap<>();
        params.put("userid",userId);
        params.put("cpid", companyId);
        HttpUtil.sendAsync(this, "freight.collectCompany", params, new CollectCompanyCallback(this));
    }

    final void uncollectCompany(){
        Map<String,String> params = new HashMap<>();
        params.put("userid",userId);
        params.put("cpid", companyId);
        HttpUtil.sendAsync(this, "freight.unCollectCompany", params, new CancelCollectCompanyCallback(this));
    }

    public void showToast(String msg) {
        // Created once with the first message; later calls only change its text and show it again.
        if(toast==null){
            toast = Toast.makeText(this, msg,Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_pageinfo);
        UserInfo userInfo = UserInfoStore.getUserInfo(this);
        userId = userInfo.getUserId();

        // Read before initViews, which sends the info request using it.
        companyId = getIntent().getStringExtra("cpid");

        initViews();
    }
}
