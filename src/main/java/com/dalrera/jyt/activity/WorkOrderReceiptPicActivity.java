/*
 * Shows up to three receipt pictures, passed as the "picPath1" to "picPath3" extras, in a
 * swipeable pager. Null or empty paths are skipped, so the pages keep extra order among the paths
 * that are present.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.ImagePagerAdapter;
import com.dalrera.jyt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderReceiptPicActivity extends BaseActivity {
    private ViewPager pager;
    private List<String> picList;
    private String picPath1, picPath2, picPath3;

    private void initViews() {
        this.tvTitle.setText(getResources().getString(R.string.reply_pic_title));
        this.pager = (ViewPager) findViewById(R.id.receipt_pager);
        this.picList = new ArrayList<String>();
        this.picPath1 = this.getIntent().getStringExtra("picPath1");
        this.picPath2 = this.getIntent().getStringExtra("picPath2");
        this.picPath3 = this.getIntent().getStringExtra("picPath3");

        // Empty and null paths are excluded. With only picPath1 and picPath3 set, the pager has
        // two pages.
        if (!"".equals(picPath1) && picPath1 != null) {
            this.picList.add(this.picPath1);
        }

        if (!"".equals(picPath2) && picPath2 != null) {
            this.picList.add(this.picPath2);
        }

        if (!"".equals(picPath3) && picPath3 != null) {
            this.picList.add(this.picPath3);
        }

        // The list is complete before the adapter is built. It can be empty when no path was
        // given.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, picList);
        pager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_receipt);
        initViews();

    }

}
