/*
 * Forwards Mi Push callbacks to the application object as android.os.Message objects. Command
 * results go to notifyCallback, and received push messages are split by their pass-through flag
 * into notification or pass-through messages.
 */
package com.daltadex.button.service;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.daltadex.button.MainApplication;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushMessageReceiver extends PushMessageReceiver {
	
	private static final String TAG = "button";
	
	public static final int MSG_TYPE_NOTIFY = 1001;

    public static final int MSG_TYPE_PASS_THROUGH = 1002;

	@Override
	public void onCommandResult(Context context, final MiPushCommandMessage commandResult) {
		// Message.obtain leaves what at 0, so command results reach notifyCallback with only obj
		// set to the command result.
		Message msg = Message.obtain();
        msg.obj = commandResult;
        MainApplication app = (MainApplication) context
                .getApplicationContext();
        app.notifyCallback(msg);
	}

	@Override
	public void onReceiveMessage(Context context, final MiPushMessage message) {
	    Log.i(TAG, "onReceiveMessage() in MiPushMessageReceiver");
        Message msg = Message.obtain();
        msg.obj = message;
        MainApplication app = (MainApplication) context
                .getApplicationContext();
        // A flag of 0 marks a notification, tagged MSG_TYPE_NOTIFY and sent to the last handler; 1
        // marks pass-through, tagged MSG_TYPE_PASS_THROUGH and sent as an event; any other value
        // is dispatched nowhere.
        final int messageType = message.getPassThrough();
        if ( messageType == 0 ) {
        	msg.what = MiPushMessageReceiver.MSG_TYPE_NOTIFY;
        	app.sendToLastHandler(msg);
	    } else if ( messageType == 1 ) {
	        msg.what = MiPushMessageReceiver.MSG_TYPE_PASS_THROUGH;
	        app.sendEvent(msg);
	    }
	}


}
