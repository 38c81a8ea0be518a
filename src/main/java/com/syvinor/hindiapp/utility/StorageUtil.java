package com.syvinor.hindiapp.utility;

import android.os.Environment;
import android.os.StatFs;

import com.syvinor.hindiapp.application.AppController;

import java.io.File;
import java.util.Locale;

/**
 * Free storage and byte-size formatting for the support mail's device report.
 */
public class StorageUtil {
    private static StorageUtil mInstance;

    public static synchronized StorageUtil getInstance() {
        if (mInstance == null) {
            mInstance = new StorageUtil();
        }
        return mInstance;
    }

    /**
     * Free bytes on the storage that holds the app's files (its external files directory, else
     * the data directory); 0 when it cannot be read.
     */
    public long getAvailableMemory() {
        try {
            File dir = null;
            if (AppController.getInstance() != null) {
                dir = AppController.getInstance().getExternalFilesDir(null);
            }
            if (dir == null) {
                dir = Environment.getDataDirectory();
            }
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Bytes in the largest fitting unit with one decimal: 1288490188 gives "1.2 GB", 512 gives
     * "512 B".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB", "PB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f %s", value, units[unit]);
    }
}
