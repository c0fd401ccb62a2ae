/*
 * Concrete intro activity that takes all of its behavior from BaseIntroActivity.
 */
package org.renvaren.kby.karauwa;

import app.BaseIntroActivity;

public class AppIntroActivity extends BaseIntroActivity {
}
