/*
 * Stand-in for PageIndicatorView (com.rd), which no registry here serves: draws setCount dots of
 * the given radius and padding (in dp), the selected one in the selected colour, and follows the
 * ViewPager handed to setViewPager. Only the members the app calls; no animation.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.AnimationType;

public class PageIndicatorView extends View {
    int count;
    int selected;
    float radius;
    float padding;
    int selectedColor;
    int unselectedColor;
    long animationDuration;
    AnimationType animationType;
    boolean interactiveAnimation;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // Added as a listener, so the activity's own setOnPageChangeListener does not replace it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        setSelection(pager.getCurrentItem());
    }

    public void setSelection(int position) {
        selected = position;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setRadius(int dp) {
        radius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setPadding(int dp) {
        padding = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public void setInteractiveAnimation(boolean interactive) {
        interactiveAnimation = interactive;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 2 * radius + padding;
        float x = (getWidth() - count * step + padding) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
