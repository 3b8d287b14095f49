package kx.photo.editor.effect;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.fenvaro.lib.welnenor.WelneNor;

import app.util2.PrefsUtils;

/**
 * The application: keeps its instance for the classes that store settings through it.
 */
public class PhotoEditorApp extends Application {

    public static PhotoEditorApp instance;

    public static PhotoEditorApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A user who granted storage before gets the gallery's data layer at once; otherwise
        // the home screen or PermissionActivity initializes it once granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            WelneNor.initialize(this);
        }
    }

    public void saveInt(String key, int value) {
        PrefsUtils.putInt(this, key, value);
    }
}
