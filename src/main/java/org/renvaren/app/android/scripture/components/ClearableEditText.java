/*
 * EditText that shows a clear icon in its right compound-drawable slot only while it holds text,
 * and empties itself when a touch is lifted over that icon. A TextWatcher re-checks the icon on
 * every text change; field initialization creates clearIcon before the constructor calls
 * setupClearButton.
 */
package org.renvaren.app.android.scripture.components;

import app.Drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearableEditText extends AppCompatEditText {

    private Drawable clearIcon = getResources().getDrawable(Drawables.CLEAR);

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClearButton();
    }

    void updateClearIcon() {
        if (getText().toString().equals("")) {
            // Indices 0 to 3 are left, top, right, bottom; only the right slot changes, and the
            // other three are kept as they are.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        }
    }

    void setupClearButton() {
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the drawable's
        // own bounds, so they are set once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ClearableEditText et = ClearableEditText.this;
                // Only do this for the "right" drawable
                if (et.getCompoundDrawables()[2] == null)
                    return false;
                // Ignore all touch events except for "lifting up"
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // The hit area is the rightmost strip of icon width plus right padding; e.g. width
                // 400, padding 16 and icon 48 make any x above 336 clear the text.
                if (event.getX() > et.getWidth() - et.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    et.setText("");
                    updateClearIcon();
                }
                // Returning false leaves the touch to the EditText, so focus and cursor handling
                // still happen.
                return false;
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }
}
