package com.syvinor.hindiapp.utility;

import com.syvinor.hindiapp.manager.FileManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.display.Logger;
import crypto.FileEncryptor;

/**
 * Unpacks the downloaded catalogue zip (jsonInfo.zip) into the catalogue directory. Each file is
 * stored encrypted with FileManager's key, the form FileManager.readPlistDataFromFile reads (the
 * catalogue itself is the zip's "gifnoc.txt"). The zip is deleted afterwards.
 */
public class ZipExtractor {
    private static final String TAG = "ZipExtractor";
    private final String mZipPath;
    private String mFileDir;

    public ZipExtractor(String zipPath) {
        this.mZipPath = zipPath;
        this.mFileDir = new File(zipPath).getParent() + File.separator;
    }

    /**
     * Directory the entries are written to, ending with a separator.
     */
    public void setFileDir(String fileDir) {
        this.mFileDir = fileDir;
    }

    /**
     * Throws on a missing or broken zip; entries written before the failure stay.
     */
    public void unzipAndEncrypt() throws IOException {
        File zipFile = new File(mZipPath);
        File targetDir = new File(mFileDir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        String targetPath = targetDir.getCanonicalPath() + File.separator;
        FileEncryptor encryptor = new FileEncryptor();
        try (ZipInputStream zipInput = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[16 * 1024];
            while ((entry = zipInput.getNextEntry()) != null) {
                File outFile = new File(targetDir, entry.getName());
                // Entries may not leave the target directory ("../x").
                if (!outFile.getCanonicalPath().startsWith(targetPath)) {
                    Logger.error(TAG, "skipped entry outside the directory: " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                File parent = outFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int read;
                while ((read = zipInput.read(buffer)) > 0) {
                    bytes.write(buffer, 0, read);
                }
                byte[] encrypted = encryptor.encodeFile(FileManager.getInstance().EncryptDecryptKey, bytes.toByteArray());
                try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile, false))) {
                    out.write(encrypted);
                }
                Logger.log(TAG, "unzipped " + entry.getName() + " (" + bytes.size() + " bytes)");
                zipInput.closeEntry();
            }
        } finally {
            if (zipFile.exists() && !zipFile.delete()) {
                Logger.error(TAG, "could not delete " + mZipPath);
            }
        }
    }
}
