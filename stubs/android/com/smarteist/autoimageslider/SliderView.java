/*
 * Stand-in for the AutoImageSlider library's SliderView (no registry serves it): shows the adapter's
 * pages one at a time with a row of indicator dots, and when auto-cycling moves to the next page
 * every scroll time (back and forth between the ends).
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final FrameLayout pageHolder;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = this::cycleOnce;
    private SliderViewAdapter<?> adapter;
    private int position;
    private int step = 1;
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x88FFFFFF;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Holds only the current page, so pages here change only through code and auto-cycling and
        // cannot be swiped, unlike the library's SliderView.
        pageHolder = new FrameLayout(context);
        addView(pageHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        showPage(0);
    }

    /**
     * Ignored in this stub, so the dots only change color; the library animates its indicator with
     * the given type.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /**
     * Ignored in this stub, so pages swap with no transition; the library applies the given page
     * transformation when it changes pages.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
        step = direction == AUTO_CYCLE_DIRECTION_LEFT ? -1 : 1;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        showPage(position);
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        showPage(position);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        if (autoCycle) handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public int getCurrentPagePosition() {
        return position;
    }

    void showPage(int page) {
        pageHolder.removeAllViews();
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) return;
        position = Math.max(0, Math.min(page, count - 1));
        pageHolder.addView(adapter.pageView(pageHolder, position),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? selectedColor : unselectedColor);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
    }

    private void cycleOnce() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int next = position + step;
            if (next < 0 || next >= count) {
                if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                    step = -step;
                    next = position + step;
                } else {
                    next = (next + count) % count;
                }
            }
            showPage(next);
        }
        startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
