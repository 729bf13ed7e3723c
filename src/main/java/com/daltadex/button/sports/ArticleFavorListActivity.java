/*
 * Shows the favourite-article list in an InfiniteListViewFragment fed from articleFavorUrl, with a
 * FavorArticleAdapter as its load-more listener. When request code 1 comes back RESULT_OK with
 * state 1, the row at position is removed and the list is refreshed. Leaving sends this activity's
 * own state-1 result when favorChanged is set.
 */
package com.daltadex.button.sports;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.widget.InfiniteListViewFragment;
import com.daltadex.library.utils.MiuiLibrary;

/**
 * 收藏列表
 */
public class ArticleFavorListActivity extends DaltadexActivity {
	private FragmentManager fragmentManager;
	private FavorArticleAdapter favorAdapter;
	private boolean favorChanged = false;

	private View statusBarPadding;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_base);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
	}

	/**
	 * adaptToMiui uses statusBarPadding, so findViews has to have run first.
	 */
	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());

		fragmentManager = getFragmentManager();
		inflater = getLayoutInflater();
		showFavorList();
	}

	LayoutInflater inflater;

	@Override
	protected void bindListeners() {
		//收藏不支持点击
	}

	private void showFavorList() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		InfiniteListViewFragment listFragment = new InfiniteListViewFragment(ServiceUrls.articleFavorUrl,
				this, 20);
		favorAdapter = new FavorArticleAdapter(this);
		listFragment.setLoadMoreListener(favorAdapter);
		// onActivityResult looks up the tag "favor_list" to refresh this fragment.
		ft.add(R.id.fragment_container, listFragment, "favor_list");
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// State 1 is the value ArticleShowActivity returns through setResultChanged when an
		// article was dropped or its favourite state changed.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					int favor = data.getIntExtra("state", 0);
					if (favor == 1) {
						InfiniteListViewFragment fragment =
								(InfiniteListViewFragment) fragmentManager.findFragmentByTag("favor_list");
						// position is the row FavorArticleAdapter.bindView opened.
						favorAdapter.removeItem(position);
						fragment.refreshList();
					}
					break;
			}

		}
	}

	int position;

	@Override
	public void onBackPressed() {
		if (favorChanged) {
			Intent intent = new Intent();
			intent.putExtra("state", 1);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	public void onHomebackClick(View view) {
		onBackPressed();
	}
}
