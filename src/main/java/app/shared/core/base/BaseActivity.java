package app.shared.core.base;

import androidx.appcompat.app.AppCompatActivity;

import c.n.m;

import com.abs.subforsub.model.FeatureLockModel;

/** The activities' base: appConfig is the app config the server handed over at start. */
public class BaseActivity extends AppCompatActivity implements m {
    public static FeatureLockModel appConfig;
}
