package com.daltadex.button.find;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.device2.CommandSender;
import com.daltadex.library.utils.MiuiLibrary;

/**
 * Light level page: reads the brightness the collar measures (command 15) every 500 ms and shows
 * it as a number that slides along a vertical bar. Without an answer for 15 s reading stops and a
 * dialog offers to retry.
 */
public class LightLevelActivity extends DaltadexActivity {

	/**
	 * The level at the top of the bar; brighter readings stay at the top.
	 */
	private static final int FULL_LEVEL = 1000;

	Handler handler = new LightLevelHandler(this);
	CommandSender deviceConnector = new CommandSender(handler);
	TimeoutDialog tryDialog;

	TextView dogSpeakText;
	View textLayout;
	TextView differText;
	View lightVertical;
	private View statusBarPadding;
	private View homeBack;

	/**
	 * The level text's Y as laid out, where it stays until the bar has been measured.
	 */
	float baseOffset;
	/**
	 * The level text's height.
	 */
	int maxLevel;
	int barHeight;
	/**
	 * The bar's top Y.
	 */
	float basePosition;
	int currentLevel;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_light_level);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		homeBack = findViewById(R.id.home_back);
		dogSpeakText = (TextView) findViewById(R.id.light_dog_speak);
		textLayout = findViewById(R.id.light_text_layout);
		differText = (TextView) findViewById(R.id.light_level_text);
		lightVertical = findViewById(R.id.light_vertical);
	}

	/**
	 * Starts as a retry does: arms the 15 s timeout and measures the bar (message 11), which
	 * starts the reading.
	 */
	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		tryDialog = new TimeoutDialog(this, getString(R.string.light_level_timeout), false);
		tryDialog.setListener(new LightLevelCallback(this));
		dogSpeakText.setText(R.string.reading_light);
		// Message 100, 15 s on, is the timeout.
		handler.sendEmptyMessageDelayed(100, 15 * 1000);
		// Message 11 measures the bar and starts the reading; message 12 asks for each later
		// reading.
		handler.sendEmptyMessage(11);
	}

	@Override
	protected void bindListeners() {
		homeBack.setOnClickListener(new LightLevelCloseListener(this));
	}

	/**
	 * Moves the level text to the height of level on the bar: the bottom for 0, the top for
	 * FULL_LEVEL and above.
	 */
	final void updateLevelBar(int level) {
		// barHeight stays 0 until the bar is measured; until then the text keeps its laid-out Y.
		if (barHeight == 0) {
			textLayout.setY(baseOffset);
			return;
		}
		// Clamped, so readings above FULL_LEVEL sit at the top. A negative level would place the
		// text below the bar's bottom.
		float ratio = Math.min(level, FULL_LEVEL) / (float) FULL_LEVEL;
		// E.g. bar top 100, bar height 500, level 250, text 40 high: ratio 0.25, Y = 100 + 375 -
		// 20 = 455, so the text is centred on that point.
		textLayout.setY(basePosition + barHeight * (1 - ratio) - maxLevel / 2.f);
	}

	/**
	 * Shows a reading, then asks for the next in 500 ms, with a new 15 s timeout.
	 */
	final void updateLightLevel(int level) {
		differText.setText(String.valueOf(level));
		dogSpeakText.setText(R.string.light_level_dog);
		updateLevelBar(level);
		// Removed first, so only one request is pending however fast readings arrive.
		handler.removeMessages(12);
		handler.sendEmptyMessageDelayed(12, 500);
		handler.sendEmptyMessageDelayed(100, 15 * 1000);
	}

	@Override
	protected void onDestroy() {
		// Clears messages 11, 12 and 100, so no request or timeout follows the page.
		handler.removeCallbacksAndMessages(null);
		deviceConnector.cancel();
		// Checked because tryDialog is only created in initData.
		if (tryDialog != null) {
			tryDialog.dismiss();
		}
		super.onDestroy();
	}
}
