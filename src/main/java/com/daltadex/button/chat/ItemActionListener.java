/*
 * Callbacks fired by MessageBinder's click listeners for taps on a row and on an avatar.
 */
package com.daltadex.button.chat;

public interface ItemActionListener {
	public void onItemClick(int position);
	public void onAvatarClick(int position, int messagePosition);
}
