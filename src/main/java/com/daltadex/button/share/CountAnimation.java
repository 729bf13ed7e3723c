/*
 * Animates a TextView's number from a start value to a target value over two seconds, rewriting
 * the text on each animation frame.
 */
package com.daltadex.button.share;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

//数字递增/递减动画类
public  class CountAnimation extends Animation {
	TextView textView;
	int currentValue;
	int targetValue;
	//不同的时间差值
	int difference;
	
	public CountAnimation(TextView textView){
		this.textView = textView;
	}
	//开始动画
	public void startCount(int from,int to){
		//初始化累加变量
		currentValue = from;
		//目标值
		targetValue = to;
		//判断加减量
		difference = to - from;
		//初始化显示值
		textView.setText(from+"");
		textView.setText(from+"");
		//设置动画时间
		this.setDuration(2000);
		//开始动画
		textView.startAnimation(this);
	}
	//开始变化
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		//判断是否结束
		if(currentValue!=targetValue){
			// Shows from plus the truncated share of the difference: counting 0 to 45 at
			// interpolatedTime 0.5 gives 22, and the last frame sets the exact target, after which
			// the check above stops further updates.
			currentValue = interpolatedTime<1.f ? targetValue - difference + (int)(difference*(double)interpolatedTime) : targetValue;
			textView.setText(currentValue+"");
		}
	}
}
