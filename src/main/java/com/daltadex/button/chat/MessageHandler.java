package com.daltadex.button.chat;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.account.LoginManager;

/**
 * Dispatches EventCenter events for the chat list. Events 3 and 4 carry the dog id in arg1, and
 * events 6 and 7 carry it in arg2.
 */
class MessageHandler extends Handler {
    final MessageListAdapter adapter;

    MessageHandler(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        int dogId = msg.arg1;
        long curId = LoginManager.getInstance().getCurrentDogId();

        switch (msg.what) {
            case 3:
                if (dogId == curId)
                    adapter.loadMessages(dogId);
                break;
            case 4:
                // Stored messages are deleted even when the dog is not current. Only the current
                // dog reloads, and it reloads with id 0, so the first-run hello shows; the home
                // screen may have cleared the current id already when the last dog went.
                adapter.messageManager.deleteAllMessages(dogId);
                if (dogId == curId || curId == 0)
                    adapter.loadMessages(0L);
                break;
            case 6:
                long oldDogId = msg.arg2;
                if (oldDogId == curId) {
                    adapter.loadMessages(oldDogId);
                }
                break;
            case 7:
                long newDogId = msg.arg2;
                if (newDogId == curId) {
                    adapter.loadMessages(newDogId);
                }
                break;
        }
    }
}
