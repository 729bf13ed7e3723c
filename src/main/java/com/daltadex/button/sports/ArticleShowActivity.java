/*
 * Shows one article in the WebViewActivity page with a favourite toolbar. It returns RESULT_OK
 * with state 1 to its caller when the article was dropped or its favourite state differs from the
 * one it opened with. favored holds the current state and initialFavor the launch state. The
 * favourite button sends the toggled value to ArticleApi and leaves favored unchanged here.
 */
package com.daltadex.button.sports;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.button.database.ArticleDao;
import com.daltadex.button.network.ArticleApi;
import com.daltadex.library.utils.ResourcesLibrary;

public class ArticleShowActivity extends WebViewActivity {
	boolean favored;
	int articleId;
	boolean initialFavor;
	Intent resultIntent;

	View toolbarContainer;
	ImageButton rightButton;
	ImageButton favorButton;

	private void findViews() {
		rightButton = (ImageButton) findViewById(R.id.nav_right_imagebutton);
		favorButton = (ImageButton) findViewById(R.id.article_favor);
		toolbarContainer = findViewById(R.id.article_toolbar_container);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		articleId = intent.getIntExtra("articleId", 0);
		favored = intent.getBooleanExtra("favor", false);
		initialFavor = favored;
		// super.onCreate still runs before finish, as Android requires even for an activity that
		// closes at once.
		if (articleId == 0) {
			// invalid articleId
			super.onCreate(savedInstanceState);
			finish();
		} else {
			resultIntent = new Intent();
			// These extras go onto the launching intent so they are in place before super.onCreate
			// runs.
			intent.putExtra("com.daltadex.button.layout", R.layout.activity_webview_article);

			int backgroundColor = ResourcesLibrary.getColor(this, R.color.bg_color_gray);
			int textColor = ResourcesLibrary.getColor(this, R.color.txt_color_gray);

			intent.putExtra("com.daltadex.button.background", backgroundColor);
			intent.putExtra("com.daltadex.button.textcolor", textColor);

			super.onCreate(savedInstanceState);
			findViews();
		}
	}

	Handler handler = new ArticleFavorHandler(this);

	private void setResultChanged() {
		Intent intent = new Intent();
		intent.putExtra("state", 1);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onPageLoaded() {
		rightButton.setVisibility(View.VISIBLE);
		toolbarContainer.setVisibility(View.VISIBLE);
		ImageButton favor = (ImageButton) toolbarContainer.findViewById(R.id.article_favor);
		// The icon reflects favored as it stands when the page finishes loading.
		int favorDrawable = favored ? R.drawable.btn_article_favor : R.drawable.btn_article_nofavor;
		favor.setImageResource(favorDrawable);
	}

	@Override
	public void onPageFailed() {
		toolbarContainer.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	public void onActionBarNotlikeClick(View view) {
		ArticleDao.getInstance().deleteArticle(articleId);
		setResultChanged();
		finish();
	}

	public void onActionBarCommentClick(View view) {

	}

	public void onActionBarCommentsClick(View view) {
	}

	public void onActionBarFavorClick(View view) {
		ArticleApi.getInstance().favorArticle(articleId, !favored, new ArticleFavorCallback(this));
	}

	public void onRightBarButtonClick(View view) {
		// not support action menu
	}

	@Override
	public void onBackPressed() {
		// Only a changed favourite state is reported; when it ended up favoured, the ArticleDao
		// copy is deleted before returning.
		if (initialFavor != favored) {
			if (favored) {
				ArticleDao.getInstance().deleteArticle(articleId);
			}
			setResultChanged();
		}
		super.onBackPressed();
	}

}
