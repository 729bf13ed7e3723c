package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's SendAuth: the sign-in request and its answer.
 */
public final class SendAuth {
	private SendAuth() {
	}

	/** Asks WeChat to sign the user in. */
	public static class Req extends BaseReq {
		private static final long serialVersionUID = 1L;

		public String scope;
		public String state;
	}

	/** A granted sign-in carries the authorization code. */
	public static class Resp extends BaseResp {
		private static final long serialVersionUID = 1L;

		public String code;
		public String state;
	}
}
