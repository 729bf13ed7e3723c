/*
 * Notified by MessageStore.prependMessage for each message added to the front of the list.
 */
package com.daltadex.button.chat;

public interface MessageListener {
	public void onMessageAdded(ChatMessage msg);
}
