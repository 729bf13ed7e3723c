/*
 * Checks the activity's url on its own thread and posts the outcome to the handler: 1 for status
 * 200, 4 otherwise, with 5 queued first as a timeout.
 */
package com.daltadex.button;

class WebViewLoadThread extends Thread{
	final WebViewActivity activity;
	WebViewLoadThread(WebViewActivity activity){
		this.activity=activity;
	}
    public void run() {
            // message 5 acts as a timeout unless it is removed before
            activity.handler.sendEmptyMessageDelayed(5, 10000);
            int statusCode = activity.getHttpStatus(activity.url);
            // Any other code, such as 301 or 404, counts as unreachable.
            if (statusCode == 200) {
                   activity.handler.sendEmptyMessage(1);
           } else {
                   activity.handler.sendEmptyMessage(4);
           }
    }
}
