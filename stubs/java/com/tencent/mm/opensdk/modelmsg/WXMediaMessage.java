package com.tencent.mm.opensdk.modelmsg;

import java.io.Serializable;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage: a message around one media object.
 */
public class WXMediaMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The content of a message, such as {@link WXImageObject}. */
	public interface IMediaObject extends Serializable {
	}

	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
