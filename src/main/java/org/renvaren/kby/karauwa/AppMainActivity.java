/*
 * Concrete main activity that takes all of its behavior from BaseMainActivity.
 */
package org.renvaren.kby.karauwa;

import app.BaseMainActivity;

public class AppMainActivity extends BaseMainActivity {
}
