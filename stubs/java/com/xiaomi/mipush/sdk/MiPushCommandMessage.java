package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Stand-in for the MiPush SDK's MiPushCommandMessage: the result of a command as the receiver
 * gets it. It is the same object the app reads as {@link f}.
 */
public class MiPushCommandMessage extends f {
	private static final long serialVersionUID = 1L;

	MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
		super(command, arguments, resultCode);
	}
}
