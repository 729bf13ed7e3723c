package com.daltadex.button.support;

/**
 * Colour mixing for the page backgrounds that follow a swipe.
 */
public final class ColorBlender {
	private ColorBlender() {
	}

	/**
	 * Mixes two ARGB colours channel by channel: fraction 0 gives from, 1 gives to.
	 */
	public static int blendColor(int from, int to, float fraction) {
		// The unsigned shift keeps alpha from sign-extending when it is 0x80 or more. Black to
		// white at 0.5 gives 0xFF808080.
		int a = blend(from >>> 24, to >>> 24, fraction);
		int r = blend((from >> 16) & 0xff, (to >> 16) & 0xff, fraction);
		int g = blend((from >> 8) & 0xff, (to >> 8) & 0xff, fraction);
		int b = blend(from & 0xff, to & 0xff, fraction);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * Fraction is expected within 0..1; outside it a channel leaves 0..255 and its bits spill into
	 * the next channel.
	 */
	private static int blend(int from, int to, float fraction) {
		return Math.round(from + (to - from) * fraction);
	}
}
