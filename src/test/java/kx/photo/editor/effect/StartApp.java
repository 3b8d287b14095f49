package kx.photo.editor.effect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import host.media.MediaStoreProvider;
import host.media.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): runs the app in its host, Robolectric, as a phone would. It
 * starts the launcher activity the manifest names, allows every permission the app asks for,
 * agrees where a screen waits for the user (ticks its boxes, presses the buttons that enables), follows
 * each activity the app starts, and writes target/screens/NN-Activity.png of each screen.
 * The device's media store is the stand-in MediaStoreProvider; with -Dmedia=FOLDER the photos and
 * videos of FOLDER are first copied into the device's storage (its sub-folders become albums, e.g.
 * DCIM/Camera) and indexed there. With -Dtap=TEXT, a screen that waits for the user has its
 * button or item showing TEXT pressed (e.g. -Dtap=Gallery goes on from home to the gallery).
 * Surefire's default run skips it: run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowMediaScannerConnection.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        if (System.getProperty("media") != null) {
            copyAndIndex(new File(System.getProperty("media")), Environment.getExternalStorageDirectory(), app);
        }
        app.onCreate(); // starts as on a phone where the permissions were granted before
        File dir = new File("target/screens");
        dir.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n < 20; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            ShadowActivity shadow = shadowOf(activity);
            for (int i = 0; i < 30; i++) { // the data layer loads on its own threads
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }

            File png = new File(dir, String.format("%02d-%s.png", n, type.getSimpleName()));
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + png.getPath());

            intent = shadow.getNextStartedActivity();
            if (intent == null && !activity.isFinishing()) {
                // The screen waits for the user: tick its boxes, then press the buttons the ticks enabled.
                List<View> views = new ArrayList<>();
                collect(root, views);
                for (View v : views) {
                    if (intent == null && v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equalsIgnoreCase(System.getProperty("tap"))) {
                        v.performClick();
                        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                        intent = shadow.getNextStartedActivity();
                    }
                }
                List<View> disabled = new ArrayList<>();
                for (View v : views) {
                    if (v instanceof Button && !(v instanceof CompoundButton) && !v.isEnabled()) disabled.add(v);
                }
                for (View v : views) {
                    if (v instanceof CompoundButton && v.isShown() && !((CompoundButton) v).isChecked()) v.performClick();
                }
                for (View v : disabled) {
                    if (intent == null && v.isShown() && v.isEnabled()) {
                        v.performClick();
                        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                        intent = shadow.getNextStartedActivity();
                    }
                }
            }
        }
    }

    private static void copyAndIndex(File from, File to, Application app) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) copyAndIndex(child, new File(to, child.getName()), app);
        } else {
            Files.copy(from.toPath(), to.toPath());
            MediaStoreProvider.scanFile(app, to);
        }
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
