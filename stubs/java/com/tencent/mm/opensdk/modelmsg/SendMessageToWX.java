package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX: sharing a message to a chat or the moments.
 */
public final class SendMessageToWX {
	private SendMessageToWX() {
	}

	/** Shares {@link #message} to {@link #scene}. */
	public static class Req extends BaseReq {
		private static final long serialVersionUID = 1L;

		/** A chat. */
		public static final int WXSceneSession = 0;
		/** The moments. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}

	/** The answer to a share. */
	public static class Resp extends BaseResp {
		private static final long serialVersionUID = 1L;
	}
}
