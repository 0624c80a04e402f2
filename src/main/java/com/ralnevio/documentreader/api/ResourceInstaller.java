/*
 * Installs db.dat into the folder it is given: a database byte array in the config is written over
 * the file, otherwise the bundled asset is copied only when the app's version code went up or the
 * file is missing. prepareFolder creates the folder or, when it already exists, deletes a db.dat
 * that also exists among the assets so a fresh copy can replace it. Each instance serves a single
 * install call.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import app.docreader.settings.BaseScanConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

class ResourceInstaller {
    private final Context context;
    private final String rootFilePath;
    private final BaseScanConfig config;
    final String assetFolder = "Regula";
    final String dbFileName = "db.dat";

    ResourceInstaller(Context context, String assetPath, BaseScanConfig config) {
        rootFilePath = assetPath;
        this.config = config;
        this.context = context;
    }

    /**
     * A null root does nothing; a folder that is empty or cannot be listed is left untouched.
     */
    private void prepareFolder(Context appcontext, String rootFilePath) {
        if (rootFilePath == null) {
            return;
        }
        File file = new File(rootFilePath);
        if (file.exists()) {
            DocumentReaderImpl.getInstance().helper.logMessage("Folder already exists");
            File[] list = file.listFiles();
            if (list == null || list.length <= 0) {
                return;
            }
            for (File tmpFile : list) {
                if (tmpFile.getName().equals(dbFileName)) {
                    try {
                        // The old file is deleted only when the asset folder lists a file of the
                        // same name, so a database with no asset to replace it is kept.
                        if (Arrays.asList(appcontext.getAssets().list("Regula")).contains(tmpFile.getName())) {
                            DocumentReaderImpl.getInstance().helper.logMessage("Deleting old support files");
                            tmpFile.delete();
                        }
                    } catch (IOException e) {
                        DocumentReaderImpl.getInstance().helper.logError(e);
                    }
                }
            }
        } else {
            DocumentReaderImpl.getInstance().helper.logMessage("Creating resources folder");
            file.mkdirs();
        }
    }

    /**
     * Copies in 1024-byte chunks; an asset not listed in the folder is skipped without error, and
     * on IOException the partly written file is deleted.
     */
    private void copyAsset(Context context, String filename) {
        File outFile = new File(rootFilePath + "/" + filename);
        try {
            String assetFilePath = assetFolder + "/" + filename;
            if (context.getAssets().list(assetFolder) != null) {
                if (Arrays.asList(context.getAssets().list(assetFolder)).contains(filename)) {
                    InputStream myInput = context.getAssets().open(assetFilePath);
                    try {
                        OutputStream myOutput = new FileOutputStream(outFile);
                        try {
                            byte[] buffer = new byte[1024];
                            int length;
                            length = myInput.read(buffer);
                            while (length != -1) {
                                myOutput.write(buffer, 0, length);
                                length = myInput.read(buffer);
                            }
                        } finally {
                            myOutput.close();
                        }
                    } finally {
                        myInput.close();
                    }
                }
            }
        } catch (IOException e) {
            outFile.delete();
            DocumentReaderImpl.getInstance().helper.logError(e);
        }
    }

    /**
     * Installs db.dat file
     *
     * @param context activity Context
     */
    static void install(Context context, String root, BaseScanConfig config) {
        new ResourceInstaller(context, root, config).installDatabase();
    }

    /**
     * The current code is stored on every call, so only the first call after the code goes up
     * answers true; an equal stored code gives false, and a lookup failure leaves the current code
     * at 0.
     */
    private boolean isNewVersion(Context context) {
        int currentVersionCode = 0;
        try {
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DocumentReaderImpl.getInstance().helper.logError(e);
        }
        int savedVersionCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("version_code", currentVersionCode).apply();
        return currentVersionCode > savedVersionCode;
    }

    void installDatabase() {
        File db = new File(rootFilePath + "/" + dbFileName);
        // The custom bytes replace the file on every install, since FileOutputStream truncates it;
        // any exception is logged and the install goes on.
        if (config != null && config.getCustomDb() != null) {
            //Документация:
//            Если в конфиге пришел бинарный массив - сохраняем его
//            Если ничего не пришло то используем db файл из ассета
            if (config.getCustomDb() != null) {
                try {
                    prepareFolder(context, rootFilePath);
                    if (!db.exists()) {
                        db.createNewFile();
                    }

                    FileOutputStream fis = new FileOutputStream(db);
                    try {
                        fis.write(config.getCustomDb());
                    } finally {
                        fis.close();
                    }
                } catch (Exception e) {
                    DocumentReaderImpl.getInstance().helper.logException(e);
                }
            }
        } else {
            // isNewVersion is evaluated first, so the version code is stored on every asset
            // install; after an upgrade prepareFolder deletes the old db.dat, which makes the copy
            // below run.
            if (isNewVersion(context) || !db.exists()) {
                prepareFolder(context, rootFilePath);
                // A db.dat kept by prepareFolder is not overwritten.
                if (!db.exists()) {
                    DocumentReaderImpl.getInstance().helper.logMessage("Copying db.dat file");
                    copyAsset(context, dbFileName);
                }
            }
        }
    }
}
