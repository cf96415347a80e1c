// 替身：youth Banner 1.x 轮播图（com.youth.banner:banner 库，本地仓库未提供）
// ViewPager 放经 ImageLoader 加载的图片，底部显示标题和页码，自动轮播，点击回调位置
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private ViewPager pager;
    private TextView tv_title, tv_num;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<ImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Autoplay keeps running while the user is dragging or holding the pager. The library pauses
     * autoplay on touch-down and resumes it when the finger is released.
     */
    private Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // After the last page, the banner scrolls back across all pages to the first. The
                // library instead pads the pager with extra pages so the loop looks endless and
                // keeps moving in one direction.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x66000000);
        bar.setPadding(20, 10, 20, 10);
        tv_title = new TextView(context);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setSingleLine(true);
        bar.addView(tv_title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_num = new TextView(context);
        tv_num.setTextColor(Color.WHITE);
        bar.addView(tv_num);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    // 只有一种样式：标题+页码
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    // 只有一种样式：页码在右下
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    // 按当前图片重建各页，并开始轮播
    public Banner start() {
        handler.removeCallbacks(turn);
        pages = new ArrayList<>(); // 新列表，旧的 adapter 仍持有旧页
        for (int i = 0; i < images.size(); i++) {
            ImageView iv = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), iv);
            final int position = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            pages.add(iv);
        }
        pager.setAdapter(new BannerAdapter(pages));
        showTitle(0);
        if (autoPlay) handler.postDelayed(turn, delayTime);
        return this;
    }

    // 停止轮播
    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
    }

    private void showTitle(int position) {
        tv_title.setText(titles != null && position < titles.size() ? titles.get(position) : "");
        tv_num.setText(pages.isEmpty() ? "" : (position + 1) + "/" + pages.size());
    }

    private static class BannerAdapter extends PagerAdapter {
        private List<ImageView> pages;

        BannerAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
