/*
 * A chat entry of type 0 whose text bindItem renders as HTML.
 */
package com.daltadex.button.chat;

public class TextMessage extends ChatMessage {
	public TextMessage() {
		type = 0;
	}
	public String text = "";
}
