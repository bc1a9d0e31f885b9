package com.dalrera.jyt.base;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;

public class BaseApplication extends FrontiaApplication {

    private void initMap() {
        SDKInitializer.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both run at app start; every ImageLoader call needs init to have run first.
        initMap();
        ImageLoader.init(this);
    }
}
