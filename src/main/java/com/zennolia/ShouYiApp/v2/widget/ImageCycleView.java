/*
 * Shows a list of ADInfo images in a ViewPager with a row of dots and advances one page every
 * CYCLE_DELAY while attached. setImageResources copies the list, rebuilds the dots and the
 * adapter, and schedules mCycleTask on the Handler. The task reposts itself, and attach and detach
 * restart or cancel it. startCycle removes any pending run before posting, so only one chain is
 * active. Loading and click handling for each page go to the listener.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennolia.ShouYiApp.v2.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 显示一组图片，底部圆点标出当前页，显示期间每隔几秒自动翻到下一张。
 * 图片的加载和点击交给调用方的 ImageCycleViewListener。
 * 高度为 wrap_content（例如放在 ScrollView 里）时取与宽度相同的高度。
 */
public class ImageCycleView extends FrameLayout {

	/**
	 * 轮播回调：加载图片、点击图片
	 */
	public interface ImageCycleViewListener {
		/** 把 imageURL 的图片显示到 imageView */
		void displayImage(String imageURL, ImageView imageView);

		/** 点击了第 position 张图片 */
		void onImageClick(ADInfo info, int position, View imageView);
	}

	/** 自动翻页间隔（毫秒） */
	private static final int CYCLE_DELAY = 3000;

	private ViewPager mViewPager;
	private LinearLayout mIndicatorGroup;
	private List<ImageView> mIndicators = new ArrayList<ImageView>();
	private List<ADInfo> mInfos = new ArrayList<ADInfo>();
	private ImageCycleViewListener mListener;
	/**
	 * Created with the view, so it runs tasks on the thread that constructed it.
	 */
	private Handler mHandler = new Handler();

	private final Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			// With one image or none, the task stops instead of reposting.
			if (mInfos.size() > 1) {
				// Wraps to the first page after the last: with 3 images, page 2 goes to (2+1)%3 =
				// 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
				mHandler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
		init(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mIndicatorGroup = new LinearLayout(context);
		mIndicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(mIndicatorGroup, lp);

		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicators(position);
			}
		});
	}

	/**
	 * Converts dp to pixels with the display density; dp(6) is 12 px and dp(8) is 16 px at density
	 * 2.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * 设置要轮播的图片并从第一张开始
	 */
	public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener listener) {
		mListener = listener;
		// A copy, so later changes to the caller's list do not reach the pager until the next
		// call.
		mInfos = new ArrayList<ADInfo>(infoList);

		// 圆点指示器，一张图时不显示
		mIndicatorGroup.removeAllViews();
		mIndicators.clear();
		if (mInfos.size() > 1) {
			int size = dp(6);
			for (int i = 0; i < mInfos.size(); i++) {
				ImageView dot = new ImageView(getContext());
				LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
				// Half a dot on each side, so 6 dp dots sit 6 dp apart.
				dotLp.leftMargin = size / 2;
				dotLp.rightMargin = size / 2;
				mIndicatorGroup.addView(dot, dotLp);
				mIndicators.add(dot);
			}
		}

		// A fresh adapter makes the ViewPager drop the old pages and create new ones from mInfos.
		mViewPager.setAdapter(new CyclePagerAdapter());
		mViewPager.setCurrentItem(0);
		// Paints the dots for page 0 directly, so the first dot is lit whether or not the listener
		// fires.
		updateIndicators(0);

		startCycle();
	}

	/**
	 * 多于一张图且已显示在窗口上时开始自动翻页
	 */
	private void startCycle() {
		// Cancels any pending run first, so repeated calls never leave two chains posting.
		mHandler.removeCallbacks(mCycleTask);
		// Without a window token the view is not attached; onAttachedToWindow calls this again
		// once it is.
		if (getWindowToken() != null && mInfos.size() > 1) {
			mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
		}
	}

	private void updateIndicators(int selected) {
		for (int i = 0; i < mIndicators.size(); i++) {
			ShapeDrawable dot = new ShapeDrawable(new OvalShape());
			// Each update creates new oval drawables: white for the current page and
			// half-transparent grey for the rest.
			dot.getPaint().setColor(i == selected ? Color.WHITE : Color.argb(128, 128, 128, 128));
			mIndicators.get(i).setImageDrawable(dot);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the task once the view leaves the window, so pages of a detached view stop
		// flipping.
		mHandler.removeCallbacks(mCycleTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When the height is not fixed but the width is known, the height is set equal to the
		// width, capped by an AT_MOST limit. A width of 1080 gives 1080 under an unspecified
		// height and 800 under AT_MOST 800.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int height = MeasureSpec.getSize(widthMeasureSpec);
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the ImageView that instantiateItem returned, so identity is the
			// match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ADInfo info = mInfos.get(position);
			// A new ImageView per page; none is reused after destroyItem.
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// info and position are captured when the page is created; they stay in
						// step with mInfos because every list change installs a new adapter.
						mListener.onImageClick(info, position, v);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (mListener != null) {
				// Without a listener, the page stays blank and clicks are ignored.
				mListener.displayImage(info.getUrl(), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
