/*
 * Callback through which the chat list reports a user action by its numeric id.
 */
package com.daltadex.button.chat;

public interface ActionListener {
    void onAction(int id);
}
