package kx.photo.editor.effect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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
 * starts as a fresh install (nothing granted) the launcher activity the manifest names; as a user
 * who allows, it presses OK where a dialog asks and grants what the app asks for when it asks,
 * agrees where a screen waits for the user (ticks its boxes, presses the buttons that enables), follows
 * each activity the app starts (an implicit intent where the package manager resolves it), and
 * writes target/screens/NN-Activity.png of each screen.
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
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        if (System.getProperty("media") != null) {
            copyAndIndex(new File(System.getProperty("media")), Environment.getExternalStorageDirectory(), app);
        }
        File dir = new File("target/screens");
        dir.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n < 20; n++) {
            if (intent.getComponent() == null) {
                intent.setClassName(app, app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            ShadowActivity shadow = shadowOf(activity);
            for (int i = 0; i < 30; i++) { // the data layer loads on its own threads
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                allow(activity, app);
            }

            File png = new File(dir, String.format("%02d-%s.png", n, type.getSimpleName()));
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            for (int frame = 0; frame < 2; frame++) { // the first frame starts the screen's animations (a list's layout animation)
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(bitmap));
            }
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

    /** As a user who allows: presses OK in a dialog that asks, and grants the permissions the activity asks for. */
    private static void allow(Activity activity, Application app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<View> views = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), views);
            for (View v : views) {
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(app.getString(R.string.ok))) v.performClick();
            }
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        boolean asks = false;
        for (int i = 0; request != null && i < request.requestedPermissions.length; i++) {
            asks |= activity.checkSelfPermission(request.requestedPermissions[i]) != PackageManager.PERMISSION_GRANTED;
        }
        if (asks) { // the system's prompt, started as an activity, is answered here
            shadowOf(activity).getNextStartedActivity();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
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
