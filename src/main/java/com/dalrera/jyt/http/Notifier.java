package com.dalrera.jyt.http;

/**
 * 此类定义一个向状态栏显示通知的接口
 */
public interface Notifier {
    /**
     * 向状态栏显示消息
     */
    void show();
}
