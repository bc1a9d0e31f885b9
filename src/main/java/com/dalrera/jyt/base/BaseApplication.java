/*
 * Runs process-wide setup once in onCreate: after the parent setup it initialises xUtils, the
 * Baidu map SDK, and the static ImageLoader cache that every other ImageLoader method
 * dereferences.
 */
package com.dalrera.jyt.base;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;

import org.xutils.x;

public class BaseApplication extends FrontiaApplication {

    private void initMap() {
        SDKInitializer.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils3 (images, HTTP) must be initialised before first use.
        x.Ext.init(this);
        initMap();
        ImageLoader.init(this);
    }
}
