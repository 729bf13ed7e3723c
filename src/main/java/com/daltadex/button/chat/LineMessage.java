/*
 * A chat entry of type 1 with a title and subtitle, shown in the line layout.
 */
package com.daltadex.button.chat;

public class LineMessage extends ChatMessage {
	public LineMessage ()
	{
		type = 1;
	}
	public String title = "";
	public String subtitle = "";
}
