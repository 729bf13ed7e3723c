package com.daltadex.button.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.sports.RenderColorProvider;
import com.daltadex.button.widget.ExtendableTopRelativeLayout;
import com.daltadex.button.widget.HistogramTouchCallback;
import com.daltadex.button.widget.PullDownController;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * The find page, second page of the home pager: four tiles (flash light, light level,
 * temperature, my QR tags) under a header that collapses when pulled up and opens when pulled
 * down; the header picture fades and the title rises as it collapses.
 */
public class FindFragment extends MainFragment implements RenderColorProvider, HistogramTouchCallback {

	PullDownController slideController;
	ExtendableTopRelativeLayout topView;
	private View bottomView;
	private ScrollView scrollView;
	private ImageView headerImage;
	private TextView titleText;
	/**
	 * The title's Y with the header open, taken on the first animation.
	 */
	private float baseTitleY = .0f;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_find);
	}

	@Override
	protected void setupLayout() {
		topView = (ExtendableTopRelativeLayout) rootView.findViewById(R.id.top_view);
		bottomView = rootView.findViewById(R.id.bottom_view);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
		headerImage = (ImageView) rootView.findViewById(R.id.find_header_image);
		titleText = (TextView) rootView.findViewById(R.id.find_title);
	}

	@Override
	protected void findViews() {
		slideController = new PullDownController(appContext, topView, bottomView, null, this);
	}

	@Override
	protected void initData() {
		rootView.findViewById(R.id.find_flash_light).setOnClickListener(new FindFlashLightClickListener(this));
		rootView.findViewById(R.id.find_light_level).setOnClickListener(new FindLightLevelClickListener(this));
		rootView.findViewById(R.id.find_temperature).setOnClickListener(new FindTemperatureClickListener(this));
		rootView.findViewById(R.id.find_my_qrcode).setOnClickListener(new FindMyQRCodeClickListener(this));
		topView.setOnLayoutChangeListener(new FindLayoutListener(this));
		// Drags that no tile takes (on the header or beside the tiles) move the header; the
		// tiles scroll only once it is collapsed.
		rootView.setOnTouchListener(new FindTouchListener(this));
		scrollView.setOnTouchListener(new FindTouchListener2(this));
	}

	/**
	 * ratio runs from 0 with the header open to 1 when it is collapsed: the picture fades out and
	 * the title rises to the middle of the collapsed header.
	 */
	final void animateTitle() {
		// The distance the header can collapse. At 0 or less there is nothing to animate, and
		// returning avoids a division by zero.
		final float full = topView.getMaxHeight() - topView.getMiniHeight();
		if (full <= 0) {
			return;
		}
		// E.g. max 600, mini 200, height 400: ratio 0.5, so the picture is at half alpha and the
		// title halfway up.
		float ratio = (topView.getMaxHeight() - topView.getViewHeight()) / full;
		// Taken on the first call, with the header open. 0 means not yet taken, so a title laid
		// out at Y 0 is read again each time.
		if (baseTitleY == 0) {
			baseTitleY = titleText.getY();
		}
		headerImage.setAlpha(1.f - ratio);
		// The Y that centres the title in the collapsed header, e.g. (200 - 40) / 2 = 80.
		float collapsedY = (topView.getMiniHeight() - titleText.getHeight()) / 2.f;
		// baseTitleY at ratio 0 and collapsedY at ratio 1, linear between them.
		titleText.setY(baseTitleY - ratio * (baseTitleY - collapsedY));
	}

	@Override
	public int getRenderColor() {
		return ResourcesLibrary.getColor(appContext, R.color.bg_color_blue);
	}

	/**
	 * The tiles start where the header ends.
	 */
	@Override
	public void onIndexChanged(int index) {
		// index is used as a pixel height.
		bottomView.setPadding(0, index, 0, 0);
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		// The header may move only while the tiles are scrolled to their top.
		return scrollView.getScrollY() == 0;
	}

	/**
	 * Nothing is done at the start, end or cancel of a pull.
	 */
	@Override
	public void onPullStart() {

	}

	@Override
	public void onEnd() {

	}

	@Override
	public void onCancel() {

	}
}
