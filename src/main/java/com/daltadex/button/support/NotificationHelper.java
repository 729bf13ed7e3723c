package com.daltadex.button.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.firstrun.LoginActivity;

/**
 * The app's status-bar notifications, one id each. The ongoing ones stand while tracking (1),
 * syncing sport data (3), recording the trajectory (4) and monitoring the distance (5); the
 * repeat-login notice (2) and the out-of-range alarm (6) are dismissed by a tap. A tap brings
 * the app back to the front.
 */
public final class NotificationHelper {
	static final int ID_TRACKING = 1;
	static final int ID_REPEAT_LOGIN = 2;
	static final int ID_SPORT = 3;
	static final int ID_TRAJECTORY = 4;
	static final int ID_MONITOR = 5;
	static final int ID_MONITOR_OUT = 6;

	private static NotificationHelper instance;
	private final Context context;
	private final NotificationManager manager;

	private NotificationHelper(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized NotificationHelper getInstance() {
		if (instance == null) {
			// Holding the application context lets the single instance outlive any activity.
			instance = new NotificationHelper(MainApplication.getAppContext());
		}
		return instance;
	}

	public void showTrackingNotify() {
		show(ID_TRACKING, R.drawable.ic_notify, R.string.notify_tracking, true);
	}

	/** Another phone logged in to this account, so this one was logged out. */
	public void showRepeatLoginNotify() {
		show(ID_REPEAT_LOGIN, R.drawable.ic_notify_warn, R.string.notify_repeat_login, false);
	}

	public void showSportNotify() {
		show(ID_SPORT, R.drawable.ic_notify, R.string.notify_sport, true);
	}

	public void showTrajectoryState() {
		show(ID_TRAJECTORY, R.drawable.ic_notify, R.string.notify_trajectory, true);
	}

	public void showMonitorState() {
		show(ID_MONITOR, R.drawable.ic_notify, R.string.notify_monitor, true);
	}

	/** The dog left the monitored circle. */
	public void showMonitorOutNotify() {
		show(ID_MONITOR_OUT, R.drawable.ic_notify_warn, R.string.notify_monitor_out, false);
	}

	/**
	 * Pass one of the ID_ constants.
	 */
	public void cancelNotify(int id) {
		manager.cancel(id);
	}

	public void cancelAll() {
		manager.cancelAll();
	}

	private void show(int id, int icon, int textRes, boolean ongoing) {
		Intent intent = new Intent(context, LoginActivity.class);
		// Action MAIN with the launcher category and these flags make a tap act like a launcher
		// tap, so a running task is brought to the front.
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The notification id doubles as the request code, keeping each notification's
		// PendingIntent apart. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
		PendingIntent pending = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		String text = context.getString(textRes);
		// Ongoing notices cannot be swiped away and stay until cancelNotify; the others close on a
		// tap.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setTicker(text)
				.setContentIntent(pending)
				.setOngoing(ongoing)
				.setAutoCancel(!ongoing)
				.build();
		// Showing an id again replaces its earlier notification.
		manager.notify(id, notification);
	}
}
