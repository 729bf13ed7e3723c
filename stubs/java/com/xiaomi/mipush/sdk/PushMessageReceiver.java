package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the MiPush SDK's PushMessageReceiver. The app subclasses it and declares the
 * subclass in its manifest for the action {@link #ACTION}; the broadcast carries either a command
 * result ("key_command") or a message ("key_message"), which this hands to the matching callback.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	/** The action the push client broadcasts its results and messages with. */
	public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("key_command")) {
			onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra("key_command"));
		} else if (intent.hasExtra("key_message")) {
			onReceiveMessage(context, (MiPushMessage) intent.getSerializableExtra("key_message"));
		}
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveMessage(Context context, MiPushMessage message) {
	}
}
