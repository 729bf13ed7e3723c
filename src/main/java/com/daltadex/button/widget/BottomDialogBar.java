/*
 * Builds a chat input bar that switches between typing, hold-to-talk, an emoticon pager and a
 * panel of picture, photo and video buttons. The constructor inflates the bar, finds its views,
 * builds the emoticon pages and registers listeners, among them a ChatManager message listener and
 * a global layout listener on the activity's content view. toggleVoice, toggleEmoticon, toggleFun
 * and hideAll keep the visible panel, the keyboard and the emoticon icon in step, relying on
 * keyboardShown to match the real keyboard. Clicks that need the host go to the
 * BottomDialogBarInterface listener, and picked images or videos go to ImageUploader. release
 * removes the layout listener and releases the EmoticonManager.
 */
package com.daltadex.button.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.chat.ChatManager;
import com.daltadex.button.message.EmoticonManager;
import com.daltadex.button.model.ImageUploader;
import com.daltadex.library.utils.LogLibrary;
import com.daltadex.library.utils.ScreenLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BottomDialogBar extends LinearLayout implements View.OnClickListener {

	private LayoutInflater layoutInflater;
	private LinearLayout contentLayout;

	FrameLayout contentFrame;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);
	float touchThreshold;
	long lastClickTime;
	/**
	 * toggleKeyboard decides from this flag alone whether to toggle, so it must match whether the
	 * soft keyboard is really up.
	 */
	boolean keyboardShown;
	int keyboardHeight = -1;
	TapeDialog tapeDialog;

	Handler handler = new BottomBarHandler(this);
	private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	View.OnClickListener sendClickListener = new SendClickListener(this);

	/**
	 * findViews casts this to Activity, so the bar must be built with an activity context.
	 */
	Context context;
	private InputMethodManager inputMethodManager;
	BottomDialogBarInterface listener;

	ChatManager chatManager;

	// 左按钮、表情按钮和"+"号按钮
	private ImageView leftButton;
	private ImageView emoticonButton;
	ImageButton moreButton;

	// "发送"按钮，以及图片、拍照、视频按钮
	TextView sendText;
	private ImageView pictureButton;
	private ImageView photoButton;
	private ImageView videoButton;

	// 输入框、按住说话框、表情切换框、功能框
	EditText inputText;
	View tapeLayout;
	TextView talkText;
	View bottomView;
	ViewPager emoticonPager;
	View funView;

	CirclePageIndicator emotionIndicator;

	private EmoticonManager emoticonManager;

	private View tapeView;

	private View textView;

	public BottomDialogBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Inflated without a parent, then added at full width and wrapped height.
		contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.widget_bottom_dialog_bar, null);
		addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// findViews must run first, because initMessages fills the pager and bindListeners
		// attaches to the views it finds.
		findViews();
		initMessages();
		bindListeners();
	}

	private void insertEmoticon(String name) {
		int resId = emoticonManager.getResId(name);
		// The bracketed name is the text actually stored in the input; deleteEmoticon removes such
		// a run in one step only when it is 12 characters long.
		String dstString = "[" + name + "]";
		int textLength = dstString.length();

		SpannableString spannableString = new SpannableString(dstString);

		Drawable drawable = getResources().getDrawable(resId);
		int iconSize = ScreenLibrary.dip2px(23, ScreenLibrary.getDensity(context));
		drawable.setBounds(0, 0, iconSize, iconSize);
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		// The span covers the whole bracketed text, so the icon is drawn in its place while the
		// characters stay in the editable.
		spannableString.setSpan(imageSpan, 0, textLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Goes in at the cursor rather than at the end.
		inputText.getText().insert(inputText.getSelectionStart(), spannableString);
	}

	private void toggleKeyboard(boolean show) {
		// toggleSoftInput flips the keyboard rather than setting it, so it is called only when the
		// wanted state differs from keyboardShown; a stale flag would flip it the wrong way.
		if (show) {
			if (!keyboardShown) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else {
			if (keyboardShown) {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void findViews() {
		// android.R.id.content is the frame holding the activity's own layout, which bindListeners
		// hooks later.
		contentFrame = (FrameLayout) ((Activity) context).findViewById(android.R.id.content);

		leftButton = (ImageView) contentLayout.findViewById(R.id.img_left);
		emoticonButton = (ImageView) contentLayout.findViewById(R.id.img_emoticon);
		moreButton = (ImageButton) contentLayout.findViewById(R.id.img_more);
		sendText = (TextView) contentLayout.findViewById(R.id.img_send);
		pictureButton = (ImageView) contentLayout.findViewById(R.id.img_picture);
		photoButton = (ImageView) contentLayout.findViewById(R.id.img_photo);
		videoButton = (ImageView) contentLayout.findViewById(R.id.img_video);
		inputText = (EditText) contentLayout.findViewById(R.id.ed_text);
		tapeView = contentLayout.findViewById(R.id.view_tape);
		textView = contentLayout.findViewById(R.id.view_text);
		tapeLayout = contentLayout.findViewById(R.id.lay_tape);
		talkText = (TextView) contentLayout.findViewById(R.id.lay_talk);
		bottomView = contentLayout.findViewById(R.id.view_bottom);
		emoticonPager = (ViewPager) contentLayout.findViewById(R.id.view_emoticon);
		funView = contentLayout.findViewById(R.id.view_fun);
		emotionIndicator = (CirclePageIndicator) contentLayout.findViewById(R.id.indicator_emotion);

		// 初始状态时，发送按钮隐藏
		sendText.setVisibility(View.GONE);
	}

	private void initMessages() {
		emoticonManager = EmoticonManager.getInstance();
		initEmoticons();
	}

	private void initEmoticons() {
		// Builds 5 pages of 3 rows by 7 columns, and each page's last cell is delete, so a page
		// holds 20 emoticons and at most 100 are shown. emotionIndex carries over from page to
		// page, so page two starts at name index 20.
		List<View> list = new ArrayList<View>();
		int emoticonCount = emoticonManager.getCount();
		int emotionIndex = 0;

		// 5 pages
		for (int i = 0; i < 5; i++) {
			// emoticon rows
			int count = 3;
			// emoticon columns
			int count2 = 7;

			View ex = layoutInflater.inflate(R.layout.bottom_dialog_emoticon_view, null);
			LinearLayout layout1 = (LinearLayout) ex.findViewById(R.id.view_1);
			LinearLayout layout2 = (LinearLayout) ex.findViewById(R.id.view_2);
			LinearLayout layout3 = (LinearLayout) ex.findViewById(R.id.view_3);

			for (int j = 0; j < count; j++) {
				for (int k = 0; k < count2; k++) {
					View item = layoutInflater.inflate(R.layout.bottom_dialog_emoticon_item, null);
					View img = item.findViewById(R.id.view_emoticon);
					ImageView icon = (ImageView) item.findViewById(R.id.img_emoticon);
					// 每页最后一格为删除按钮
					if (j == 2 && k == 6) {
						icon.setImageResource(R.drawable.ic_delete);
						img.setOnClickListener(deleteClickListener);
					} else {
						if (emotionIndex < emoticonCount) {
							String name = emoticonManager.getName(emotionIndex);
							icon.setImageResource(emoticonManager.getResId(name));
							img.setOnClickListener(new EmoticonItemClickListener(this, name));
							emotionIndex++;
						} else {
							// Once the emoticons run out, the rest of the cells keep no icon and
							// take no clicks.
							img.setClickable(false);
						}
					}
					// Row j goes into view_1, view_2 or view_3 in turn.
					if (j == 0) {
						layout1.addView(item);
					} else if (j == 1) {
						layout2.addView(item);
					} else {
						layout3.addView(item);
					}
				}
			}

			list.add(ex);
		}

		emoticonPager.setAdapter(new EmoticonPagerAdapter(this, list));
		emoticonPager.setOnPageChangeListener(new EmoticonPageListener(this));
		emotionIndicator.setViewPager(emoticonPager);
	}

	final void deleteEmoticon() {
		int count = inputText.getText().length();
		// Nothing happens on empty text or when the cursor is at the start.
		if (count <= 0 || inputText.getSelectionStart() <= 0) {
			return;
		}
		// 获取光标的位置
		int selectionStart = inputText.getSelectionStart() - 1;
		selectionStart = inputText.getSelectionStart();
		// A 12-character run ending at the cursor that starts with [ and ends with ] is deleted
		// whole as one emoticon; with the cursor at 15 it checks positions 3 and 14 and deletes 3
		// to 15. Shorter bracketed names and any other text lose one character.
		if (count >= 12) {
			int start = inputText.getSelectionStart() - 12;
			int end = inputText.getSelectionStart();
			if (start >= 0 && inputText.getText().charAt(start) == '['
					&& inputText.getText().charAt(end - 1) == ']') {
				inputText.getText().delete(start, end);
				return;
			}
		}

		// Fallback case: removes only the single character just before the cursor.
		inputText.getText().delete(inputText.getSelectionStart() - 1,
				inputText.getSelectionStart());
	}

	private void bindListeners() {
		leftButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		tapeLayout.setOnClickListener(this);
		inputText.setOnClickListener(this);
		chatManager = ChatManager.getInstance();
		chatManager.registerListener(new MessageListener(this));

		tapeLayout.setOnTouchListener(new TapTouchListener(this));

		// Hooks the first child of the content frame, so the activity layout must already be set
		// when the bar is built; release removes this same listener.
		contentFrame.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		inputText.addTextChangedListener(new InputTextWatcher(this));
	}

	private void toggleVoice() {
		funView.setVisibility(GONE);
		emoticonPager.setVisibility(GONE);
		emotionIndicator.setVisibility(GONE);
		// A visible text view means typing mode, so this switches to hold-to-talk and drops the
		// keyboard; otherwise it returns to typing, focuses the input and raises the keyboard.
		if (textView.getVisibility() == View.VISIBLE) {
			textView.setVisibility(View.INVISIBLE);
			tapeView.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.GONE);
			toggleKeyboard(false);
			leftButton.setImageResource(R.drawable.btn_communiction_keyboard);
		} else {
			textView.setVisibility(View.VISIBLE);
			inputText.setFocusable(true);
			inputText.setFocusableInTouchMode(true);
			inputText.requestFocus();
			tapeView.setVisibility(View.INVISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			toggleKeyboard(true);
			leftButton.setImageResource(R.drawable.btn_communication_speaker);
		}
	}

	private void toggleEmoticon() {
		inputText.requestFocus();
		// Emoticons open when the pager is currently hidden; the keyboard goes down while they
		// show and comes back when they close.
		boolean showEmotion = emoticonPager.getVisibility() == View.GONE;
		if (showEmotion) {
			toggleKeyboard(false);
			bottomView.setVisibility(View.VISIBLE);
			emoticonPager.setVisibility(View.VISIBLE);
			funView.setVisibility(View.GONE);
			emoticonButton.setImageResource(R.drawable.btn_communication_expresssion_pressed);
			emotionIndicator.setVisibility(View.VISIBLE);
		} else {
			toggleKeyboard(true);
			bottomView.setVisibility(View.VISIBLE);
			emoticonPager.setVisibility(View.GONE);
			emotionIndicator.setVisibility(View.GONE);
			emoticonButton.setImageResource(R.drawable.btn_communication_expresssion_nopressed);
		}
		if (listener != null) {
			// Posted rather than called directly, so the listener hears the new state only after
			// this click handler has returned.
			textView.postDelayed(new ToggleEmoticonRunnable(this, showEmotion), 1);
		}
	}

	private void toggleFun() {
		textView.setVisibility(View.VISIBLE);
		tapeView.setVisibility(View.INVISIBLE);
		emotionIndicator.setVisibility(View.GONE);
		emoticonButton.setImageResource(R.drawable.btn_communication_expresssion_nopressed);
		// The panel opens when it is hidden now; opening it also leaves hold-to-talk for the text
		// view, drops the keyboard and closes the emoticon pager.
		boolean showFun = funView.getVisibility() == View.GONE;
		if (showFun) {
			leftButton.setImageResource(R.drawable.btn_communication_speaker_nopressed);
			toggleKeyboard(false);
			inputText.clearFocus();
			bottomView.setVisibility(View.VISIBLE);
			funView.setVisibility(View.VISIBLE);
			emoticonPager.setVisibility(View.GONE);
		} else {
			toggleKeyboard(true);
			inputText.requestFocus();
			bottomView.setVisibility(View.VISIBLE);
			funView.setVisibility(View.GONE);
		}
		if (listener != null) {
			textView.postDelayed(new ToggleFunRunnable(this, showFun), 1);
		}
	}

	
	/**
	 * 点击视频时调用
	 */
	private void onVideoClick() {
		if (listener != null){
			listener.onVideoClick();
		}
	}

	private void resetEmoticonIcon() {
		emoticonButton.setImageResource(R.drawable.btn_communication_expresssion_nopressed);
	}

	public synchronized void hideAll() {
		// Does nothing when the bottom panel is already gone, so repeated calls are harmless.
		if (bottomView.getVisibility() != View.GONE) {
			toggleKeyboard(false);
			bottomView.setVisibility(View.GONE);
			funView.setVisibility(View.GONE);
			emoticonPager.setVisibility(View.GONE);
			emoticonButton.setImageResource(R.drawable.btn_communication_expresssion_nopressed);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here, tapeLayout among them, fall to default and do nothing in this
		// handler.
		switch (v.getId()) {
		case R.id.img_left:
			toggleVoice();
			break;
		case R.id.img_emoticon:
			toggleEmoticon();
			break;
		case R.id.img_more:
			toggleFun();
			break;
		case R.id.ed_text:
			// 重设emoticon图标
			resetEmoticonIcon();
			break;
		case R.id.img_picture:
			if (listener != null) {
				listener.onPictureClick();
			}
			break;
		case R.id.img_video:
			onVideoClick();
			break;
		case R.id.img_photo:
			if (listener != null) {
				listener.onPhotoClick();
			}
			break;
		default:
			break;
		}
	}

	public void setBottomDialogBarInterface(BottomDialogBarInterface listener) {
		this.listener = listener;
	}

	public void sendImage(Uri uri) {

		try {
			// Any upload error is printed and dropped, so the caller gets no sign that it failed.
			ImageUploader.getInstance().upload(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void release() {
		// Both null checks let release run even when the content frame or its child is missing.
		if (contentFrame != null) {
			View child = contentFrame.getChildAt(0);
			if (child != null) {
				child.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			}
		}
		EmoticonManager.release();
	}

	public void sendVideo(Uri uri) {
		// uri must not be null, since toString is called on it for the log line.
		LogLibrary.d("video pick: " + uri.toString());
		// The URI is passed to the uploader as is, so content and file scheme URIs both work.
		try {
			ImageUploader.getInstance().upload(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
