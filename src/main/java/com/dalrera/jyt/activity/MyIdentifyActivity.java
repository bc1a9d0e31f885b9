/*
 * Shows the user's verification pages, for basic info, personal certificate and company
 * verification, as three tabbed pager pages, and can open on a chosen tab. onCreate gets the
 * fragment manager before initViews, because initViews builds the adapter with it. Leaving by the
 * back key or the home button clears four verification photo paths from ImageLoader's cache, and
 * onDestroy hides the soft keyboard when a window decor exists.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.fragment.BasicInfoFragment;
import com.dalrera.jyt.fragment.CompanyAuthFragment;
import com.dalrera.jyt.fragment.PersonalCertificateFragment;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.SlidingTabLayout;
import com.dalrera.jyt.view.TabBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的认证
 */
public class MyIdentifyActivity extends BaseActivity{
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TabBinder pagerTabHelper;
    private MyIdentifyPagerAdapter pagerAdapter;
    List<Fragment> fragments; // 页面容器
    private FragmentManager fragmentManager;
    /**
     * -1 means no tab was requested; otherwise this holds the "index" extra.
     */
    private int tabIndex = -1;

    private void initViews(){
        viewPager = (ViewPager) findViewById(R.id.vPager);
        tabLayout = (SlidingTabLayout)findViewById( R.id.sliding_tabs_title );
        titleText.setText( getResources().getString( R.string.my ) );
        pagerTabHelper = new TabBinder(this);

        fragments = new ArrayList<Fragment>();
        // fragmentManager must already have been set in onCreate at this point.
        pagerAdapter = new MyIdentifyPagerAdapter(this, fragmentManager);

        BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
        PersonalCertificateFragment personCerFragment = new PersonalCertificateFragment();
        CompanyAuthFragment companyAuthFragment = new CompanyAuthFragment();

        fragments.add(basicInfoFragment);
        fragments.add(personCerFragment);
        fragments.add(companyAuthFragment);
        viewPager.setAdapter( pagerAdapter );// 设置ViewPage
        pagerTabHelper.bindTabs( viewPager, tabLayout );

        // An "index" extra of 2 opens the company page, the third one added. A missing extra gives
        // -1, and the pager stays on the first page.
        tabIndex = getIntent().getIntExtra( "index", -1 );

        if ( tabIndex != -1)
        {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Description 点击返回，清除四个认证图片缓存
     */
    private void clearPhotoCache(){
        String userId = UserInfoStore.getUserInfo(this).getUserId();
        // Each path is the external storage root + /Android/data/<package>/files/photo/ + a prefix
        // + the user id + .jpg. For user id 42, the front photo is .../photo/user_front_42.jpg.
        String front = Environment.getExternalStorageDirectory().getAbsolutePath()  + "/Android/data/"  + getPackageName() + "/files/photo/user_front_"
                + userId + ".jpg";
        String back = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"  + getPackageName() + "/files/photo/user_back_"
                + userId + ".jpg";
        String buscode = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/photo/buscode_"
                + userId + ".jpg";
        String busnumcode = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/photo/busnumcode_"
                + userId + ".jpg";
        ImageLoader.clearCache( front );
        ImageLoader.clearCache( back );
        ImageLoader.clearCache( buscode );
        ImageLoader.clearCache( busnumcode );
    }

    /**
     * Description 重写返回键监听函数
     */
    @Override
    public void onBackPressed() {
        // The cache is cleared before finish; the title-bar home button does the same in
        // onOptionsItemSelected.
        clearPhotoCache();
        finish();
    }

    /**
     * 重写生命周期监听函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resouse);

        fragmentManager = getSupportFragmentManager();

        initViews();

    }


    @Override
    protected void onDestroy() {
        // peekDecorView returns null if the window's decor was never created, so the keyboard is
        // hidden only when there is a window token to use.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item clears the cache. Every item, home included, is still passed to the
        // superclass, and its return value is used.
        if (item.getItemId() == android.R.id.home)
            clearPhotoCache();
        return super.onOptionsItemSelected(item);
    }
}
