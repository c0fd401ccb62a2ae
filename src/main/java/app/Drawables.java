package app;

import org.renvaren.app.android.common.R;

/**
 * Drawable ids the shared components show.
 */
public final class Drawables {
    public static final int CLEAR = R.drawable.ic_clear;

    /**
     * Only holds constants and is never instantiated.
     */
    private Drawables() {
    }
}
