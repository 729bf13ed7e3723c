package com.tencent.mm.opensdk.modelbase;

import java.io.Serializable;

/**
 * Stand-in for the WeChat SDK's BaseReq: a request the app sends to WeChat.
 */
public abstract class BaseReq implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The app's tag for this request; WeChat hands it back in the response. */
	public String transaction;
}
