/*
 * File-system helpers: drop an empty .nomedia marker into a directory, and report the free bytes
 * on a directory's volume via StatFs.
 */
package storage.cache;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StatFs;
import android.support.annotation.NonNull;

import java.io.File;

public final class DirUtils
{
    public static void createNoMedia(File dir)
    {
        // Does nothing for null or a non-directory; creation errors are printed, not thrown.
        if (dir != null && dir.isDirectory())
        {
            File f = new File(dir, ".nomedia");
            if (!f.exists())
            {
                try
                {
                    f.createNewFile();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @TargetApi(18)
    public static long availableBytes(@NonNull File dir)
    {
        StatFs stat = new StatFs(dir.getAbsolutePath());
        long availableBlocks;
        long blockSize;

        // The long getters exist from API 18; older releases use int getters, widened before
        // multiplying, so 1000 blocks of 4096 bytes give 4096000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        }
        else
        {
            availableBlocks = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
        }

        return availableBlocks * blockSize;
    }
}
