package viewer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

import org.renvaren.app.android.common.R;

/**
 * Shows the asset image named by the intent; an image that can't be opened closes the viewer.
 */
public class BaseImageViewerActivity extends AppCompatActivity {
    /**
     * The action the manifest gives the viewer, so the reader can open it by name.
     */
    public static final String ACTION_VIEW_IMAGE = "org.renvaren.app.action.VIEW_IMAGE";
    /**
     * Intent extra holding the image's path in the assets.
     */
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    private static final String LCAT = "ImageViewer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout inflates with the app's theme.
        setTheme(((BaseApplication) getApplication()).getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        Drawable image = null;
        // The stream closes once the image is decoded; data that can't be decoded gives null
        // instead of throwing.
        try (InputStream in = getAssets().open(path)) {
            image = Drawable.createFromStream(in, path);
        } catch (IOException e) {
            Log.e(LCAT, "Image not found in assets: " + path);
        }
        // A missing asset and an undecodable one both end here, so the viewer never stays open
        // without an image.
        if (image == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image)).setImageDrawable(image);
    }
}
