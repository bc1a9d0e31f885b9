/*
 * Shows the user's own goods sources on a single pager page and adds title-bar actions: a more
 * button, a filter button, and an overlay offering to publish a goods or vehicle source. onCreate
 * sets the layout; initViews then creates the adapter and the empty page list, and setupContent
 * adds the one GoodSourceFragment before attaching the adapter. The publish overlay is inflated
 * once, laid over the content and kept hidden at start.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.GoodSourceFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGoodSourseActivity extends BaseActivity {
    private ViewPager viewPager;
    private MyGoodSourcePagerAdapter pagerAdapter;
    List<Fragment> fragments; // 页面容器
    private FragmentManager fragmentManager;
    /**
     * Null until setupContent runs; after that it holds the hidden full-screen publish overlay.
     */
    View publishView;

    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        pagerAdapter = new MyGoodSourcePagerAdapter(this, fragmentManager);
    }

    public void setupContent() {
        GoodSourceFragment collectGoodSourseFragment = new GoodSourceFragment();
        // The list already holds its single page when the adapter is set on the next line.
        fragments.add(collectGoodSourseFragment);
        viewPager.setAdapter(pagerAdapter);  // 设置ViewPage

        titleText.setText(getResources().getString(R.string.my_goods_sourse));


        /**
         * 标题右侧"更多"按钮
         **/
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageDrawable( getResources().getDrawable( R.drawable.actionbar_more ) );
        rightButton.setOnClickListener( new GoodSourceToggleListener( this ) );
        
        /*******绑定发布货源视图*******/
        publishView = LayoutInflater.from( this ).inflate( R.layout.view_publish, null );
        TextView goodSourceText = (TextView)publishView.findViewById( R.id.publish_tv_goodsourse );
        TextView carSourceText = (TextView)publishView.findViewById( R.id.publish_tv_carsourse );
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        addContentView( publishView, lp );
        // Hidden right after being added, so the screen first shows only the pager. The touch
        // listener below is registered on this overlay itself.
        publishView.setVisibility( View.GONE );
        goodSourceText.setOnClickListener( new MyGoodSourseGoodPublishClickListener( this ) ); // 发布货源
        carSourceText.setOnClickListener( new MyGoodSourseCarPublishClickListener( this ) ); // 发布车源
        publishView.setOnTouchListener( new MyGoodSourseTouchHideListener( MyGoodSourseActivity.this ) );
        /*******绑定发布货源视图  end.*******/
        
        
        /**筛选**/
        searchButton.setVisibility( View.VISIBLE );
        // Only the filter button's visibility and click handler are set here; its icon is left as
        // it is.
        searchButton.setOnClickListener( new MyGoodSourseHighSearchClickListener( this ) );
    }

    /**
     * Description 重写返回键监听函数
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resouse);
        initViews();
        setupContent();
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
