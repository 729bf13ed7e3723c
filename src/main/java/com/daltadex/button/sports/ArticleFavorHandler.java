package com.daltadex.button.sports;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.R;

/**
 * Message 1 sets the favourite flag to the server's state in arg1 (1 favoured) and swaps the
 * button image to match; other messages are ignored.
 */
class ArticleFavorHandler extends Handler {
	final ArticleShowActivity activity;

	ArticleFavorHandler(ArticleShowActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 1:
				this.activity.favored = msg.arg1 == 1;
				this.activity.favorButton.setImageResource(activity.favored ? R.drawable.btn_article_favor : R.drawable.btn_article_nofavor);
				break;
		}

	}
}
