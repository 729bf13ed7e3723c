package com.daltadex.button.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.info.DogSettingActivity;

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
		// The list creates its rows only after layout, so this waits up to 2 s for the first one.
		SignedIn.idleUntil(() -> chat.getChildCount() > 0, 2000);
		assertEquals(main.getString(R.string.hello_master),
				((TextView) chat.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString());

		// The dog's settings, from the dog on the Me page: delete, and confirm.
		main.findViewById(R.id.tv_guid4).performClick();
		SignedIn.idleUntil(() -> main.findViewById(R.id.dog_image) != null, 2000);
		main.findViewById(R.id.dog_image).performClick();
		DogSettingActivity dogScreen = SignedIn.follow(main, DogSettingActivity.class);
		SignedIn.tap(dogScreen, R.string.me_delete_dog);
		// Lets the confirm dialog show before OK is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		SignedIn.tap(dogScreen, R.string.ok);
		// Confirming the delete must finish the dog's screen.
		assertTrue("the dog's screen stayed open", dogScreen.isFinishing());
		main.findViewById(R.id.tv_guid2).performClick();
		// After the click, the first chat row must turn into the first-run hello within 2 s.
		SignedIn.idleUntil(() -> main.getString(R.string.first_run_hello).equals(
				((TextView) chat.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString()), 2000);
		// Tapping that row's content opens the first-run screen, checked by follow below.
		chat.getChildAt(0).findViewById(R.id.content_fragment).performClick();

		SignedIn.follow(main, GenderActivity.class);
	}
}
