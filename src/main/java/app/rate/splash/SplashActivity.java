package app.rate.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AdHelper;
import promotion.ads.AdManager;
import app.promotion.ConnectivityHelper;
import app.region.ColorRes;
import app.region.IdRes2;
import app.region.LayoutRes2;

import net.fenvaro.android.xmlparser.PrivacyActivity;

/**
 * Base splash screen. Subclasses supply the next activity, permissions and ad switches, while this
 * class handles privacy consent, the interstitial and the exit timer.
 */
public abstract class SplashActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {



    public RelativeLayout container;
    public LinearLayout privacyLayout;
    public AppCompatCheckBox privacyCheckBox;
    public Button startButton;
    public CountDownTimer timer;
    public boolean permissionsGranted;
    public boolean adRequired;
    public boolean splashEnabled = true;
    /**
     * timeoutMillis is the whole splash time. adLeadMillis is how long the splash must run before
     * an ad may replace it.
     */
    public long timeoutMillis = 2500L;
    public long adLeadMillis = 1000L;
    public int adPosition = 4;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == IdRes2.cb_privacy) {
            startButton.setEnabled(isChecked);
            startButton.setTextColor(isChecked ? ContextCompat.getColor(this, ColorRes.splashButtonTextColor) : ContextCompat.getColor(this, ColorRes.splashButtonDisableTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes2.btn_start) {
            // Cleared before leaving, so later launches read false from isShowSplash and skip the
            // splash layout.
            AdHelper.setShowSplash(this, false);
            // Skip the ad when ads are disabled or the ad is not ready
            if (adRequired || !AdManager.getInstance().isInterstitialReady()) {
                // Call next activity immediately
                openNextActivity();
                // Finish this activity
                finish();
            } else {
                // Pass onto the general exit handler
                handleExit();
            }
        } else if (v.getId() == IdRes2.ll_privacy) {
            // Toggling the box fires onCheckedChanged, which keeps the start button in step.
            privacyCheckBox.toggle();
        } else if (v.getId() == IdRes2.tv_privacy_policy) {
            try {
                // Display privacy policy
                Intent intent = new Intent(this,
                        PrivacyActivity.class);
                intent.putExtra("privacy_url",
                        "http://privacypolicy.example/protocol/privacy.txt");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @LayoutRes
    public int getLayoutResId() {
        return LayoutRes2.activity_launcher;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher re-launches a task that is already running, this extra splash instance
        // closes so the existing task is shown.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }


        // If the config allows splash screen to display
        boolean displaySplash = AdHelper.isShowSplash(this);
        // Without the splash layout, initViews is skipped and the view fields stay null.
        // AdToggleCallback then takes the timer path because displaySplash is false.
        if (displaySplash) {
            // Inflate splash screen layout and attach views
            setContentView(getLayoutResId());
        }
        if (Build.VERSION.SDK_INT >= 21) {

            // Remove translucent navigation flag
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lay out content behind the navigation bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // Add flag draw status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Make the navigation bar transparent
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

            // Add display cutout mode shortEdges for notch display
            // Only for API level >= 28
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // shortEdges lets the window content extend into the display cutout on the short
                // edges.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(layoutParams);
            }

        } else if (Build.VERSION.SDK_INT >= 19) {

            // Make the navigation bar translucent
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }



        // Check if all required permissions have been granted
        permissionsGranted = checkPermissions();

        // Check if ads are disabled
        adRequired = isAdEnabled();

        // Call subclass code
        setupSubclass();

        // Instantiate interstitial ad
        AdManager.getInstance().loadInterstitial(this, adPosition, splashEnabled,
                // Load ads only when the subclass allows it and the network is available
                hasAdConfig() && ConnectivityHelper.isNetworkAvailable(this));

        // Only if splash screen is enabled
        if (displaySplash)
        {
            initViews();
        }

        // Determine if ads are to be shown
        AdHelper.requestAdConfig(this, new AdToggleCallback(this, displaySplash));

    }


    public void initViews()
    {
        // Find views
        container = findViewById(IdRes2.container);
        privacyLayout = findViewById(IdRes2.ll_privacy);
        privacyCheckBox = findViewById(IdRes2.cb_privacy);
        TextView textView = findViewById(IdRes2.tv_privacy_policy);
        startButton = findViewById(IdRes2.btn_start);

        // Prepare views for recognizing clicks
        privacyLayout.setOnClickListener(this);
        startButton.setOnClickListener(this);
        textView.setOnClickListener(this);
        privacyCheckBox.setOnCheckedChangeListener(this);

        // Setup checked/unchecked ColorStateList dynamically
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                ContextCompat.getColor(this, ColorRes.splashCheckBoxUnCheckColor),
                ContextCompat.getColor(this, ColorRes.splashCheckBoxCheckColor)
        };
        ColorStateList checkBoxColorList = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(privacyCheckBox, checkBoxColorList);

        // Disable start button unless privacy policy is agreed to
        startButton.setEnabled(privacyCheckBox.isChecked());
    }



    public void openNextActivity()
    {
        Intent intent = new Intent(this, getNextActivityClass());
        startActivity(intent);

        // Disable activity transition
        overridePendingTransition(0, 0);
    }



    public boolean checkPermissions()
    {
        String[] permissions = getRequiredPermissions();
        // Below API 23 permissions are granted at install, so the check returns true. A null or
        // empty list also returns true.
        if (permissions != null && permissions.length != 0 && Build
                .VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Check and see if there are any permissions not granted
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(
                        SplashActivity.this, permission) !=
                        PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }

            // Return true if all permissions are granted
            return true;

        } else {
            return true;
        }
    }



    public final void handleExit()
    {
        // If all required permissions have been granted
        if (permissionsGranted)
        {
            // Show the interstitial immediately and open next activity
            openNextActivity();
            boolean displayed = AdManager.getInstance().showInterstitial();
            // Pass the result back to the ad manager
            AdManager.getInstance().setAdsDisabled(displayed);
            finish();

        } else {

            // Show the interstitial and open the next activity once it closes
            boolean displayed = AdManager.getInstance().showInterstitialWithCallback(
                    // Register callback to be carried out upon ad close
                    new ExitCallback(this));
            AdManager.getInstance().setAdsDisabled(displayed);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from opening the next activity after the splash is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    public abstract void setupSubclass();

    public abstract Class getNextActivityClass();

    public abstract String[] getRequiredPermissions();

    public abstract boolean hasAdConfig();

    public abstract boolean isAdEnabled();

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Hide the system bars in immersive sticky mode
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Static accessors used by the timer and callbacks in this package.
     */
    public static CountDownTimer getTimer(SplashActivity splashActivity) {
        return splashActivity.timer;
    }

    public static boolean isAdRequired(SplashActivity splashActivity) {
        return splashActivity.adRequired;
    }

    public static void triggerExit(SplashActivity splashActivity) {
        splashActivity.handleExit();
    }

    public static CountDownTimer setTimer(SplashActivity splashActivity, CountDownTimer countDownTimer) {
        splashActivity.timer = countDownTimer;
        return countDownTimer;
    }
}
