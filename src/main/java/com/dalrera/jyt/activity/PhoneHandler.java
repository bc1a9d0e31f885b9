/*
 * Handler for the phone change screen: a message with what equal to 1 writes the String in obj
 * into the verification code field, and other codes do nothing.
 */
package com.dalrera.jyt.activity;

import android.os.Handler;
import android.os.Message;

class PhoneHandler extends Handler
{
    final ModifyPhoneActivity activity;

    PhoneHandler(ModifyPhoneActivity modifyphoneactivity)
    {
        super();
        activity = modifyphoneactivity;
    }

	public void handleMessage(Message message)
    {
    	// The cast comes before the switch, so a non-String obj throws for any code.
    	String pExtra = (String)message.obj;
        switch(message.what)
        {        
        case 1:
            activity.verifyEdit.setText(pExtra);
            break;        

		default:
			break;
        }
    }
}
