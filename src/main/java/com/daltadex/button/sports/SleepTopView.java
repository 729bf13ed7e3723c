/*
 * A top view for sleep data. It shows total and deep sleep durations and opens SleepDetailActivity
 * when its data container is tapped. As the scroll ratio goes from 0 to 1, applyTransform folds
 * the chart indicator away, fades the subtitle and dog icon, and slides the container up toward
 * the mini header height.
 */
package com.daltadex.button.sports;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.sleep.SleepDetailActivity;

public class SleepTopView extends RelativeLayout implements View.OnClickListener, TopViewTransform, RenderColorProvider {

    View root;
    View chartIndicator;

    View titleView;

    View subtitleView;

    View container;
    TextView sleepTimeText;
    TextView deepSleepText;
    View dogIcon;

    public SleepTopView(Context context) {
        super(context);
        root = LayoutInflater.from(context).inflate(R.layout.sport_topview_sleep, this);
        chartIndicator = findViewById(R.id.chart_sportDataIndicator);
        container = findViewById(R.id.container_sportData);
        titleView = findViewById(R.id.textview_title);
        subtitleView = findViewById(R.id.subtitle_contenar);
        container.setOnClickListener(this);
        sleepTimeText = (TextView) findViewById(R.id.textview_sleep);
        deepSleepText = (TextView) findViewById(R.id.textview_deep_sleep);
        dogIcon = findViewById(R.id.imageview_icon_dog);
    }

    /**
     * Adds getTop() for child and each ancestor up to, but not including, root. The sum is child's
     * vertical offset in this view, because inflate with a parent returns that parent. The walk
     * assumes every ancestor is a View and stops at null.
     */
    public float getOffsetTop(View child) {
        float totalOffset = 0;
        View iterator = child;
        while(iterator != null && iterator != root){
            ViewParent parent = iterator.getParent();
            totalOffset += iterator.getTop();
            iterator = (View) parent;
        }
        return totalOffset;
    }

    /**
     * Takes milliseconds and drops leftover seconds. For example, 5,430,000 ms is 5430 s: 1 hour
     * leaves 1830 s, which gives 30 minutes, then formatted with R.string.hh_mm.
     */
    String formatDuration(int duration){
        int seconds = duration/1000;
        int hours = seconds/3600;
        seconds -= hours*3600;
        int minutes = seconds/60;
        return getResources().getString(R.string.hh_mm, hours, minutes);
    }

    @Override
    public void applyTransform(float scrollRatio, float overScroll) {
        chartIndicator.setPivotY(chartIndicator.getMeasuredWidth() * 0.3f);
        chartIndicator.setPivotX(chartIndicator.getMeasuredWidth() / 2);
        // At ratio 1 the indicator is turned 90 degrees about X, fully transparent and scaled to
        // 40 percent of its height.
        chartIndicator.setRotationX(90 * scrollRatio);
        chartIndicator.setAlpha(1 - scrollRatio);
        chartIndicator.setScaleY(1 - 0.6f * scrollRatio);

        // offy runs from the sleep text's centre down to the centre of the mini height minus the
        // tap padding. Translating by minus offy times the ratio lines those centres up at ratio
        // 1.
        float offy = getOffsetTop(sleepTimeText) + sleepTimeText.getMeasuredHeight() / 2 - (getResources().getDimension(R.dimen.top_view_mini_height) - getResources().getDimension(R.dimen.top_view_padding_to_tap)) / 2;
        container.setTranslationY(-( offy) * scrollRatio);

        subtitleView.setAlpha(1 - scrollRatio);

        dogIcon.setAlpha(1 - scrollRatio);
    }

    /**
     * Inputs are seconds: total sleep is light plus deep, converted to milliseconds. Sums above
     * 2,147,483 seconds overflow int when multiplied by 1000.
     */
    public void setDurations(int light, int deep) {
        sleepTimeText.setText(formatDuration((light + deep) * 1000));
        deepSleepText.setText(getResources().getString(R.string.sleep_deep) + formatDuration(deep * (1000)));
    }

    @Override
    public int getRenderColor() {
        return getContext().getResources().getColor(R.color.sleep_detail_main_color);
    }

    /**
     * Only the data container has this listener, so any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_sportData:
                Intent intent = new Intent(getContext(), SleepDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
