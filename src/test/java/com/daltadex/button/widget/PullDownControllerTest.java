/*
 * Drives a PullDownController with a fake top view and a recording callback. drag() feeds a down
 * event and then move events, each one second apart, and the callback stores every offset sent
 * through onIndexChanged. settle() runs the main looper for a second so any settling finishes.
 * onPullStart, onEnd and onCancel are logged as start, armed and refresh, so each test compares
 * the ordered list with what it expects.
 */
package com.daltadex.button.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pull-down: past the top view's max height the header opens, past the header's height a
 * release refreshes; a short pull or a slow drag settles on the nearer end; reset expands.
 */
@RunWith(RobolectricTestRunner.class)
public class PullDownControllerTest {

	private static final int MINI = 100;
	private static final int MAX = 300;
	private static final int HEADER = 100;

	private final List<String> events = new ArrayList<String>();
	private int offset;
	private PullDownController controller;
	/**
	 * Event time, advanced by 1000 ms for each event so the speed between moves stays far too low
	 * to fling.
	 */
	private long time;

	@Before
	public void setUp() {
		View header = new View(RuntimeEnvironment.getApplication());
		// The header's laid-out height, HEADER, is the pull beyond the top view's max height past
		// which a release refreshes.
		header.layout(0, 0, 100, HEADER);
		controller = new PullDownController(RuntimeEnvironment.getApplication(), new TopView(),
				null, header, new Callback());
	}

	@Test
	public void releasePastTheHeaderHeightRefreshes() {
		// The offset ends at MAX + 120, which is MAX plus the 120 px from the first move (20) to
		// the last (140). That is past HEADER, so the release arms and then refreshes.
		drag(0, 20, 70, 140);
		assertEquals(MAX + 120, offset);
		controller.handleTouch(event(MotionEvent.ACTION_UP, 140));
		settle();
		assertEquals("[start, armed, refresh]", events.toString());
		// After settling, the header stays fully open and the offset rests at MAX plus the
		// header's height.
		assertEquals(MAX + HEADER, offset);
	}

	@Test
	public void releaseBeforeTheThresholdClosesTheHeader() {
		// From the first move (20) to the last (70) is only 50 px, below the 100 px header. So
		// only the pull start is logged, and the offset returns to MAX.
		drag(0, 20, 70);
		controller.handleTouch(event(MotionEvent.ACTION_UP, 70));
		settle();
		assertEquals("[start]", events.toString());
		assertEquals(MAX, offset);
	}

	@Test
	public void slowDragSettlesOnTheNearerEnd() {
		// Moving up 130 px from the first move shrinks the top view to 170. That is 70 from MINI
		// and 130 from MAX, and with no fling it settles on MINI.
		drag(0, -20, -150);
		controller.handleTouch(event(MotionEvent.ACTION_UP, -150));
		settle();
		assertEquals(MINI, offset);
	}

	@Test
	public void resetExpandsAndEndsTheRefresh() {
		// startRefresh() logs refresh without a pull start, and reset() brings the offset back to
		// MAX. A second startRefresh() is logged again, which shows reset ended the first refresh.
		controller.startRefresh();
		settle();
		controller.reset();
		assertEquals(MAX, offset);
		controller.startRefresh();
		assertEquals("[refresh, refresh]", events.toString());
	}

	/**
	 * Presses at the first y and moves through the others, one second apart (no fling).
	 */
	private void drag(float... ys) {
		controller.handleTouch(event(MotionEvent.ACTION_DOWN, ys[0]));
		for (int i = 1; i < ys.length; i++) {
			controller.handleTouch(event(MotionEvent.ACTION_MOVE, ys[i]));
		}
	}

	private MotionEvent event(int action, float y) {
		time += 1000;
		return MotionEvent.obtain(0, time, action, 10, y, 0);
	}

	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * canScrollBy stores the requested height and always accepts it, so getViewHeight returns what
	 * the controller last asked for. The top and bottom checks compare that height with MINI and
	 * MAX.
	 */
	private static class TopView implements ScrollBoundsProvider {
		int height = MAX;

		@Override
		public boolean isAtTop() {
			return height == MINI;
		}

		@Override
		public boolean canScrollBy(int pixel) {
			height = pixel;
			return true;
		}

		@Override
		public boolean isAtBottom() {
			return height == MAX;
		}

		@Override
		public int getMaxHeight() {
			return MAX;
		}

		@Override
		public int getMiniHeight() {
			return MINI;
		}

		@Override
		public int getViewHeight() {
			return height;
		}
	}

	/**
	 * handleTouch always returns true; the other callbacks store the offset or append the event's
	 * name.
	 */
	private class Callback implements HistogramTouchCallback {
		@Override
		public boolean handleTouch(MotionEvent event) {
			return true;
		}

		@Override
		public void onIndexChanged(int value) {
			offset = value;
		}

		@Override
		public void onPullStart() {
			events.add("start");
		}

		@Override
		public void onEnd() {
			events.add("armed");
		}

		@Override
		public void onCancel() {
			events.add("refresh");
		}
	}
}
