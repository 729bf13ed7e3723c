package com.daltadex.button.chat;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.daltadex.button.EventCenter;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.model.DogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dog's chat on the home page: the greeting of a dog without a collar, and, once the last dog
 * is deleted, the hello whose tap (action 101) opens the first-run screen to add a dog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void greetingThenAddActionOpensGender() {
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		ListView chat = (ListView) main.findViewById(R.id.listview_chat);
		SignedIn.idleUntil(() -> chat.getChildCount() > 0, 2000);
		assertEquals(main.getString(R.string.hello_master),
				((TextView) chat.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString());

		// The dog setting's delete: the dog goes, then event 4.
		long dogId = LoginManager.getInstance().getCurrentDogId();
		DogManager.getInstance().deleteDog(DogManager.getInstance().findDogById(dogId));
		EventCenter.sendEvent(4, (int) dogId);
		SignedIn.idleUntil(() -> main.getString(R.string.first_run_hello).equals(
				((TextView) chat.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString()), 2000);
		chat.getChildAt(0).findViewById(R.id.content_fragment).performClick();

		SignedIn.follow(main, GenderActivity.class);
	}
}
