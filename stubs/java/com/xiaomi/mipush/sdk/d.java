package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the MiPush SDK's push client under the name the app calls (d). It keeps the
 * registration id and the aliases of this device in its own preferences, and reports each
 * command's result, as the push client does, by a broadcast to the app's
 * {@link PushMessageReceiver}. Every command succeeds.
 */
public class d {
	private static final String PREFS = "mipush_stand_in";

	private d() {
	}

	/** Registers the app; the result carries the registration id. */
	public static void a(Context context, String appId, String appKey) {
		SharedPreferences prefs = prefs(context);
		String regId = prefs.getString("reg_id", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("reg_id", regId).apply();
		}
		report(context, "register", regId);
	}

	/** Sets an alias of this device. */
	public static void b(Context context, String alias, String category) {
		Set<String> aliases = new HashSet<String>(b(context));
		aliases.add(alias);
		prefs(context).edit().putStringSet("aliases", aliases).apply();
		report(context, "set-alias", alias);
	}

	/** The aliases set on this device, as a copy. */
	public static List<String> b(Context context) {
		return new ArrayList<String>(prefs(context).getStringSet("aliases", Collections.<String>emptySet()));
	}

	/** Removes an alias of this device. */
	public static void c(Context context, String alias, String category) {
		Set<String> aliases = new HashSet<String>(b(context));
		aliases.remove(alias);
		prefs(context).edit().putStringSet("aliases", aliases).apply();
		report(context, "unset-alias", alias);
	}

	/** Subscribes this device to a topic. */
	public static void d(Context context, String topic, String category) {
		report(context, "subscribe-topic", topic);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void report(Context context, String command, String argument) {
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("key_command", new MiPushCommandMessage(command,
				new ArrayList<String>(Collections.singletonList(argument)), 0));
		context.sendBroadcast(intent);
	}
}
