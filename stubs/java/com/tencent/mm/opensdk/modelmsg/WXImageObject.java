package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXImageObject: an image given by its file path.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	private static final long serialVersionUID = 1L;

	public String imagePath;
}
