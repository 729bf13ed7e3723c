/*
 * Builds the fragment's message list adapter when run, hands it the fragment's action listener and
 * attaches it to the fragment's list view.
 */
package com.daltadex.button.sports;

import com.daltadex.button.chat.MessageListAdapter;

class AdapterSetupRunnable implements Runnable {
    final SportFragment fragment;

    AdapterSetupRunnable(SportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageAdapter = new MessageListAdapter(fragment.context);
        fragment.messageAdapter.setActionListener(fragment.actionListener);
        fragment.listView.setAdapter(fragment.messageAdapter);
    }
}
