/*
 * Contract for a component that receives its host activity and picker results by request code, and
 * that supplies a shared-element callback.
 */
package app.welnenor.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SharedElementCallback;

public interface TransitionHost {

    void setHostActivity(FragmentActivity activity);

    void onPickResult(int requestCode, Intent data);

    SharedElementCallback getSharedElementCallback();
}
