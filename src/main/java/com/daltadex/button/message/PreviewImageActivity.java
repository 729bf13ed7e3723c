package com.daltadex.button.message;

import android.content.Intent;
import android.view.WindowManager;

import com.a.a.b.g_2;
import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.avator.SmartImageView;
import com.daltadex.button.util.ImageOptions;
import com.daltadex.button.widget.ZoomModel;
import com.daltadex.button.widget.TouchZoomListener;

public class PreviewImageActivity extends DaltadexActivity {
    private SmartImageView imageView;
    private TouchZoomListener touchListener;
    private ZoomModel zoomState;

    @Override
    protected void setupLayout() {
        setContentView(R.layout.preview_image_activity);
    }

    @Override
    protected void findViews() {
        imageView = (SmartImageView) findViewById(R.id.preview);
    }

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        zoomState = new ZoomModel();
        // Both the view and the listener share one ZoomModel, so touch changes show up in the
        // view; 4.0f caps zoom at four times.
        zoomState.setMaxZoom(4.0f);
        imageView.setZoomState(zoomState);

        touchListener = new TouchZoomListener();
        touchListener.setZoomState(zoomState);
        imageView.setOnTouchListener(touchListener);

        Intent intent = getIntent();
        // The "uri" extra is required; a missing extra makes startsWith throw.
        String uri = intent.getStringExtra("uri");

        // Only "http:" URIs go through the loader; "https:" and everything else go to
        // setImageNoCompress as a local path.
        if (uri.startsWith("http:")) {
            g_2.a().a(uri, imageView, ImageOptions.getDefault());
        } else {
            imageView.setImageNoCompress(uri);
        }
    }

    @Override
    protected void bindListeners() {
        // Runs after initData, which creates touchListener; in the other order this call would
        // hit null.
        touchListener.setListener(new PreviewImageListener(this));
    }
}
