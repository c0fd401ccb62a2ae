/*
 * Robolectric tests for two views. A clearable text field shows its end icon only while it has
 * text and clears itself on a tap over that icon. A view pager refuses a drag while not swipeable
 * and reports its size to a listener. A single helper builds each touch event and dispatches it
 * straight to the view.
 */
package org.renvaren.app.android.common.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.scripture.components.ClearableEditText;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pager's swipe switch and size listener, and the clearable field's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @After
    public void tearDown() throws Exception {
        app.WorkManagerReset.reset();
    }

    private static void touch(View view, int action, long time, float x) {
        // Arguments are down time 0, the given event time, action, x, a fixed y of 20 and no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 20, 0));
    }

    @Test
    public void clearIconComesAndGoesWithTextAndATapOnItClears() {
        ClearableEditText field = new ClearableEditText(RuntimeEnvironment.getApplication(), null);
        // Index 2 of the compound drawables (left, top, right, bottom) is the end icon.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("grace");
        assertNotNull(field.getCompoundDrawables()[2]);
        field.setText("");
        assertNull(field.getCompoundDrawables()[2]);

        field.setText("grace");
        // Laying out gives the field a width of 300, so touch x positions fall inside or outside
        // the icon at the right edge.
        field.layout(0, 0, 300, 40);
        // At x = 200 the tap misses the icon and the text stays; at x = 290 it lands on it.
        touch(field, MotionEvent.ACTION_UP, 0, 200);
        assertEquals("grace", field.getText().toString());
        touch(field, MotionEvent.ACTION_UP, 0, 290);
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void pagerThatIsNotSwipeableRefusesADragAndReportsSizeChanges() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CustomViewPager pager = new CustomViewPager(activity);
        // Two plain pages, so a leftward swipe has a second page to reach.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int[] size = new int[2];
        pager.setSizeChangedListener((w, h, oldW, oldH) -> {
            size[0] = w;
            size[1] = h;
        });
        activity.setContentView(pager, new ViewGroup.LayoutParams(200, 100));
        // Idling runs the layout pass, which reports the 200 by 100 set by the layout params.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] {200, 100}, size);

        // The same drag runs twice: refused while not swipeable, so the pager is still on page 0
        // when the swipeable pass moves it to page 1.
        for (boolean swipeable : new boolean[] {false, true}) {
            pager.setSwipeable(swipeable);
            touch(pager, MotionEvent.ACTION_DOWN, 0, 180);
            // Drags left from x = 160 to x = 20 in steps of 20, with event time 180 - x rising
            // from 20 to 160 ms.
            for (int x = 160; x >= 20; x -= 20) {
                touch(pager, MotionEvent.ACTION_MOVE, 180 - x, x);
            }
            touch(pager, MotionEvent.ACTION_UP, 200, 20);
            assertEquals(swipeable ? 1 : 0, pager.getCurrentItem());
        }
    }
}
