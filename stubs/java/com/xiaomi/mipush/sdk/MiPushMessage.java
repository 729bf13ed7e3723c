package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the MiPush SDK's MiPushMessage: a push as the receiver gets it. It is the same
 * object the app reads as {@link g}.
 */
public class MiPushMessage extends g {
	private static final long serialVersionUID = 1L;

	private final int passThrough;

	/**
	 * @param passThrough 0 for a notification, 1 for a pass-through message
	 */
	public MiPushMessage(String content, String title, String description, int passThrough) {
		super(content, title, description);
		this.passThrough = passThrough;
	}

	public int getPassThrough() {
		return passThrough;
	}
}
