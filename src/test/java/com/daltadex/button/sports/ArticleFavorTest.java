/*
 * Opens the sport article list from a pushed article, opens the article, favours it with two quick
 * taps, then checks that the favourites list shows it once. SignedIn.follow picks up each screen
 * the last one started, and BoundCollar.pass and SignedIn.idleUntil let replies arrive before the
 * asserts.
 */
package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A pushed article in the sport list: opened, favoured on the server, and listed among the
 * favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleFavorTest {

	@Test
	public void articleIsFavouredAndListed() {
		BoundCollar.signInAndBind();
		// The JSON content carries the article id and page address; the title argument is what the
		// favourites row must show at the end.
		MiPushMessage push = new MiPushMessage(
				"{\"articleId\": 3, \"url\": \"http://www.vendor.example/articles/3.html\"}",
				"Walking in hot weather", "Keep walks short on hot days", 0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsActivityWithListView.class)
				.putExtra("key_message", push);
		SportsActivityWithListView list = Robolectric.buildActivity(SportsActivityWithListView.class, intent).setup().get();
		BoundCollar.pass(1);

		ListView rows = (ListView) list.findViewById(R.id.listview);
		shadowOf(rows).populateItems();
		shadowOf(rows).performItemClick(1);
		ArticleShowActivity article = SignedIn.follow(list, ArticleShowActivity.class);
		// two taps before the first reply: both ask to favour, and it stays favoured
		int toasts = ShadowToast.shownToastCount();
		// Both taps land before the server answers. One toast per tap is awaited, and the article
		// must end favoured, not toggled back off.
		article.findViewById(R.id.article_favor).performClick();
		article.findViewById(R.id.article_favor).performClick();
		SignedIn.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 10000);
		assertTrue(article.favored);
		article.onBackPressed();

		list.findViewById(R.id.nav_right_text).performClick();
		ArticleFavorListActivity favourites = SignedIn.follow(list, ArticleFavorListActivity.class);
		ListView favourRows = (ListView) favourites.getFragmentManager().findFragmentByTag("favor_list").getView();
		// The list fills from the server, so the test waits up to 10 s. A single row proves the
		// two requests did not add the article twice.
		SignedIn.idleUntil(() -> favourRows.getAdapter() != null && favourRows.getAdapter().getCount() > 0, 10000);
		shadowOf(favourRows).populateItems();
		assertEquals(1, favourRows.getAdapter().getCount());
		assertEquals("Walking in hot weather", ((TextView) favourRows.getChildAt(0).findViewById(R.id.list_item_title)).getText().toString());
	}
}
