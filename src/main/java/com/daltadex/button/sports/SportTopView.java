/*
 * A top view for activity data, showing steps with a progress circle, walk and run durations, and
 * calories. Tapping the data container opens the sport detail screen. setProgress formats the
 * calories and step percentage, setDurations fills the two time labels, and setCalorie can
 * overwrite the calorie text. applyTransform folds and fades parts as the scroll ratio goes from 0
 * to 1 and slides the container toward the mini header height.
 */
package com.daltadex.button.sports;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.widget.PointCircleView;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

import java.util.Locale;

public class SportTopView extends RelativeLayout implements TopViewTransform, RenderColorProvider {

    View root;
    View chartIndicator;

    View titleView;

    View subtitleView;

    View container;
    PointCircleView stepCircle;
    TextView calorieText;
    View dogIcon;
    TextView walkTimeText;
    TextView runTimeText;
    TextView stepText;

    public SportTopView(Context context) {
        super(context);
        root = LayoutInflater.from(context).inflate(R.layout.sport_topview_sport, this);
        chartIndicator = findViewById(R.id.chart_sportDataIndicator);
        container = findViewById(R.id.container_sportData);
        titleView = findViewById(R.id.textview_title);
        subtitleView = findViewById(R.id.subtitle_contenar);
        stepText = (TextView) findViewById(R.id.textview_step);
        walkTimeText = (TextView) findViewById(R.id.sport_walk_time);
        runTimeText = (TextView) findViewById(R.id.sport_run_time);
        calorieText = (TextView) findViewById(R.id.textview_calorie);
        dogIcon = findViewById(R.id.imageview_dog);
        stepCircle = (PointCircleView) findViewById(R.id.circleview_step);
        stepCircle.setBarColor(getResources().getColor(R.color.white25));
        stepCircle.setValueBarColor(getResources().getColor(R.color.white));
        // Fills the time labels with zero durations so they show values before any data arrives.
        setDurations(0,0);
        container.setOnClickListener(new OpenSportDetailListener(this));
    }

    /**
     * Walks from child up to, but not including, root, adding each getTop(). The sum is child's
     * top offset within this view.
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

    @Override
    public void applyTransform(float scrollRatio, float overScroll) {
        chartIndicator.setPivotY(chartIndicator.getMeasuredWidth() * 0.3f);
        chartIndicator.setPivotX(chartIndicator.getMeasuredWidth() / 2);
        // At ratio 1 the indicator is turned 90 degrees about X, fully transparent and scaled to
        // 20 percent of its height.
        chartIndicator.setRotationX(90 * scrollRatio);
        chartIndicator.setAlpha(1 - scrollRatio);
        chartIndicator.setScaleY(1 - 0.8f * scrollRatio);

        // The two 60 terms net to plus 30, so this is the step text's centre offset plus 30 minus
        // half the mini height. Translating by minus offy times the ratio moves the step text up
        // to that point at ratio 1.
        float offy = getOffsetTop(stepText) + stepText.getMeasuredHeight() / 2 + 60 - (getResources().getDimension(R.dimen.top_view_mini_height)+60) / 2;
        container.setTranslationY(-(offy) * scrollRatio);

        subtitleView.setAlpha(1 - scrollRatio);

        calorieText.setAlpha(1 - scrollRatio);
        dogIcon.setAlpha(1 - scrollRatio);
    }

    /**
     * A calorieTotal above 999 is shown in kilo units, with fewer decimals as it grows: 1500 gives
     * 1.50, 25000 gives 25.0 and 150000 gives 150. Otherwise the raw float, such as 500.0, is
     * shown with the plain unit.
     */
    public void setProgress(float calorieTotal, float min, float progress, int stepTotal) {
        String calorieUnit = ResourcesLibrary.getString(getContext(), R.string.calorie);
        String calorieConsumed = getResources().getString(R.string.calorie_consumed);
        if(calorieTotal > 999){
            float calorieFloat = calorieTotal/1000;
            String calValue;
            if(calorieFloat < 10){
                calValue = String.format(Locale.getDefault(), "%.2f", calorieFloat);
            }else if(calorieFloat < 100){
                calValue = String.format(Locale.getDefault(), "%.1f", calorieFloat);
            }else{
                calValue = String.valueOf((int)calorieFloat);
            }
            String kcalUnit = ResourcesLibrary.getString(getContext(), R.string.kilo_calorie) ;
            calorieText.setText(calorieConsumed + calValue + kcalUnit);
        }else {
            calorieText.setText(calorieConsumed + calorieTotal + calorieUnit);
        }
        // A step count of zero is dimmed to 75 percent opacity.
        if(stepTotal == 0) {
            stepText.setAlpha(0.75f);
        }else{
            stepText.setAlpha(1.0f);
        }
        // Zero-padded to four digits, so 42 shows as 0042; larger counts keep all their digits.
        stepText.setText(String.format("%04d", stepTotal));
        // Steps as a percent of SportDataServer.getMaxCount(), in float division; for example,
        // 3600 of 7200 gives 50.
        float percent = (float)(stepTotal*100) / SportDataServer.getMaxCount();
        // A nonzero percent is kept between 100/72 and 100 minus that. For example, 0.5 becomes
        // 1.3888888 and 99 becomes 98.611115, while exactly 0 and 100 or more pass unchanged.
        if(percent > 0 && percent < 1.3888888f/*100/72*/) {
            percent = 1.3888888f;
        }else if(percent > 98.611115f /*(100-100/72)*/ && percent < 100){
            percent = 98.611115f ;
        }
        Log.d("", "setValue: "+ percent);
        stepCircle.setValue(percent);

    }

    /**
     * light and deep are seconds converted to milliseconds for DateLibrary. light fills the
     * normal-amount label and deep the strong-amount label.
     */
    public void setDurations(int light, int deep) {
        walkTimeText.setText(getResources().getString(R.string.sports_amount_normal) +
                DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), (light * 1000)));
        runTimeText.setText(getResources().getString(R.string.sports_amount_strong) +
                DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), (deep * 1000)));
    }

    @Override
    public int getRenderColor() {
        return getResources().getColor(R.color.sport_detail_main_color);
    }

    /**
     * Replaces the whole calorie text, including the prefix and unit that setProgress writes.
     */
    public void setCalorie(String s) {
        calorieText.setText(s);
    }
}
