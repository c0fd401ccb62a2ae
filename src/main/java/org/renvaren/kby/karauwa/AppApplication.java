/*
 * Supplies the app's theme id from AppConstants to the shared application base class.
 */
package org.renvaren.kby.karauwa;

import app.BaseApplication;

import config.AppConstants;

public class AppApplication extends BaseApplication {
    @Override
    public int getThemeId() {
        return AppConstants.THEME;
    }
}
