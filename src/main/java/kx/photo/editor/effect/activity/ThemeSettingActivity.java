/*
 * Shows the six themes in a plain list and keeps that list in step with shared preferences. Each
 * row's position plus one is the theme id, so row 0 is id 1. The row label is marked as applied
 * when the id matches the stored "applied_theme" value, or as locked when isLocked says so. A tap
 * on an open theme saves it and rebuilds the list. A tap on a locked theme instead starts a
 * rewarded video whose ThemeUnlockTask is given the id. The theme is not applied in that case.
 */
package kx.photo.editor.effect.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.core.AdHelper;
import app.home.ThemeSettingCloseListener;
import app.home.ThemeUnlockTask;
import app.splash.config.SplashConfig;
import app.util2.PrefsUtils;
import kx.photo.editor.effect.PhotoEditorApp;
import kx.photo.editor.effect.R;

/**
 * The themes: tapping one applies it; themes 3 to 6 stay locked until their unlock is recorded
 * (PhotoEditorApp.saveInt(id, id)), which the unlock dialog's coins or a rewarded video give.
 */
public class ThemeSettingActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The order of this array fixes the ids: index i is theme id i + 1, so the classics theme is 1
     * and the last is 6. Ids are saved in preferences, so reordering the array changes which theme
     * a saved id names.
     */
    public static final int[] THEME_NAMES = {R.string.classics_theme, R.string.drawer_bubble_theme,
            R.string.drawer_halloween_theme, R.string.drawer_hill_theme, R.string.drawer_reindeer_theme,
            R.string.drawer_starrysky_theme};

    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_setting);
        findViewById(R.id.iv_theme_close).setOnClickListener(new ThemeSettingCloseListener(this));
        listView = findViewById(R.id.lv_theme);
        listView.setOnItemClickListener(this);
        refresh();
    }

    /**
     * Ids 1 and 2 are never locked. For id 3 or higher, the preference keyed by the id's decimal
     * text must hold the id itself. For example, theme 4 opens only when key "4" stores 4. A
     * missing key reads as 0, which counts as locked.
     */
    public static boolean isLocked(int themeId) {
        return themeId >= 3 && PrefsUtils.getPrefs(PhotoEditorApp.getInstance()).getInt(String.valueOf(themeId), 0) != themeId;
    }

    /**
     * Falls back to theme 1 when nothing has been saved, so a first start shows the classics theme
     * as applied.
     */
    public static int getAppliedTheme() {
        return PrefsUtils.getPrefs(PhotoEditorApp.getInstance()).getInt("applied_theme", 1);
    }

    public void refresh() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < THEME_NAMES.length; i++) {
            int id = i + 1;
            String name = getString(THEME_NAMES[i]);
            // The applied check comes before the lock check, so an applied theme is labelled as
            // applied even if isLocked would report it as locked.
            if (id == getAppliedTheme()) {
                name = getString(R.string.theme_applied, name);
            } else if (isLocked(id)) {
                name = getString(R.string.theme_locked, name);
            }
            names.add(name);
        }
        // A new adapter is built on every refresh, so the whole list is redrawn from the current
        // preferences.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the row position back into the same id that refresh gave the row.
        int themeId = position + 1;
        if (isLocked(themeId)) {
            // Nothing is applied here. Recording the unlock and any follow-up are left to
            // ThemeUnlockTask, which gets this activity and the id.
            AdHelper.showRewardedVideo(this, new SplashConfig.SplashConfigBuilder().build(), new ThemeUnlockTask(this, themeId));
        } else {
            applyTheme(themeId);
        }
    }

    public void applyTheme(int themeId) {
        PhotoEditorApp.getInstance().saveInt("applied_theme", themeId);
        // Refreshing moves the applied marker to the new theme and off the old one.
        refresh();
    }
}
