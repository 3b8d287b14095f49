/*
 * Picks and remembers the app's cache root, then hands out named subfolders of it. getRootDir
 * first uses the path saved in shared preferences; if that is absent or gone it asks
 * getBestRootDir, which prefers the external cache volume with the most free bytes, then the
 * default external cache, then internal cache, and saves any root that exists. The root and
 * preferences live in static fields reused by later calls.
 */
package storage.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public final class CacheDirs
{
	public static final String TAG = "a";
	public static SharedPreferences prefs = null;
	public static File cachedRoot = null;

	public CacheDirs()
	{
		throw new IllegalArgumentException("no instance");
	}

	@Nullable
	public static File getBestRootDir(@NonNull Context context)
	{
		File selectedFile = null;
		boolean externalAvailable = isExternalAvailable();
		Log.d(TAG, "externalAvailable: " + externalAvailable);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && externalAvailable)
		{
			// Starts at 0, so a volume only wins with more than zero free bytes; on a tie the
			// first volume found is kept.
			long selectedTimeLeft = 0;

			for (File f : context.getExternalCacheDirs())
			{
				if (f != null && f.exists())
				{
					long thisTimeLeft = DirUtils.availableBytes(f);

					if (thisTimeLeft > selectedTimeLeft)
					{
						selectedFile = f;
						selectedTimeLeft = thisTimeLeft;
					}
				}
			}
		}

		Log.v(TAG, "selectedFile: " + selectedFile);

		if (selectedFile == null || !selectedFile.exists())
		{
			if (externalAvailable)
				selectedFile = context.getExternalCacheDir();
		}

		if (selectedFile == null || !selectedFile.exists())
		{
			selectedFile = context.getCacheDir();
		}

		return selectedFile;
	}

	public static SharedPreferences getPrefs(@NonNull Context context)
	{
		if (prefs == null)
			prefs = context.getSharedPreferences(context.getPackageName() + '.' + CacheDirs.class.getSimpleName() + ".1", Context.MODE_PRIVATE);

		return prefs;
	}

	public static boolean isExternalAvailable()
	{
		String state = Environment.getExternalStorageState();
		// Counts as available when mounted, still being checked, or when primary storage is not
		// removable, whatever its state.
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_CHECKING.equals(state) || !Environment.isExternalStorageRemovable();

	}

	@NonNull
	public static File getRootDir(@NonNull Context context)
	{
		if (cachedRoot == null)
		{
			String tRoot = getPrefs(context).getString("cache.file.root", null);

			if (!TextUtils.isEmpty(tRoot))
			{
				Log.v(TAG, "cache dir from preference: " + tRoot);
				cachedRoot = new File(tRoot);
			}
		}

		// This also re-resolves when the remembered directory was deleted after it was cached.
		if (cachedRoot == null || !cachedRoot.exists())
		{
			cachedRoot = getBestRootDir(context);

			// we don't want to save unless it is really there
			if (cachedRoot != null && cachedRoot.exists())
			{
				getPrefs(context).edit().putString("cache.file.root", cachedRoot.getAbsolutePath()).apply();
			}
		}

		if (cachedRoot == null || !cachedRoot.exists())
		{
			// Last resort under the internal files dir; this path is not created here, but
			// getCacheDir's mkdirs will create it along with the subfolder.
			cachedRoot = new File(context.getFilesDir(), "cache");
		}

		return cachedRoot;
	}

	@Nullable
	public static File getCacheDir(@NonNull Context context, @NonNull String dirName, boolean isOnExternal)
	{
		Log.i(TAG, "getCacheDir: " + dirName);
		File root = getRootDir(context);
		File dir = new File(root, dirName);

		if (!dir.exists())
		{
			// The mkdirs result is not checked; success is judged by exists() below, and .nomedia
			// is only added when the folder is newly made.
			dir.mkdirs();

			if (isOnExternal)
			{
				DirUtils.createNoMedia(dir);
			}
		}

		if (dir.exists())
		{
			Log.v(TAG, "result: " + dir.getAbsolutePath());
		}
		else
		{
			Log.w(TAG, "result: null");
			dir = null;
		}

		return dir;
	}
}
