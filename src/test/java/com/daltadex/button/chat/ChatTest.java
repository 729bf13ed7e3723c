package com.daltadex.button.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.FreshPhone;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.info.DogSettingActivity;
import com.daltadex.button.model.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The dog's chat on the home page: the greeting of a dog without a collar, and, once the last dog
 * is deleted, the hello whose tap (action 101) opens the first-run screen to add a dog; the
 * weather note of a dog with a collar, kept on the phone; a rebuilt home's one chat listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Before
	public void freshPhone() {
		FreshPhone.start();
	}

	@Test
	public void greetingThenAddActionOpensGender() {
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		ListView chat = (ListView) main.findViewById(R.id.listview_chat);
		SignedIn.idleUntil(() -> chat.getChildCount() > 0, 2000);
		assertEquals(main.getString(R.string.hello_master),
				((TextView) chat.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString());

		// The dog's settings, from the dog on the Me page: delete, and confirm.
		main.findViewById(R.id.tv_guid4).performClick();
		SignedIn.idleUntil(() -> main.findViewById(R.id.dog_image) != null, 2000);
		main.findViewById(R.id.dog_image).performClick();
		DogSettingActivity dogScreen = SignedIn.follow(main, DogSettingActivity.class);
		SignedIn.tap(dogScreen, R.string.me_delete_dog);
		shadowOf(Looper.getMainLooper()).idle();
		SignedIn.tap(dogScreen, R.string.ok);
		assertTrue("the dog's screen stayed open", dogScreen.isFinishing());
		main.findViewById(R.id.tv_guid2).performClick();
		SignedIn.idleUntil(() -> main.getString(R.string.first_run_hello).equals(
				((TextView) chat.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString()), 2000);
		chat.getChildAt(0).findViewById(R.id.content_fragment).performClick();

		SignedIn.follow(main, GenderActivity.class);
	}

	@Test
	public void weatherNoteOfADogWithCollarIsKeptForTheNextHome() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SignedIn.home("chen@app.example", "fetchball");
		BoundCollar.storeCollar();
		DeviceManager.release();
		Robolectric.buildActivity(MainActivity.class).setup();
		BoundCollar.phoneAt(39.9000, 116.4000);
		assertTrue("no weather note", SignedIn.idleUntil(() -> texts().stream().anyMatch(t -> t.contains("℃")), 10000));
		String note = texts().stream().filter(t -> t.contains("℃")).findFirst().get();

		// the next home shows the chat stored on the phone
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts().contains(note));
	}

	@Test
	public void rebuiltHomeLeavesNoChatListenerBehind() {
		SignedIn.home("chen@app.example", "fetchball");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		int listeners = MessageStore.getInstance().listeners.size();

		// the phone turns
		home.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(listeners, MessageStore.getInstance().listeners.size());
	}

	/** The texts of the chat's messages, newest first. */
	private static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (ChatMessage message : MessageStore.getInstance().getMessages()) {
			if (message instanceof TextMessage) {
				texts.add(((TextMessage) message).text);
			}
		}
		return texts;
	}
}
