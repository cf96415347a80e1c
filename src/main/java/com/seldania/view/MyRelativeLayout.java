/*
 * Relative layout that stops a linked ScrollView from intercepting touches while a gesture runs
 * inside it, then lets it intercept again when the finger lifts. setScrollView must be called
 * before the first touch.
 */
package com.seldania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MyRelativeLayout extends RelativeLayout {
	private ScrollView mScrollView;

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollView(ScrollView scrollView) {
		mScrollView = scrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.d("maprel", "--------：onInterceptTouchEvent");
		if (ev.getAction() == MotionEvent.ACTION_UP) {// 手指抬起（包括在地图上抬起和在流程列表上抬起的手势），开启父类对触摸事件的处理，使ScrollView能再得到触摸事件
			mScrollView.requestDisallowInterceptTouchEvent(false);
		} else {// 当手指落下（当手指在地图上时），禁止父类对触摸事件的处理，使得ScrollView无法获得触摸事件
			mScrollView.requestDisallowInterceptTouchEvent(true);
		}

		// Returning false means this layout never takes events itself, so every event still
		// reaches its children.
		return false;
	}
}
