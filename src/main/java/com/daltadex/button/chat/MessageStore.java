/*
 * Keeps the in-memory chat list, newest first, and notifies listeners of each addition.
 * addMessageSaved wraps non-empty text in a TextMessage, falls back to a default avatar built from
 * the launcher icon, and prepends the message. When needSaved is false, it then deletes stored
 * MessageManager entries with the same content and passes a new MsgDatasModel to
 * removeMessageLocal.
 */
package com.daltadex.button.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.MessageManager;
import com.daltadex.button.model.MsgDatasModel;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.StringLibrary;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MessageStore {
	static MessageStore instance;
	List<MessageListener> listeners = new ArrayList<MessageListener>();
	List<ChatMessage> messages;
	/**
	 * Set in the constructor, so it holds a value only after getInstance has run once.
	 */
	public static Context appContext;
	/**
	 * Set in the constructor, so getDefaultAvatar returns null until getInstance has run.
	 */
	private static Bitmap defaultAvatar;
	
	private MessageStore() {
		appContext = MainApplication.getAppContext();
		messages = new ArrayList<ChatMessage>();		
		// Reads the launcher icon resource as a raw stream and decodes it into the default bitmap.
		InputStream in = appContext.getResources().openRawResource(R.drawable.ic_launcher);
		BitmapDrawable dogHead = new BitmapDrawable(appContext.getResources(), in);
		defaultAvatar = dogHead.getBitmap();			
	}
	
	public static MessageStore getInstance() {
		if (instance == null) {
			instance = new MessageStore();
		}
		return instance;
	}
	
	public static void addMessage(long timestamp, String text, int side, String timeText, int bgStyle, int position, Bitmap avatar) {
		// Passes needSaved as false, which takes the storage branch below.
		addMessageSaved(timestamp,text, side, timeText, bgStyle, position, avatar, false);
	}
	
	
	public static void addMessageSaved(long timestamp, String text, int side, String timeText, int bgStyle, int position, Bitmap avatar,boolean needSaved) {
		// Text that StringLibrary.isEmpty rejects adds nothing and notifies no listener.
		if (StringLibrary.isEmpty(text)) {
			return;
		}
		MessageStore store = getInstance();
		TextMessage msg = new TextMessage();
		msg.timestamp = timestamp;
		msg.text = text;
		msg.side = side;
		msg.timeText = timeText;
		msg.bgStyle = bgStyle;
		msg.position = position;

		if (avatar != null) {
			msg.avatar = avatar;
		} else {
			msg.avatar = defaultAvatar;
		}
		
		// Listeners are notified here, before the storage step.
		store.prependMessage(msg);
		
		if(!needSaved)
		{
			// Drop stored messages with the same content before storing this one
			MessageManager manager = MessageManager.getInstance();
			MsgDatasModel[] currentMsgs = manager.loadMessages();
			if (currentMsgs != null) {
				for (MsgDatasModel temp : currentMsgs) {
					if (temp.getContent().equals(text)) {
						manager.deleteMessage(temp);
					}
				}					
			}
			// The stored time is the current clock formatted by DateLibrary, not the timestamp
			// parameter.
			String msgTimeStamp = DateLibrary.getYMDHMS(System.currentTimeMillis());
			MsgDatasModel model = new MsgDatasModel();
			model.setContent(text);
			model.setTime(msgTimeStamp);
			// The model takes position as its from-type, side as its position and timestamp as its
			// dog id.
			model.setFromType(position);
			model.setBgStyle(bgStyle);
			model.setPosition(side);
			model.setDogId(timestamp);
			
			manager.removeMessageLocal(model);
		}
		
		
	}
	
	public static Bitmap getDefaultAvatar() {
		return defaultAvatar;
	}

	public void prependMessage(ChatMessage msg) {
		// Inserting at index 0 keeps the newest message first.
		messages.add(0, msg);
		for (MessageListener listener : listeners) {
			listener.onMessageAdded(msg);
		}
	}

	public void addListener(MessageListener messageListener) {
		listeners.add(messageListener);
	}

	public void removeListener(MessageListener messageListener) {
		listeners.remove(messageListener);
	}

	/**
	 * Returns the live list, so callers see later additions.
	 */
	public List<ChatMessage> getMessages() {
		return messages;
	}
}
