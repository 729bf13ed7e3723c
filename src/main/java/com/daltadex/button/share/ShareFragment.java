/*
 * Shows the share bar with two buttons and drives a share as a timed sequence. A click listener
 * records the share type, shows a loading dialog and posts message 0 to handler after 2000 ms. The
 * handler then hides the bar and starts a worker thread, which saves a screenshot and posts
 * message 1. On message 1 the bar returns and the image is passed to WXApiManager.
 */
package com.daltadex.button.share;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.daltadex.button.R;
import com.daltadex.button.widget.ProgressDialog;

public class ShareFragment extends Fragment {
	
	ProgressDialog loadingDialog;
	
	private RelativeLayout shareLayout;
	private ImageButton wechatButton;
	private ImageButton friendsButton;
	//分享类型：0 微信好友，1 朋友圈
    int shareType;
    final void setShareLayoutVisible(boolean visible) { 
    	if(visible){
    		shareLayout.setVisibility(View.VISIBLE);
    	} else {
    		shareLayout.setVisibility(View.GONE);;
    	}
    }
    
    /**
     * The capture runs off the UI thread, and its result comes back through handler.
     */
    void takeScreenShot(){
    	new Thread(new ScreenShotRunnable(this)).start();
    }
    
    private View.OnClickListener wechatClickListener = new WechatClickListener(this);
    
    private View.OnClickListener friendsClickListener = new FriendsClickListener(this);
    
    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * fragment, and the worker's message 1 is handled there.
     */
    Handler handler = new ShareHandler(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_share, container, false);
        wechatButton = (ImageButton) rootView.findViewById(R.id.share_wechart);
        friendsButton = (ImageButton) rootView.findViewById(R.id.share_friendhood);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.l_share);
        wechatButton.setOnClickListener(wechatClickListener);
        friendsButton.setOnClickListener(friendsClickListener);
        loadingDialog = new ProgressDialog(getActivity(), 
				R.string.share_loading);
        setShareLayoutVisible(true);
        return rootView;
    }
    
}
