package config;

import org.renvaren.app.android.common.R;

/**
 * Fixed values of the app.
 */
public final class AppConstants {
    /**
     * A style resource id, usable with setTheme.
     */
    public static final int THEME = R.style.AppTheme;

    private AppConstants() {
    }
}
