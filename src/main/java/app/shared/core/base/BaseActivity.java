package app.shared.core.base;

import androidx.appcompat.app.AppCompatActivity;

import com.abs.subforsub.model.FeatureLockModel;

/** The activities' base: appConfig is the app config the server handed over at start. */
public class BaseActivity extends AppCompatActivity {
    public static FeatureLockModel appConfig;
}
