/*
 * Concrete image viewer activity that takes all of its behavior from BaseImageViewerActivity.
 */
package org.renvaren.kby.karauwa;

import viewer.BaseImageViewerActivity;

public class AppImageViewerActivity extends BaseImageViewerActivity {
}
