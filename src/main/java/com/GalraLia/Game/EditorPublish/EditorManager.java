/*
 * Manages levels made in the editor: saving, loading, deleting and listing them through the game's
 * data store, exporting and importing them as files in a folder on external storage, and turning
 * them into compressed bytes or Base64 text and back. File work runs only inside the callback that
 * fires once the matching storage permission is granted. For that reason, import results reach the
 * caller through a callback rather than a return value. The byte form is a GZIP stream holding one
 * serialized LevelDescription, and fromBytes reads what toBytes writes.
 */
package com.GalraLia.Game.EditorPublish;

import android.os.Environment;
import android.util.Base64;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Runnables.RunnableNoExceptT;
import com.GalraLia.Base.Common.Serializer;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class EditorManager {

    public void save(LevelDescription level) {
        BucketContext.data.saveLevel(level);
    }

    public LevelDescription load(String name) {
        return BucketContext.data.getLevel(name);
    }

    public void delete(String name) {
        BucketContext.data.deleteLevel(name);
    }

    public ArrayList<String> getLevels() {
        return BucketContext.data.getLevels();
    }

    /**
     * Writes the level to a file named after it with a .lvl extension, once write permission is
     * granted, and a level with the same name replaces its earlier file. Failures are only
     * printed, so the caller gets no signal when the folder can't be made or the write fails.
     */
    public void exportLevelToFile(final LevelDescription level) {
        BucketContext.permissions.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            .onGranted(new RunnableNoExcept("EditorManager.exportLevelToFile") {
                @Override
                protected void onRun() {
                    try {
                        final File externalStorage = Environment.getExternalStorageDirectory();
                        final File storage = new File(externalStorage + EditorManager.dirName);
                        if (!storage.exists()) {
                            final boolean created = storage.mkdirs();
                            if (!created) {
                                return;
                            }
                        }
                        final File outputFile = new File(storage, String.format("%s.lvl", level.getName()));
                        final FileOutputStream stream = new FileOutputStream(outputFile);
                        // The try/finally closes the file even when serialization throws.
                        try {
                            Serializer.Serialize(stream, level);
                        } finally {
                            stream.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            })
            .request();
    }

    /**
     * Reads every file in the levels folder, saves each level whose name was not already stored,
     * and hands callback the list of newly saved names. callback gets an empty list when the
     * folder is missing, and null when permission is denied or an IOException escapes the loop, so
     * null means failure rather than nothing found.
     */
    public void importLevelsFromFiles(final RunnableNoExceptT<ArrayList<String>> callback) {
        BucketContext.permissions.requestPermission("android.permission.READ_EXTERNAL_STORAGE")
            .onGranted(new RunnableNoExcept("EditorManager.importLevelsFromFilesGranted") {
                @Override
                protected void onRun() {
                    try {
                        final File externalStorage = Environment.getExternalStorageDirectory();
                        final File storage = new File(externalStorage + EditorManager.dirName);
                        if (storage.exists()) {
                            // Holds the names stored before the import began. Levels imported in
                            // this run are not added to it, so two files holding the same level
                            // name are both saved and that name appears twice in the result.
                            final ArrayList<String> alreadyExist = getLevels();
                            final ArrayList<String> loaded = new ArrayList<>();
                            for(String fileName : storage.list()) {
                                final File inputFile = new File(storage, fileName);
                                final FileInputStream stream = new FileInputStream(inputFile);
                                try {
                                    // A file that can't be read as a level throws inside this
                                    // per-file try. One bad file is skipped and the rest are still
                                    // read.
                                    final LevelDescription level = (LevelDescription) Serializer.Deserialize(stream);
                                    final String levelName = level.getName();
                                    // A null list from getLevels is treated as no existing levels.
                                    if (alreadyExist == null || !alreadyExist.contains(levelName)) {
                                        save(level);
                                        loaded.add(levelName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    stream.close();
                                }
                            }
                            callback.run(loaded);
                        } else {
                            // No levels folder means there is nothing to import.
                            callback.run(new ArrayList<String>());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.run(null);
                    }

                }
            })
            .onDenied(new RunnableNoExcept("EditorManager.importLevelsFromFilesDenied") {
                @Override
                protected void onRun() {
                    callback.run(null);
                }
            })
            .request();
    }

    public byte[] toBytes(LevelDescription level) throws IOException {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        final GZIPOutputStream gzipOS = new GZIPOutputStream(byteStream);
        final ObjectOutputStream oos = new ObjectOutputStream(gzipOS);
        oos.writeObject(level);
        // Closing the object stream also finishes the GZIP stream and writes its trailer; reading
        // the byte array before this would give incomplete data.
        oos.close();
        return byteStream.toByteArray();
    }

    public LevelDescription fromBytes(byte[] array) throws IOException, ClassNotFoundException {
        final ByteArrayInputStream byteStream = new ByteArrayInputStream(array);
        final GZIPInputStream gzipIS = new GZIPInputStream(byteStream);
        // The level comes from the server, so it is read through Serializer's class filter.
        return (LevelDescription) Serializer.Deserialize(gzipIS);
    }

    public String toBase64(LevelDescription level) throws IOException {
        final byte[] array = this.toBytes(level);
        // Base64.DEFAULT inserts line breaks in long output, and fromBase64 decodes with the same
        // flag.
        return Base64.encodeToString(array, Base64.DEFAULT);
    }

    public LevelDescription fromBase64(String data) throws IOException, ClassNotFoundException {
        final byte[] array = Base64.decode(data, Base64.DEFAULT);
        return this.fromBytes(array);
    }

    /**
     * Appended directly to the external storage path, so it must keep its leading separator.
     */
    private static final String dirName = "/RootsLevels";
}
