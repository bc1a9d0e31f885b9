package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for Baidu Frontia's application base class: the push platform is not rebuilt here.
 */
public class FrontiaApplication extends Application {
}
