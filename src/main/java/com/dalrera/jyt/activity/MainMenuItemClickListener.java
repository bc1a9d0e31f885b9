/*
 * Item click handler for the main menu grid. It maps the clicked position, from 0 to 7, to a
 * target screen, starts that screen, and stops the banner timer. Position 3 also marks every
 * stored message as read and broadcasts msgReferch before it opens the message list.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.store.MessageStore;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;


    MainMenuItemClickListener(MainActivity activity)
    {   
        this.activity = activity;
        
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Stays null for positions outside 0 to 7, so such clicks start nothing but still stop the
        // timer.
        Intent intent = null;
    	switch(i)
        {
        case 0:
            intent = new Intent(activity, CarSourseActivity.class);
            
            break;

        case 1:
			intent = new Intent(activity, GoodSourseActivity.class);
            
            break;
        case 3:
		    MessageStore store = new MessageStore(activity);
			store.markAllRead();
			// Sent after markAllRead, so any receiver of msgReferch sees the messages already
			// marked read.
			Intent intent1 = new Intent("msgReferch");
			activity.sendBroadcast(intent1);
			intent = new Intent(activity,MessageNotificationActivity.class);
            
			break;
		case 4:
		       intent = new Intent(activity,MyFleetActivity.class);
			break;
		case 5:
			intent = new Intent(activity,WorkOrderActivity.class);
		    
			break;
		case 2:
			intent = new Intent(activity,OnLineParkActivity.class);
			break;
		case 6:
			intent = new Intent(activity,YellowPagesActivity.class);
			break;
		case 7:
			intent = new Intent(activity,MyActivity.class);
			break;
        }
    	if(intent != null){
    		activity.startActivity(intent);
    	}
    	// Runs for every click, mapped or not, so the ad scroll stops whenever the menu is tapped.
    	activity.adScroll.stopTimer();
    }
}
