package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the MiPush SDK's command result under the name the app calls (f): which command
 * ran, its arguments and its result code.
 */
public class f implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String command;
	private final List<String> arguments;
	private final long resultCode;

	f(String command, List<String> arguments, long resultCode) {
		this.command = command;
		this.arguments = arguments;
		this.resultCode = resultCode;
	}

	/** The command: "register", "set-alias", "unset-alias" or "subscribe-topic". */
	public String a() {
		return command;
	}

	/** The arguments: the registration id for "register", else the alias or topic. */
	public List<String> b() {
		return arguments;
	}

	/** 0 when the command succeeded. */
	public long c() {
		return resultCode;
	}
}
