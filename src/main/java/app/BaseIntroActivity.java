package app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.renvaren.app.android.common.R;

/**
 * Intro screen: the intro text and a Continue button that closes it.
 */
public class BaseIntroActivity extends AppCompatActivity {
    /**
     * The action the manifest gives the intro activity, so the reader can open it by name.
     */
    public static final String ACTION_SHOW_INTRO = "org.renvaren.app.action.SHOW_INTRO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, or the layout inflates with the
        // manifest theme.
        setTheme(((BaseApplication) getApplication()).getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Finishing returns to the reader that started it.
        findViewById(R.id.intro_continue).setOnClickListener(v -> finish());
    }
}
