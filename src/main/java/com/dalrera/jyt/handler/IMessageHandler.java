package com.dalrera.jyt.handler;

/**
 * @Title: IMessageHandler.java 
 * @Package com.dalrera.jyt.handler 
 * @Description: 消息处理接口.
 */
public interface IMessageHandler {

    /**
     * 消息处理器.
     */
    public void handler();
}
