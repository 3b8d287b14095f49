/*
 * Keeps the activity's link to its local SaveService. On connection it unwraps the service from
 * the binder, stores it on the activity and registers the activity as the service's listener. On
 * disconnection it clears the stored reference. The cast works only for a SaveService.LocalBinder,
 * so this connection must be used to bind that in-process service.
 */
package app.grid.edit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvaro.lib.grid.simple.SaveService;
import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class EditServiceConnection implements ServiceConnection {
    public final SimpleGridEditActivity activity;

    public EditServiceConnection(SimpleGridEditActivity activity){this.activity=activity;}

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SimpleGridEditActivity.setSaveService(activity, ((SaveService.LocalBinder) service).getService());
        // The service is read back through the activity's getter, so the listener goes onto the
        // same instance the activity now holds.
        SimpleGridEditActivity.getSaveService(activity).setListener(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After this, callers of getSaveService see null until the next connection.
        if (SimpleGridEditActivity.getSaveService(activity) != null) {
            SimpleGridEditActivity.setSaveService(activity, null);
        }
    }
}
