/*
 * Fills a chat list row from a ChatMessage. bindItem inflates the left or right frame by side,
 * sets the time and avatar, and wires the click listeners. It then inflates text or line content
 * by type, picks a background and fills in the content. Text passes through fromHtml, whose
 * HtmlImageGetter maps img sources to drawable ids with getResId. One binder serves every row it
 * binds, so position holds the last bound row and the click listeners read it when tapped.
 */
package com.daltadex.button.chat;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.R;

import java.lang.reflect.Field;

public class MessageBinder {
	Context context;
	/**
	 * May be null; both click listeners check it before calling.
	 */
	ItemActionListener listener;
	/**
	 * The row position from the most recent bindItem, read by the click listeners when clicked.
	 */
	int position;

	public MessageBinder(Context context) {
		this.context = context;
	}

	/**
	 * Looks up the name as a public static field of ButtonDrawableIds and parses its value as an
	 * int. Any failure, such as a missing field, an instance field or a non-numeric value, returns
	 * 0.
	 */
	public int getResId(String frameName) {
		int resID = 0;
		try {
			Class<com.daltadex.button.ButtonDrawableIds> resClass = com.daltadex.button.ButtonDrawableIds.class;
			Field field = resClass.getField(frameName);
			resID = Integer.parseInt(field.get(null).toString());
		} catch (Exception ex) {
		}
		
		return resID;
	}

	public void bindItem(View retView, ChatMessage message) {
		// Side 0 uses the left layout and 1 the right; any other side keeps whatever frame the
		// view already holds.
		FrameLayout flItem = (FrameLayout) retView.findViewById(R.id.fl_item);
		if (message.side == 0) {
			flItem.removeAllViews();
			flItem.addView(LayoutInflater.from(context).inflate(R.layout.chat_left_item,	null));
		} else if (message.side == 1) {
			flItem.removeAllViews();
			flItem.addView(LayoutInflater.from(context).inflate(R.layout.chat_right_item, null));
		}
		
		// The lookups below search the whole row, so they find views inside the frame just
		// inflated.
		FrameLayout flContent = (FrameLayout) retView.findViewById(R.id.content_fragment);
		ItemViewHolder holder = new ItemViewHolder(this);
		holder.avatarView = (ImageView) retView.findViewById(R.id.iv_userhead);
		holder.nameView = (TextView) retView.findViewById(R.id.tv_username);
		holder.timeView = (TextView) retView.findViewById(R.id.tv_time);
		holder.timeView.setText(message.timeText);
		holder.avatarView.setImageBitmap(message.avatar);
		
		// The row view must carry an Integer tag under list_item_position; if the tag is missing,
		// this unboxing throws.
		position = (Integer) retView.getTag(R.id.list_item_position);
		flContent.setOnClickListener(new ContentClickListener(this));
		
		holder.avatarView.setOnClickListener(new AvatarClickListener(this, message.position));

		// Type 0 is cast to TextMessage and type 1 to LineMessage; other types get only the frame,
		// time and avatar.
		switch (message.type) {
		case 0:
			if (message.side == 0) {
				// bgStyle 0, 1 and 2 all pick the same background; other values keep the current
				// one.
				switch (message.bgStyle) {
				case 0:
					flContent.setBackgroundResource(R.drawable.chat_left_bg_dog);
					break;
				case 1:
					flContent.setBackgroundResource(R.drawable.chat_left_bg_dog);
					break;
				case 2:
					flContent.setBackgroundResource(R.drawable.chat_left_bg_dog);
					break;
				default:
					break;
				}
			} else if (message.side == 1) {
				switch (message.bgStyle) {
				case 0:
					flContent.setBackgroundResource(R.drawable.chat_right_bg);
					break;
				case 1:
					flContent.setBackgroundResource(R.drawable.chat_right_bg);
					break;
				case 2:
					flContent.setBackgroundResource(R.drawable.chat_right_bg);
					break;
				default:
					break;
				}
			}
			// Clears the content frame before inflating, so a reused row does not stack layouts.
			flContent.removeAllViews();

			flContent.addView(LayoutInflater.from(context).inflate(R.layout.message_item_text, null));

			TextViewHolder textHolder = new TextViewHolder(this);

			// The cast holds because TextMessage sets type 0.
			TextMessage textMessage = (TextMessage) message;

			textHolder.contentView = (TextView) retView.findViewById(R.id.tv_chatcontent);
			textHolder.contentView.setText(fromHtml(textMessage.text));
			break;
		case 1:
			if (message.side == 0) {
				switch (message.bgStyle) {
				case 0:
					flContent.setBackgroundResource(R.drawable.chat_left_line_bg);
					break;
				case 1:
					flContent.setBackgroundResource(R.drawable.chat_left_line_bg);
					break;
				case 2:
					flContent.setBackgroundResource(R.drawable.chat_left_line_bg);
					break;
				default:
					break;
				}
			} else if (message.side == 1) {
				switch (message.bgStyle) {
				case 0:
					flContent.setBackgroundResource(R.drawable.chat_right_line_bg);
					break;
				case 1:
					flContent.setBackgroundResource(R.drawable.chat_right_line_bg);
					break;
				case 2:
					flContent.setBackgroundResource(R.drawable.chat_right_line_bg);
					break;
				default:
					break;
				}
			}

			// As in the text branch, old content is removed before the line layout is added.
			flContent.removeAllViews();

			flContent.addView(LayoutInflater.from(context).inflate(R.layout.message_item_url_line, null));

			LineViewHolder lineHolder = new LineViewHolder(this);

			// The cast holds because LineMessage sets type 1.
			LineMessage lineMessage = (LineMessage) message;

			lineHolder.titleView = (TextView) retView.findViewById(R.id.tv_line_title);
			lineHolder.titleView.setText(lineMessage.title);
			lineHolder.subtitleView = (TextView) retView.findViewById(R.id.line_sub_title);
			lineHolder.subtitleView.setText(lineMessage.subtitle);
			lineHolder.imageView = (ImageView) retView.findViewById(R.id.line_s_image);
			break;
		}		
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Parses the text with this binder's image getter and no tag handler, so img tags resolve
	 * through getResId.
	 */
	public CharSequence fromHtml(String text) {
		CharSequence result = Html.fromHtml(text, new HtmlImageGetter(this), null);
		
		return result;
	}	
}
