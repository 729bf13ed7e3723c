package com.tencent.mm.opensdk.modelbase;

import java.io.Serializable;

/**
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request.
 */
public abstract class BaseResp implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The result codes. */
	public interface ErrCode {
		int ERR_OK = 0;
	}

	/** {@link ErrCode#ERR_OK} when the request was carried out. */
	public int errCode;
	/** The transaction of the request answered. */
	public String transaction;
}
