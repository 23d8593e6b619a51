// Stand-in for the image slider library's view (no registry serves the library): shows one page
// of its adapter at a time above a row of indicator dots, and when cycling moves on every few
// seconds in the chosen direction. Animation types are accepted and not played.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout {

    private static final long CYCLE_MILLIS = 3000;

    private final FrameLayout page;
    private final LinearLayout indicator;
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private DrawController.ClickListener indicatorClickListener;
    private int position;
    private int direction = LAYOUT_DIRECTION_LTR;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private boolean cycling;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (cycling && count > 0) {
                int step = direction == LAYOUT_DIRECTION_RTL ? count - 1 : 1;
                setCurrentPagePosition((position + step) % count);
                postDelayed(this, CYCLE_MILLIS);
            }
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new FrameLayout(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        setCurrentPagePosition(0);
    }

    /**
     * The library animates the indicator dots with the chosen type, but this stub ignores the
     * argument and only redraws plain coloured dots.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /**
     * The library applies the chosen transformation as pages change, but here the argument is
     * ignored and the page is swapped at once.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        showIndicator();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        showIndicator();
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    public void startAutoCycle() {
        cycling = true;
        removeCallbacks(cycle);
        postDelayed(cycle, CYCLE_MILLIS);
    }

    public void setCurrentPagePosition(int position) {
        this.position = position;
        page.removeAllViews();
        if (adapter != null && position < adapter.getCount()) {
            // Unlike the library's pager, pages here can't be swiped, and a new holder is created
            // and bound for each page change.
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(page);
            adapter.onBindViewHolder(holder, position);
            page.addView(holder.itemView);
        }
        showIndicator();
    }

    private void showIndicator() {
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int dotPosition = i;
            View dot = new View(getContext());
            dot.setBackgroundColor(i == position ? selectedColor : unselectedColor);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (indicatorClickListener != null) {
                        indicatorClickListener.onIndicatorClicked(dotPosition);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
