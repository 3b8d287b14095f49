package com.fenvaro.video.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import app.resource2.DrawableRes;
import app.resource2.StringResources;
import app.resource2.ViewIds;
import app.video.common.bus.LiveEventBus;
import app.video.list.PinFragment;
import app.video.player.listener.BaseActivity;
import kx.photo.editor.effect.R;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;

/**
 * The private videos behind a PIN: PinFragment (set or check the PIN), then EmailFragment (the
 * recovery address) when a PIN is set, then the PrivateVideoListFragment. A video passed in the
 * extra "video" (chosen for encryption before any PIN existed) is made private once the PIN is
 * set up. Back is posted on the bus as "onBackPressed", which the private list finishes on.
 */
public class PrivateVideosActivity extends BaseActivity {
    public VideoEntity video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_container);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_back_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.video_private_videos);
        }
        video = getIntent().getParcelableExtra("video");
        LiveEventBus.get().with("pin_setup", Boolean.class).observe(this, done -> {
            if (done != null && done && video != null) {
                MediaViewModel viewModel = ViewModelProviders.of(this,
                        new MediaViewModel.MediaViewModelFactory(getApplication())).get(MediaViewModel.class);
                VideoEntity pending = video;
                video = null;
                viewModel.updatePrivacy(pending, true).observe(this, encrypted ->
                        Toast.makeText(this, encrypted != null && encrypted ? StringResources.encrypt_success
                                : StringResources.encrypt_fail, Toast.LENGTH_SHORT).show());
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.fl_container, new PinFragment(), PinFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            LiveEventBus.get().with("onBackPressed", Boolean.class).setValue(true);
        }
        super.onBackPressed();
    }
}
