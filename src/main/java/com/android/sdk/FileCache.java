/*
 * Stores strings and downloaded files under hashed names in an internal directory and, when
 * external storage is mounted, an external one. init must run before any path is resolved, as it
 * fixes both base directories from the files dir, AppInfo.cachePrefix and this cache's subfolder.
 * Every key or URL goes through resolvePath, so a reader finds a file only with the same key and
 * the same external flag its writer used. Downloads run on a shared TaskExecutor through HttpTask
 * and are written to a temporary file, then renamed.
 */
package com.android.sdk;

import android.content.Context;
import android.os.Environment;

import com.android.async.TaskExecutor;
import com.android.net.HttpTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class FileCache {
    /**
     * Instance returned by getInstance; its empty base name adds no subfolder.
     */
    private static final FileCache instance = new FileCache("");
    private static final HashMap<String, FileCache> instances = new HashMap<>();
    private static final TaskExecutor executor = new TaskExecutor(5);
    private final String basePath;
    private final String baseName;
    private String externalDir;
    private String internalDir;
    private Context context;

    /**
     * A non-empty name becomes a subfolder, so "img" gives basePath "img/".
     */
    private FileCache(String baseName) {
        this.baseName = baseName;
        this.basePath = baseName.length() > 0 ? baseName + "/" : "";
    }

    public static FileCache getInstance() {
        return instance;
    }

    /**
     * Creates the directory when missing; if a plain file occupies the path it is deleted and
     * replaced by a directory.
     */
    private void ensureDir(String dir) {
        File cache = new File(dir);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        if (!cache.isDirectory()) {
            cache.delete();
            cache.mkdirs();
        }
    }

    /**
     * Creates missing parent folders, since external paths use a two-character subfolder that may
     * not exist yet.
     */
    private FileOutputStream openOutput(String path) throws FileNotFoundException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }

    private boolean fileExists(String absPath) {
        return new File(absPath).exists();
    }

    public InputStream openAsset(String name) {
        try {
            return context.getAssets().open(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface LoadCallback {
        public void onSuccess(int id, String path);

        public void onFailure(int id);
    }

    /**
     * Reads internal storage only; a missing file or a failed read gives def.
     */
    public String getStringOrDefault(String path, String def) {
        if (exists(path, false)) {
            String r = readString(path, false, false);
            return r == null ? def : r;
        } else {
            return def;
        }
    }

    /**
     * External files go in a folder named by the first two hex characters of the key's MD5 and are
     * named by the remaining thirty; internal files use the full 32-character hash in one folder.
     * A hash starting 3f thus lands in externalDir/3f/.
     */
    public String resolvePath(final String path, boolean external) {
        final String md5 = AppInfo.md5(path);
        return external ? externalDir + md5.substring(0, 2) + "/" + md5.substring(2) : internalDir + md5;
    }

    /**
     * Reads everything in one call sized by available(). A null stream from openAsset or openFile
     * throws here and yields null.
     */
    public String readString(String path, boolean asset, boolean external) {
        try {
            InputStream fd;
            if (asset) {
                fd = openAsset(path);
            } else {
                fd = openFile(path, external);
            }
            try (fd) {
                byte b[] = new byte[fd.available()];
                fd.read(b);
                return new String(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On a cache hit success is still delivered on the executor rather than the caller's thread.
     * On a miss the URL is downloaded and written under the same key, so path is where it lands.
     */
    public void loadAsync(final int id, final String url, final boolean external, final LoadCallback callback) {
        final String path = resolvePath(url, external);
        if (fileExists(path)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(id, path);
                }
            });
            return;
        }
        executor.execute(new HttpTask(url) {
            @Override
            public void onResponse(HttpURLConnection conn) throws IOException {
                // this.url is the task's URL, the same key used for path above, so a successful
                // write ends at path.
                if (writeStream(this.url, conn.getInputStream(), external)) {
                    callback.onSuccess(id, path);
                } else {
                    callback.onFailure(id);
                }
            }


            @Override
            public void onError(int responseCode, String extras) {
                // The task's own error handling runs first, then failure is reported for this id.
                super.onError(responseCode, extras);
                callback.onFailure(id);
            }
        });
    }

    /**
     * Keeps the application context so no activity is held. When external storage is not mounted,
     * external paths fall back to the internal directory and the flag then only changes the file
     * layout. AppInfo.cachePrefix must be set first, or the path contains the text "null".
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.internalDir = context.getFilesDir() + AppInfo.cachePrefix + basePath;
        ensureDir(internalDir);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.externalDir = Environment.getExternalStorageDirectory() + AppInfo.cachePrefix + basePath;
            ensureDir(externalDir);
        } else {
            externalDir = internalDir;
        }
        DebugLog.log("Cache#make valid: i: " + internalDir + " e: " + externalDir);
    }

    /**
     * A null value deletes the key; anything else is stored in internal storage as String.valueOf
     * bytes, so put("n", 5) writes "5".
     */
    public void put(final String key, final Object value) {
        if (value == null) {
            remove(key);
        } else {
            writeBytes(key, String.valueOf(value).getBytes(), false);
        }
    }

    /**
     * Streams into a ".td" file next to the target, syncs it to disk and renames it, so the final
     * path appears only once the data is complete. Returns false on an I/O error or a failed
     * rename.
     */
    public boolean writeStream(final String path, InputStream fis, boolean external) {
        try {
            final String realPath = resolvePath(path, external);
            final String tempPath = realPath + ".td";
            try (FileOutputStream output = openOutput(tempPath)) {
                int read;
                byte[] buf = new byte[1024 * 8];
                while ((read = fis.read(buf)) != -1) {
                    output.write(buf, 0, read);
                }
                output.getFD().sync();
            }
            File tempFile = new File(tempPath);
            return tempFile.renameTo(new File(realPath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Overwrites the target in place, unlike writeStream; the sync forces the data to disk before
     * true is returned.
     */
    public boolean writeBytes(String key, byte[] bytes, boolean inExternal) {
        try (FileOutputStream output = openOutput(resolvePath(key, inExternal))) {
            output.write(bytes);
            output.getFD().sync();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the path at once. When the file is missing a download is queued, so the path may not
     * exist yet, and no failure is reported.
     */
    public String getOrDownload(final String url, final boolean external) {
        final String path = resolvePath(url, external);
        if (!fileExists(path)) {
            executor.execute(new HttpTask(url) {
                @Override
                public void onResponse(HttpURLConnection conn) throws IOException {
                    writeStream(this.url, conn.getInputStream(), external);
                }
            });
        }
        return path;
    }

    /**
     * Deletes from internal storage only.
     */
    public void remove(String path) {
        deleteFile(path, false);
    }

    public boolean exists(String path, boolean inExternal) {
        return new File(resolvePath(path, inExternal)).exists();
    }

    public FileInputStream openFile(String name, boolean inExternal) {
        try {
            return new FileInputStream(resolvePath(name, inExternal));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false when the file was absent or could not be deleted.
     */
    public boolean deleteFile(String name, boolean inExternal) {
        return new File(resolvePath(name, inExternal)).delete();
    }
}
