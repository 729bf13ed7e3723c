/*
 * Store listener that redraws the whole chat list each time a message is added, by telling the
 * adapter that its data changed.
 */
package com.daltadex.button.chat;

class AdapterRefreshListener implements MessageListener {
    final MessageListAdapter adapter;

    AdapterRefreshListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMessageAdded(ChatMessage message) {
        adapter.notifyDataSetChanged();
    }
}
