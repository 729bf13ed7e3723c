/*
 * Turns taps in the chat list into actions. A tap on a text message whose text contains the
 * contain_add string resource reports action 101 to the adapter's ActionListener, and one
 * containing contain_bind reports 102. A tap on an avatar of type 1 opens DogSettingActivity for
 * the current dog. getView sets a new instance on each row's binder.
 */
package com.daltadex.button.chat;

import android.content.Intent;

import com.daltadex.button.R;
import com.daltadex.button.info.DogSettingActivity;
import com.daltadex.button.account.LoginManager;

class MessageClickListener implements ItemActionListener {
    final MessageListAdapter adapter;

    MessageClickListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        int type = adapter.messages.get(position).type;
        // Only type 0 items are cast to TextMessage; taps on the body of any other type do
        // nothing.
        if (type == 0) {
            TextMessage tMessage = (TextMessage) adapter.messages.get(position);
            String add = adapter.context.getResources().getString(R.string.contain_add);
            String plsBind = adapter.context.getResources().getString(R.string.contain_bind);
            // When the text contains both strings, the add check wins and only 101 is reported.
            if (tMessage.text.contains(add)) {
                if (adapter.listener != null)
                    adapter.listener.onAction(101);
            } else if (tMessage.text.contains(plsBind)) {
                if (adapter.listener != null)
                    adapter.listener.onAction(102);
            }
        }
    }

    @Override
    public void onAvatarClick(int position, int type) {
        if (type == 1) {
            long dogId = LoginManager.getInstance().getCurrentDogId();

            Intent intent = new Intent(adapter.context, DogSettingActivity.class);
            intent.putExtra("dog_id", dogId);
            // NEW_TASK lets the start work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
}
