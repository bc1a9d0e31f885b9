/*
 * Main-thread Handler for the basic information screen: a message with what equal to 1 puts its
 * String payload into the verification code field, and other codes are ignored.
 */
package com.dalrera.jyt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 基本信息
 *
 */
class BasicInfoHandler extends Handler
{
    final BasicallyInformationActivity activity;

    BasicInfoHandler(BasicallyInformationActivity userinfoactivity)
    {
        super();
        activity = userinfoactivity;
    }

	public void handleMessage(Message message)
    {
    	// The cast runs before the switch, so a non-String obj throws even for ignored codes.
    	String pExtra = (String)message.obj;
        switch(message.what)
        {        
        case 1:
            activity.verifyCodeEdit.setText(pExtra);
            break;        

		default:
			break;
        }
    }
}
