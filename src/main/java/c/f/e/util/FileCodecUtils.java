/*
 * Moves a file only when its target is absent, and Base64-encodes strings in URL-safe form.
 */
package c.f.e.util;

import android.util.Base64;

import java.io.File;

public class FileCodecUtils {
	
	public static boolean moveIfTargetAbsent(File src,File dist){
		return src.exists() && !dist.exists() && src.renameTo(dist);
	}
	
	public static String encodeBase64(String src){
		return Base64.encodeToString(src.getBytes(), Base64.URL_SAFE);
	}
}
