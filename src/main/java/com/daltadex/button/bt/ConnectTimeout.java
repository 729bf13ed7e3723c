package com.daltadex.button.bt;

/**
 * Ends a connect that has not finished in time.
 */
class ConnectTimeout implements Runnable {
	final BtLink link;

	ConnectTimeout(BtLink link) {
		this.link = link;
	}

	@Override
	public void run() {
		// Reports 111 only while the link is still open; a closed link stays silent.
		link.fail(111);
	}
}
