/*
 * Holds the fields shared by chat list entries; type tells the subclasses apart, 0 for text and 1
 * for line.
 */
package com.daltadex.button.chat;

import android.graphics.Bitmap;

public class ChatMessage {
	public int type;
	public long timestamp;
	public Bitmap avatar;
	public int bgStyle;
	public int position;
	public int side;
	public String timeText;
}
