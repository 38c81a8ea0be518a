/*
 * Stores and reads the app's files under the app-specific external files directory: video id
 * lists, configuration text, video quality text, a subscription file, game and colour-pack
 * folders, and downloaded videos. Every path is the storage root from getAppRootPath joined to
 * separator-prefixed fragment fields, and most directory getters create their folder on demand. Id
 * lists, configuration and the subscription file go through FileEncryptor with EncryptDecryptKey
 * when written and read, so each read method expects a file produced by its matching write method.
 * Video files are encrypted separately by fileEncrypt with an AES stream cipher. One shared
 * instance comes from getInstance, and the id-list read and write are synchronized on it.
 */
package com.syvinor.hindiapp.manager;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.RawRes;

import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.utility.PreferenceData;

import app.constants.AppConstants;
import crypto.FileEncryptor;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileManager {

    /**
     * Each fragment starts with File.separator so it can be concatenated straight onto the root or
     * onto a directory fragment, as in getAppRootPath() + mPlistFileDir + mPlistFileName.
     */
    public final String mPlistFileDir = File.separator + "gifnoc";
    public final String mPlistAPIFileName = File.separator + "ipa.txt";
    public final String mPlistFileName = File.separator + "gifnoc.txt";
    public final String mLocalNotifyFileName = File.separator + "yfitonlacol.txt";
    private final String mVideoIdFileDir = File.separator + "tsiloediv";

    /**
     * The same key is passed to FileEncryptor for every encode and decode in this class, so a file
     * is only read back correctly with the value that wrote it.
     */
    public final String EncryptDecryptKey = "password";
    /**
     * These fragments also end with a separator, so a caller can append a bare file name to them.
     */
    public final String CB_SavedColoring = File.separator + "MyDesigns" + File.separator + "Coloring" + File.separator;
    public final String CB_SavedDrawing = File.separator + "MyDesigns" + File.separator + "Drawing" + File.separator;
    public final String CB_AssetsPath = File.separator + "files" + File.separator + "unzipped" + File.separator;
    public final String CB_BLANK_IMAGE = File.separator + "blank";
    public final String CB_HINT_IMAGE = File.separator + "hint";

    public final String mDownloadVideoIdList = File.separator + "tsildioedivdaolnwod";
    public final String mInProgressVideoIdList = File.separator + "tsildioedivssergorp";
    public final String mLockedVideoFile = File.separator + "oedivdekcol";
    private final String mOriginalVideoTempDir = File.separator + "soediv" + File.separator + "lanigiro" + File.separator + "pmet";
    private final String mVideoQualityDir = File.separator + "ytilauqsoediv";
    private final String mVideoQualityFileName = File.separator + "ytilauqsoediv.txt";

    private final String mOriginalVideoDir = File.separator + "soediv" + File.separator + "lanigiro";
    public final String mLitePlistFileDir = File.separator + "Config";
    public final String mLitePlistFileName = File.separator + "config.txt";
    public final String mLiteVideoQuality = File.separator + "VideosQuality";
    public final String mPreUserDownloadVideoIdList = File.separator + "tsildioedivdaolnwodresUerP";
    public final String mAnyDownloadVideoIdList = File.separator + "tsildioedivdaolnwodynA";
    public final String mFavVideoIdList = File.separator + "oedivetirovaf";
    private final String mLiteOriginalVideoDir = File.separator + "videos" + File.separator + "original";
    public final String mMoreAppsFileName = File.separator + "sppaerom.txt";
    private final String mSubsTSFileDir = File.separator + "sbus";
    private final String mSubsTSFilePath = File.separator + "sbusts.tc";
    public final String mTrendingPopularIdList = File.separator + "trendingpopular";
    public final String mGlobalRankList = File.separator + "globalranklist";

    private final String mGameDir = File.separator + "emag" + File.separator;
    private final String mColorPackDir = File.separator + "clrpack" + File.separator;
    private final String mLiteVideosDir = File.separator + "videos";


    private static FileManager mInstance;
    /**
     * Shared by readFile and writeFile; each call reassigns it to the video quality file path.
     */
    private File mVideoQualityFile = null;
    private final String TAG = "FileManager";

    /**
     * Children are removed before the directory itself because File.delete does not remove a
     * non-empty directory.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {

            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }

        fileOrDirectory.delete();
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance that every caller
     * shares.
     */
    synchronized public static FileManager getInstance() {
        if (null == mInstance) {
            mInstance = new FileManager();
        }
        return mInstance;
    }

    /**
     * The path is appended directly to the id-list directory, so it needs a leading separator, in
     * the same form as the path given to readVideoIdArrayFile and writeVideoIdArrayFile.
     */
    public void DeleteVideoIdArrayFile(String path) {


        File mFile = new File(getAppRootPath() + mVideoIdFileDir + path);
        if (mFile.exists()) {
            mFile.delete();
        }

    }

    /**
     * getOriginalVideoDir creates that directory if it is missing, so this check can have that
     * side effect.
     */
    public boolean IsFileExist(String mOrgVideoName) {
        boolean isFileExist;
        File settingsFile = new File(getOriginalVideoDir().getPath() + File.separator + mOrgVideoName);

        isFileExist = settingsFile.exists();


        return isFileExist;
    }


    public void IsFileExistOnDeleteOrgVideo(Context context, String mFileName) {
        File settingsFile = new File(getOriginalVideoDir().getPath() + "/" + mFileName);
        if (settingsFile.exists()) {
            settingsFile.delete();
        }

    }

    /**
     * Takes a complete path rather than a name inside one of the managed directories.
     */
    public boolean IsFileExists(String mOrgVideoName) {
        boolean isFileExist;
        File settingsFile = new File(mOrgVideoName);
        isFileExist = settingsFile.exists();
        return isFileExist;
    }

    public boolean IsLiteAppFileExist(String mOrgVideoName) {
        File settingsFile = new File(getLiteAppOriginalVideoDir().getPath() + File.separator + mOrgVideoName);
        return settingsFile.exists();
    }

    /**
     * Renames the file called nameTo to the name nameFrom, both inside the lite original video
     * directory.
     */
    public void RenameTo(String nameTo, String nameFrom) {
        File settingsFile = new File(getLiteAppOriginalVideoDir().getPath() + File.separator + nameTo);
        settingsFile.renameTo(new File(getLiteAppOriginalVideoDir().getPath() + File.separator + nameFrom));
    }

    /**
     * Looks only for the default configuration file; the overload further down takes the file
     * name.
     */
    public boolean checkPlistIsAvailable(Context context) {
        String path = getAppRootPath() + mPlistFileDir + mPlistFileName;
        File file = new File(path);
        return file.exists();
    }

    public void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Unlike deleteRecursive, this removes every file below dir but leaves dir and all its
     * subdirectories in place.
     */
    public void deleteIosDirectory(File dir) {

        if (dir.exists()) {
            File listFile[] = dir.listFiles();
            // listFiles gives null when dir is not a directory or cannot be listed, and then
            // nothing is deleted.
            if (listFile == null) {
                return;
            }
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    deleteIosDirectory(listFile[i]);
                } else {
                    listFile[i].delete();
                }
            }
        }
    }

    /**
     * Clears the lite configuration and lite video-quality trees; the result is false whatever
     * gets deleted.
     */
    public boolean deleteLiteAppFileDir() {

        File pathFile = new File(getAppRootPath() + mLitePlistFileDir);
        if (pathFile.exists()) {
            deleteRecursive(pathFile);
        }
        File pathVideoFile = new File(getAppRootPath() + mLiteVideoQuality);
        if (pathVideoFile.exists()) {
            deleteRecursive(pathVideoFile);
        }
        return false;
    }

    /**
     * Removes the cached configuration and API files, the "recent" and "popular" id lists and the
     * saved search keywords, so the next start has to fetch and write them again.
     */
    public void deletePlistFile(Context context) {
        String path = getAppRootPath() + mPlistFileDir + mPlistFileName;
        String pathAPI = getAppRootPath() + mPlistFileDir + mPlistAPIFileName;

        String fileRecent = getAppRootPath() + mVideoIdFileDir + "/recent";
        String filePopular = getAppRootPath() + mVideoIdFileDir + "/popular";

        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        File fileAPI = new File(pathAPI);
        if (fileAPI.exists()) {
            fileAPI.delete();
        }
        File fileRecentDelete = new File(fileRecent);
        if (fileRecentDelete.exists()) {
            fileRecentDelete.delete();
        }
        File filePopularDelete = new File(filePopular);
        if (filePopularDelete.exists()) {
            filePopularDelete.delete();
        }
        // The key is only removed when present.
        if (PreferenceData.getInstance().IsKeyContains("search_key_words")) {
            PreferenceData.getInstance().removeKey("search_key_words");
        }

    }

    public void deleteSubscriptionTSFile() {

        // Shares its path with readSubscriptionTSFile and writeSubscriptionTSFile.
        File TsFile = new File(getAppRootPath() + mSubsTSFileDir + mSubsTSFilePath);


        if (TsFile.exists()) {
            TsFile.delete();
            TsFile.deleteOnExit();
        }


    }

    /**
     * The root for every path built in this class.
     */
    public String getAppRootPath() {
        return getExtStoragePath();
    }


    public File getColorPackDir(Context context) {
        File gameFile = new File(getAppRootPath() + mColorPackDir);
        if (!gameFile.exists()) {
            gameFile.mkdirs();
        }
        return gameFile;
    }

    // Encrypts the source file with AES/CTR into the target file, then deletes the source
    public void fileEncrypt(File unsaved, File saved, boolean file_enc_please) {
        try {
            // Copies in 50 KB chunks; CipherOutputStream encrypts each chunk as it is written.
            byte[] fileEncrypt = new byte[50 * 1024];
            int length;
            String keyString = "appvideokey12345";
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            SecretKeySpec key = new SecretKeySpec(keyString.getBytes(), "AES");
            // The key string's 16 bytes serve as both the AES-128 key and the IV, so any reader
            // has to use the same bytes for both to decrypt.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(keyString.getBytes()));
            try (InputStream is = new FileInputStream(unsaved);
                 OutputStream os = new CipherOutputStream(new FileOutputStream(saved), cipher)) {
                while ((length = is.read(fileEncrypt)) != -1) {
                    os.write(fileEncrypt, 0, length);
                }
            }
            // Reached only after the copy finished without an exception, so a failed encryption
            // leaves the source file behind.
            unsaved.delete();
            AppConstants.isDownloadVideoEncryption = false;

        } catch (Exception e) {
            // The flag is cleared on failure as well, so code waiting on it is not left waiting.
            AppConstants.isDownloadVideoEncryption = false;
        }
    }

    public String getExtStoragePath() {
        return AppController.getInstance().getApplicationContext().getExternalFilesDir("").getPath();
    }


    /**
     * If the file is missing, the last extension is swapped for .png, .jpeg and then .jpg until
     * one exists; for example, with "pic.gif" and "pic.png" missing and "pic.jpeg" present it
     * returns "pic.jpeg", and if none exists the ".jpg" path is returned anyway.
     */
    public String getFileExtension(String filePath) {
        File logFile = new File(filePath);
        String[] extArray = {".png", ".jpeg", ".jpg"};
        int i = 0;
        while (!logFile.exists() && extArray.length > i) {
            // The pattern removes the last dot and the characters after it, so each try replaces
            // the extension added by the one before.
            filePath = filePath.replaceFirst("[.][^.]+$", "") + extArray[i];
            logFile = new File(filePath);
            i++;
        }
        return filePath;
    }

    public File getGameDir(Context context) {
        File gameFile = new File(getAppRootPath() + mGameDir);
        if (!gameFile.exists()) {
            gameFile.mkdirs();
        }
        return gameFile;

    }

    public File getLiteAppOriginalVideoDir() {
        File file = new File(getAppRootPath() + mLiteOriginalVideoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns the same absolute path whether or not the file exists, so callers must check
     * existence themselves.
     */
    public String getOrgVideoFilePath(Context context, String mFileName) {
        File settingsFile = new File(getOriginalVideoDir().getPath(), mFileName);
        if (settingsFile.exists()) {
            return settingsFile.getAbsolutePath();
        }
        return settingsFile.getAbsolutePath();
    }

    public File getOriginalVideoDir() {
        File file = new File(getAppRootPath() + mOriginalVideoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public File getOriginalVideoTempDir(Context context) {
        File file = new File(getAppRootPath() + mOriginalVideoTempDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * A fixed file name inside the original video directory, so each call gives the same path and
     * the file is overwritten by whoever writes it next.
     */
    public String getTempPath() {

        String newName = "gnostnerruc.mp4";
        return getOriginalVideoDir() + File.separator + newName;
    }

    /* Checks if external storage is available to at least read */


    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }


    /**
     * Returns null when the file is missing or reading fails; otherwise the whole content.
     */
    public String readFile(Context context) {


        String ret = null;

        try {
            String path = getAppRootPath() + mVideoQualityDir + mVideoQualityFileName;
            mVideoQualityFile = new File(path);
            if (mVideoQualityFile.exists()) {
                try (InputStream inputStream = new FileInputStream(mVideoQualityFile)) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);


                    String receiveString = "";
                    StringBuilder stringBuilder = new StringBuilder();

                    // readLine drops line terminators, so lines are joined without separators, and
                    // "720\nHD" becomes "720HD".
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }

                    ret = stringBuilder.toString();
                }

            }
        } catch (IOException e) {
        }


        return ret;
    }

    /**
     * Returns null when the file does not exist; any failure while reading or decoding is thrown
     * to the caller as is.
     */
    public String readPlistDataFromFile(Context context, String plistFileName) {
        byte[] encryData = null;
        String json = null;
        File plistFile = new File(getAppRootPath() + mPlistFileDir + plistFileName);
        if (!plistFile.exists()) {
            return null;
        }
        try {
            // Lengths above Integer.MAX_VALUE wrap when cast, so this assumes small files.
            int size = (int) plistFile.length();
            encryData = new byte[size];
            try (FileInputStream plistFileInput = new FileInputStream(plistFile)) {
                plistFileInput.read(encryData);
            }
            byte[] key = new FileEncryptor().decodeFile(EncryptDecryptKey, encryData); //data to decrypt
            // Decoded bytes become text in the platform default charset, which matches the
            // data.getBytes() used when writing.
            json = new String(key);


        } catch (Throwable throwable) {
            // The throw keyword lets the compiler treat this branch as ending here, while
            // rethrowUnchecked throws the original throwable itself.
            throw rethrowUnchecked(throwable);
        }

        return json;
    }

    /**
     * Returns null when the file is missing; I/O errors reach the caller.
     */
    public String readSubscriptionTSFile() throws IOException {

        byte[] encryData = null;
        String json = null;

        File TsFile = new File(getAppRootPath() + mSubsTSFileDir + mSubsTSFilePath);


        if (!TsFile.exists()) {
            return null;
        }
        int size = (int) TsFile.length();
        encryData = new byte[size];
        FileInputStream videoIdFileInput = new FileInputStream(TsFile);
        videoIdFileInput.read(encryData);
        byte[] key = new FileEncryptor().decodeFile(EncryptDecryptKey, encryData); //data to decrypt
        json = new String(key);
        videoIdFileInput.close();


        return json;
    }


    /**
     * Synchronized with writeVideoIdArrayFile on the shared instance, so a read never sees a file
     * that a write has deleted and not yet refilled.
     */
    public synchronized ArrayList<String> readVideoIdArrayFile(String path) throws IOException {

        byte[] encryData = null;
        String json = null;
        final ArrayList<String> retVideoIdList;

        File videoIdFile = new File(getAppRootPath() + mVideoIdFileDir + path);


        if (!videoIdFile.exists()) {
            return null;
        }
        int size = (int) videoIdFile.length();
        encryData = new byte[size];
        try (FileInputStream videoIdFileInput = new FileInputStream(videoIdFile)) {
            videoIdFileInput.read(encryData);
        }
        byte[] key = new FileEncryptor().decodeFile(EncryptDecryptKey, encryData); //data to decrypt
        json = new String(key);
        // Turns a JSON-style array into a bare comma list: ["a1", "b2"] becomes a1, b2 once quotes
        // and brackets are gone.
        json = json.replace("[", "").replace("]", "");
        if (json.contains("\"")) {
            json = json.replace("\"", "");
        }
        // Spaces are removed before splitting, so a1, b2 yields [a1, b2]; an empty array "[]"
        // yields a list holding one empty string, not an empty list.
        ArrayList items = new ArrayList<String>(Arrays.asList(json.trim().replace(" ", "").split(",")));
        retVideoIdList = new ArrayList<>(items);

        return retVideoIdList;
    }


    /**
     * Creates the directory and file as needed and replaces the whole content with data; errors
     * are only printed, not thrown.
     */
    public void writeFile(String data) {
        try {
            String path = getAppRootPath() + mVideoQualityDir;
            File videoQualityFile = new File(path);
            if (!videoQualityFile.exists()) {
                videoQualityFile.mkdirs();
            }
            mVideoQualityFile = new File(getAppRootPath() + mVideoQualityDir + mVideoQualityFileName);
            if (!mVideoQualityFile.exists()) {
                mVideoQualityFile.createNewFile();
            }
            if (null != mVideoQualityFile) {
                FileOutputStream outputStream = new FileOutputStream(mVideoQualityFile);
                outputStream.write(data.getBytes());
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The old file is deleted and recreated first, so the encrypted data replaces the previous
     * content instead of being appended.
     */
    public void writePlistFile(Context context, String data, String plistFileName) throws IOException {

        byte[] encrypData = null;
        String path = getAppRootPath() + mPlistFileDir;
        File plistFileDir = new File(path);
        if (!plistFileDir.exists()) {
            plistFileDir.mkdirs();
        }
        String PlistFilePath = getAppRootPath() + mPlistFileDir + plistFileName;
        File plistFile = new File(PlistFilePath);
        // delete returns false when the file is missing, which is fine because createNewFile
        // follows.
        plistFile.delete();
        plistFile.createNewFile();

        encrypData = new FileEncryptor().encodeFile(EncryptDecryptKey, data.getBytes()); //data to encrypt
        // saving data to file
        BufferedOutputStream outstream = new BufferedOutputStream(new FileOutputStream(plistFile));
        outstream.write(encrypData);
        outstream.flush();
        outstream.close();

    }

    /**
     * Same replace-and-encrypt sequence as writePlistFile, under the subscription directory.
     */
    public void writeSubscriptionTSFile(String data) throws IOException {

        byte[] encrypData = null;
        String path = getAppRootPath() + mSubsTSFileDir;
        File plistFileDir = new File(path);
        if (!plistFileDir.exists()) {
            plistFileDir.mkdirs();
        }
        String PlistFilePath = getAppRootPath() + mSubsTSFileDir + mSubsTSFilePath;
        File plistFile = new File(PlistFilePath);
        plistFile.delete();
        plistFile.createNewFile();

        encrypData = new FileEncryptor().encodeFile(EncryptDecryptKey, data.getBytes()); //data to encrypt
        // saving data to file
        BufferedOutputStream outstream = new BufferedOutputStream(new FileOutputStream(plistFile));
        outstream.write(encrypData);
        outstream.flush();
        outstream.close();

    }

    /**
     * Expects data in the JSON-style array form that readVideoIdArrayFile strips and splits back
     * into ids.
     */
    public synchronized void writeVideoIdArrayFile(String data, String path) throws IOException {

        byte[] encrypData = null;


        String dirPath = getAppRootPath() + mVideoIdFileDir;
        File videoIdDir = new File(dirPath);
        if (!videoIdDir.exists()) {
            videoIdDir.mkdirs();
        }
        String videoIdFilePath = getAppRootPath() + mVideoIdFileDir + path;
        File videoIdFile = new File(videoIdFilePath);
        videoIdFile.delete();
        videoIdFile.createNewFile();

        encrypData = new FileEncryptor().encodeFile(EncryptDecryptKey, data.getBytes()); //data to encrypt
        // saving data to file
        BufferedOutputStream outstream = new BufferedOutputStream(new FileOutputStream(videoIdFile));
        outstream.write(encrypData);
        outstream.flush();
        outstream.close();


    }


    /**
     * Same check as the one-argument form, for a caller-chosen file name that needs a leading
     * separator.
     */
    public boolean checkPlistIsAvailable(Context context, String plistFileName) {
        String path = getAppRootPath() + mPlistFileDir + plistFileName;
        File file = new File(path);
        return file.exists();
    }


    /**
     * Copies a raw resource into the configuration directory through the encrypting writePlistFile
     * and returns the text it read.
     */
    public String writePlistFile(Context context, @RawRes int rawId, String plistFileName) {
        InputStream inputStream = null;
        BufferedReader reader = null;
        StringBuilder builder = null;
        try {
            inputStream = context.getResources().openRawResource(rawId);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // A newline is added after every line, so the stored text ends with one even if
                // the resource does not.
                builder.append(line).append('\n');
            }
            // getInstance() is the same shared object as this.
            getInstance().writePlistFile(context, builder.toString(), plistFileName);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            /**
             * Close the stream
             */
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast passes and the
        // original throwable, checked or not, is thrown unchanged without being wrapped.
        throw (T) thrown;
    }
}
