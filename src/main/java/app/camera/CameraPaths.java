/*
 * Builds the path of the Camera folder inside the shared public DCIM directory on external
 * storage.
 */
package app.camera;

import android.os.Environment;

public class CameraPaths {
  public static String getCameraPath() {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";
  }
}
