/*
 * Backs the chat ListView with the list taken from MessageStore and refills it for one dog at a
 * time. The constructor registers one MessageHandler for EventCenter codes 3, 4, 6 and 7. It then
 * subscribes AdapterRefreshListener to the store, so each added message redraws the list, and
 * finally loads the current dog. loadMessages clears the list, prunes expired stored messages and
 * then takes one of three paths: a first-run hello for dog 0, a greeting for a dog with no device,
 * or the stored history. When no history is stored, it falls back to a greeting plus a
 * location-driven weather message. getView binds each row through a MessageBinder and pads rows by
 * a dimension resource.
 */
package com.daltadex.button.chat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daltadex.button.EventCenter;
import com.daltadex.button.R;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.MsgDatasModel;

import java.util.List;

/**
 * ListView的消息适配器
 */
public class MessageListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Taken from MessageStore.getMessages at construction. getCount, getItem and getView read it
	 * by position, and loadMessages clears it before refilling it.
	 */
	List<ChatMessage> messages;

    private LayoutInflater inflater;
    private MessageStore messageStore;
    com.daltadex.button.model.MessageManager messageManager;
    /**
     * One handler serves all four EventCenter codes registered in the constructor.
     */
    private Handler uiHandler = new MessageHandler(this);

    /**
     * Added to the store in the constructor and removed in release.
     */
    MessageListener dataListener = new AdapterRefreshListener(this);
    /**
     * Given to the LocationTracker started in loadMessages when nothing is stored; it posts the
     * forecast and then schedules the delayed tip.
     */
    ForecastUpdateListener sendListener = new SportDataListener(this);

    /**
     * Set through setActionListener and may stay null, which MessageClickListener checks before it
     * reports an action.
     */
    ActionListener listener;
    Handler delayHandler = new DelayedMessageHandler(this);
	
	public MessageListAdapter(Context context) {
        EventCenter.registerHandler(4, uiHandler);
        EventCenter.registerHandler(3, uiHandler);
        EventCenter.registerHandler(6, uiHandler);
        EventCenter.registerHandler(7, uiHandler);

		this.context = context;
        messageManager = com.daltadex.button.model.MessageManager.getInstance();

        messageStore = MessageStore.getInstance();
        messageStore.addListener(dataListener);
        // The list must be fetched before loadMessages runs, because loadMessages clears and
        // refills it.
        messages = messageStore.getMessages();

        inflater = LayoutInflater.from(context);
        loadMessages(LoginManager.getInstance().getCurrentDogId());
	}

    /**
     * Rebuilds the list for one dog. Expired stored messages are deleted before any are read, and
     * every path adds through MessageStore.addMessageSaved.
     */
    void loadMessages(long dogId) {
        messages.clear();
        messageManager.deleteExpiredMessages();

        // Dog 0 means no dog: the default avatar and the first-run hello are shown with an empty
        // time.
        if (dogId == 0) {
            Bitmap dogHead = MessageStore.getDefaultAvatar();
            String hello = ChatTips.getFirstRunHello();

            MessageStore.addMessageSaved(dogId, hello, 0, "", 1, 0, dogHead, true);
        } else if (DeviceManager.getInstance().findByDogId(dogId) == null) {
            String hello = ChatTips.getGreeting(dogId);
            Bitmap dogHead = AvatorStorage.loadAvatorBitmap(2, dogId);

            MessageStore.addMessageSaved(dogId, hello, 0, "", 2, 1, dogHead, true);
        } else {
            // All stored messages are returned here and are filtered below by dog id.
            MsgDatasModel[] datas = messageManager.loadMessages();
            // When nothing is stored, the greeting is added. If fine-location permission is
            // granted, a tracker also fetches the weather; without the permission only the
            // greeting shows.
            if (datas == null) {
                String hello = ChatTips.getGreeting(dogId);
                Bitmap dogHead = AvatorStorage.loadAvatorBitmap(2, dogId);

                MessageStore.addMessageSaved(dogId, hello, 0, "", 2, 1, dogHead, true);
                // The dog then tells today's weather and a tip (mode 11, through sendListener).
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationTracker tracker = new LocationTracker(context);
                    tracker.mode = 11;
                    tracker.listener = sendListener;
                    tracker.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // Message 2 starts the tracker, and its result comes back through
                    // sendListener.
                    tracker.handler.sendEmptyMessage(2);
                }
            } else {
                if (datas != null) {
                    for (int i = 0; i < datas.length; i++) {
                        if (datas[i].getDogId() == dogId) {
                            // Only rows of data type 0 are shown; rows of other types are skipped.
                            if (datas[i].getDataType() == 0) {
                                Bitmap dogHead = AvatorStorage.loadAvatorBitmap(2, datas[i].getDogId());
                                // The stored time is split at the space and then at the colons, so
                                // "<date> 14:05:33" becomes "14:05". A value with no space or no
                                // colon throws ArrayIndexOutOfBoundsException.
                                String[] timeStr = datas[i].getTime().split(" ");
                                String[] timeSplit = timeStr[1].split(":");
                                String date = timeSplit[0] + ":" + timeSplit[1];
                                MessageStore.addMessageSaved(datas[i].getDogId(), datas[i].getContent(), datas[i].getPosition(), date, datas[i].getBgStyle(), datas[i].getFromType(), dogHead, true);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Stops the store's refreshes of this adapter, whose list is gone. Its EventCenter handlers
     * go with MainActivity's EventCenter.clearAll.
     */
    public void release() {
        messageStore.removeListener(dataListener);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list is reloaded.
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageBinder binder;
        // Rows are recycled: a new view gets a new MessageBinder stored as its tag, and a reused
        // view takes its binder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_item, null);
            binder = new MessageBinder(context);
            convertView.setTag(binder);
        }else{
            binder = (MessageBinder) convertView.getTag();
        }

        // The position is stored under its own tag key so that it does not replace the binder tag.
        convertView.setTag(R.id.list_item_position, position);
        binder.bindItem(convertView, messages.get(position));
        binder.setListener(new MessageClickListener(this));

        int dist = (int) context
                .getResources().getDimension(
                        R.dimen.distance_between_two_message);
        // The first row gets double top padding and the last row double bottom padding. For
        // example, dist 8 gives 16/8 for the first row, 8/16 for the last and 8/8 for rows
        // between. A single-row list takes the position 0 branch.
        if (position == 0) {
            convertView.setPadding(0, dist * 2, 0, dist);
        } else if (position == messages.size() - 1) {
            convertView.setPadding(0, dist, 0, dist * 2);
        } else {
            convertView.setPadding(0, dist, 0, dist);
        }
        return convertView;
    }
}
