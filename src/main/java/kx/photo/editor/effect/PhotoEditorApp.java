package kx.photo.editor.effect;

import android.app.Application;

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
    }

    public void saveInt(String key, int value) {
        PrefsUtils.putInt(this, key, value);
    }
}
