/*
 * Bottom tab bar with five tabs, inflated from main_bottom. Clicks on the five LinearLayouts go
 * through onClick, which ignores the tab already held in mSelectedTab. For any other tab it calls
 * setCurrentTab, which marks that layout selected and recolors the five labels, then reports the
 * new index to the OnItemSelectedListener if one is set. The message dot view is kept in a static
 * field, so showMsgDot and goneMsgDot act on the dot of the most recently initialized footer.
 */
package com.seldania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;

public class MainPageFooter extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * May stay null; onClick checks it before each notification.
	 */
	private OnItemSelectedListener mListener;
	/**
	 * Index of the chosen tab: 0 to 4 after setCurrentTab, or 5 after gotoFind. It starts at 0 but
	 * nothing is marked selected until setCurrentTab is called, so an early click on the first tab
	 * is ignored.
	 */
	private int mSelectedTab = 0;
	private LinearLayout mRlOne;
	private LinearLayout mRlTwo;
	private LinearLayout mRlThree;
	private LinearLayout mRlFore;
	private LinearLayout mRlFive;
	private TextView mTvOne;
	private TextView mTvTwo;
	private TextView mTvThree;
	private TextView mTvFore;
	private TextView mTvFive;
	
	/**
	 * Static, so it is shared by every instance and each init overwrites it with its own dot view.
	 */
	private static RelativeLayout rl_spot;
	public MainPageFooter(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, then added below with full width and wrapped height.
		View v = inflater.inflate(R.layout.main_bottom, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(v, params);
		// Must follow addView, because findViewById only searches children already attached.
		init(context);
	}

	public MainPageFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.main_bottom, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(v, params);
		init(context);
	}

	public OnItemSelectedListener getListener() {
		return mListener;
	}

	public void setListener(OnItemSelectedListener onItemSelectedListener) {
		this.mListener = onItemSelectedListener;
	}

	private void init(Context context) {

		mRlOne = (LinearLayout) findViewById(R.id.ll_one);
		mRlTwo = (LinearLayout) findViewById(R.id.ll_two);
		mRlThree = (LinearLayout) findViewById(R.id.ll_three);
		mRlFore = (LinearLayout) findViewById(R.id.ll_fore);
		mRlFive = (LinearLayout) findViewById(R.id.ll_five);
		mTvOne = (TextView) findViewById(R.id.footer_tv_one);
		mTvTwo = (TextView) findViewById(R.id.footer_tv_two);
		mTvThree = (TextView) findViewById(R.id.footer_tv_three);
		mTvFore = (TextView) findViewById(R.id.footer_tv_fore);
		mTvFive = (TextView) findViewById(R.id.footer_tv_five);
		// In a layout editor preview it returns here, so no click listeners are set and rl_spot is
		// not assigned.
		if (isInEditMode()) {
			return;
		}
		mRlOne.setOnClickListener(this);
		mRlTwo.setOnClickListener(this);
		mRlThree.setOnClickListener(this);
		mRlFore.setOnClickListener(this);
		mRlFive.setOnClickListener(this);
		rl_spot  = (RelativeLayout) findViewById(R.id.rl_spot);

	}

	@Override
	public void onClick(View v) {

		// Every tab case follows the same pattern: a click on the current tab does nothing;
		// otherwise the tab is selected and the listener receives the updated mSelectedTab.
		switch (v.getId()) {
		case R.id.ll_one:
			if (mSelectedTab == 0) {
				break;
			}
			setCurrentTab(0);
			if (mListener != null) {
				mListener.OnItemSelected(mSelectedTab);
			}
			break;
		case R.id.ll_two:
			if (mSelectedTab == 1) {
				break;
			}
			setCurrentTab(1);
			if (mListener != null) {
				mListener.OnItemSelected(mSelectedTab);
			}
			break;
		case R.id.ll_three:
			if (mSelectedTab == 2) {
				break;
			}
			setCurrentTab(2);
			if (mListener != null) {
				mListener.OnItemSelected(mSelectedTab);
			}
			break;

		case R.id.ll_fore:
			if (mSelectedTab == 3) {
				break;
			}
			setCurrentTab(3);
			if (mListener != null) {
				mListener.OnItemSelected(mSelectedTab);
			}
			break;
		case R.id.ll_five:
			if (mSelectedTab == 4) {
				break;
			}
			setCurrentTab(4);
			if (mListener != null) {
				mListener.OnItemSelected(mSelectedTab);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * rl_spot is only set by init, so a footer must have been built outside edit mode before this
	 * is called.
	 */
	public static void  showMsgDot(){
		rl_spot.setVisibility(View.VISIBLE);
	}
	
	public static void goneMsgDot(){
		rl_spot.setVisibility(View.GONE);
	}

	public interface OnItemSelectedListener {
		public void OnItemSelected(int tab);
	}

	/**
	 * 选中指定的标签并高亮其文字
	 * 
	 * @param position
	 */
	public void setCurrentTab(int position) {
		// Stored before the switch, so a value outside 0 to 4 is kept but changes no view.
		mSelectedTab = position;
		switch (mSelectedTab){
		case 0:
			mRlOne.setSelected(true);
			mRlTwo.setSelected(false);
			mRlThree.setSelected(false);
			mRlFore.setSelected(false);
			mRlFive.setSelected(false);
			// The chosen tab's label gets footer_tv_press and the other four get footer_tv_normal;
			// the layouts' selected flags are set the same way.
			mTvOne.setTextColor(getResources().getColor(R.color.footer_tv_press));
			mTvTwo.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvThree.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFore.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFive.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			break;
		case 1:
			mRlOne.setSelected(false);
			mRlTwo.setSelected(true);
			mRlThree.setSelected(false);
			mRlFore.setSelected(false);
			mRlFive.setSelected(false);
			mTvOne.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvTwo.setTextColor(getResources().getColor(R.color.footer_tv_press));
			mTvThree.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFore.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFive.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			break;
		case 2:
			mRlOne.setSelected(false);
			mRlTwo.setSelected(false);
			mRlThree.setSelected(true);
			mRlFore.setSelected(false);
			mRlFive.setSelected(false);
			mTvOne.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvTwo.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvThree.setTextColor(getResources().getColor(R.color.footer_tv_press));
			mTvFore.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFive.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			break;
		case 3:
			mRlOne.setSelected(false);
			mRlTwo.setSelected(false);
			mRlThree.setSelected(false);
			mRlFore.setSelected(true);
			mRlFive.setSelected(false);
			mTvOne.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvTwo.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvThree.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFore.setTextColor(getResources().getColor(R.color.footer_tv_press));
			mTvFive.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			break;
		case 4:
			mRlOne.setSelected(false);
			mRlTwo.setSelected(false);
			mRlThree.setSelected(false);
			mRlFore.setSelected(false);
			mRlFive.setSelected(true);
			mTvOne.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvTwo.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvThree.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFore.setTextColor(getResources().getColor(R.color.footer_tv_normal));
			mTvFive.setTextColor(getResources().getColor(R.color.footer_tv_press));
			break;
			default:
				break;
		}
	}
	/**
	 * 跳转到发现页
	 */
	public void gotoFind(){
		// 5 matches no tab case, so a later click on any tab counts as a change. For example,
		// gotoFind followed by a click on ll_five finds 5 != 4, so it calls setCurrentTab(4) and
		// notifies the listener.
		mSelectedTab = 5;
		toFindView();
	}
	/**
	 * Only the fifth layout ends up selected, and label colors are left as they were.
	 */
	private void toFindView() {
		mRlOne.setSelected(false);
		mRlTwo.setSelected(false);
		mRlThree.setSelected(false);
		mRlFore.setSelected(false);
		mRlFive.setSelected(true);
	}
}
