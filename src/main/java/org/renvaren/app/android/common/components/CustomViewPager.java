/*
 * Wraps the support ViewPager so that paging by swipe can be switched off at run time and so that
 * an optional listener hears about every size change.
 */
package org.renvaren.app.android.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
  /**
   * When false, the three touch overrides below return false without calling the ViewPager code.
   * The pager then neither scrolls horizontally nor intercepts or handles touches, so child pages
   * still receive them.
   */
  private boolean swipeable = true;
  private OnSizeChangedListener sizeChangedListener = null;

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return this.swipeable && super.canScrollHorizontally(direction);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return this.swipeable && super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // Runs after super so the pager has already handled its new size before the listener is told.
    // The listener is null until setSizeChangedListener is called.
    if (this.sizeChangedListener != null) {
      this.sizeChangedListener.onSizeChanged(width, height, oldWidth, oldHeight);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return this.swipeable && super.onTouchEvent(ev);
  }

  public void setSizeChangedListener(OnSizeChangedListener listener) {
    this.sizeChangedListener = listener;
  }

  public void setSwipeable(boolean swipeable) {
    this.swipeable = swipeable;
  }

  public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
  }
}
