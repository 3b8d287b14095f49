/*
 * Reloads media into MainFragment on pull-to-refresh. On API 23 and above it first checks storage
 * permission and requests it when it has not been granted.
 */
package app.welnenor.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import app.gallery.data.DataRepository;

public class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final MainFragment fragment;

    public PullRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        // 扫描媒体项目
        if (Build.VERSION.SDK_INT < 23) {
            DataRepository.getInstance()
                    .loadMedia(fragment);
        } else {
            // From API 23 storage access is a runtime permission. Without it, read and write are
            // both requested with request code 5, and this call starts no load.
            if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            } else {
                DataRepository.getInstance()
                        .loadMedia(fragment);
            }
        }
    }
}
