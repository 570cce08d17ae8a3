/*
 * Creates or clears directories, checks that a path is a regular file, and stores one value in a
 * fixed file together with a hash that the reader verifies. The writer and the reader choose the
 * same folder the same way: a fixed subfolder of external storage when it is mounted, otherwise a
 * cache dir (the passed context's when writing, CoreState's context's when reading). A value
 * written under one storage state is therefore found only when the state matches at read time. The
 * reader returns the stored value only if its hash matches one recomputed from it, and ""
 * otherwise.
 */
package net.mm.s.cs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import net.garvidor.core.context.CoreState;
import net.garvidor.core.device.DeviceIdentifiers;

public class DirectoryStoreUtil {

    public static String TAG = "DirectoryStoreUtil";

    public static void createDirectory(Context context, String directory, boolean deleteFileExists) {
        File dir = new File(directory);
        // With deleteFileExists true, an existing directory is deleted and not recreated.
        // Otherwise a missing directory is created together with any missing parents.
        if (deleteFileExists) {
            if (dir.exists()) dir.delete();
        } else {
            if (!dir.exists()) dir.mkdirs();
        }
    }


    public static void deleteDirectory(String directory) {
        File dir = new File(directory);
        if (dir.exists()) {
            try {
                // Deletes only the direct children, so a child directory that still has contents
                // stays. Any exception, including from a null listFiles result, is swallowed by
                // the catch.
                File[] dirFiles = dir.listFiles();
                for (int i = 0; i < dirFiles.length; i++) dirFiles[i].delete();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Checks whether the given path exists and is a regular file.
     */
    public static boolean checkExistFileInLocalDirectoryStore(String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }


    private static final String fileName = "COMIC-4";
    private static final String paths = ".mmExtent";

    public static boolean writeDataToFile(Context context, String data) {
        boolean result = false;

        File file;
        // Falls back to the app cache dir when external storage is not mounted; readDataToFile
        // looks in the same place.
        boolean isSdPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSdPresent) {
            file = new File(Environment.getExternalStorageDirectory(), paths);
        } else {
            file = context.getCacheDir();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        String filePath = file.getPath() + "/" + fileName;
        File file1 = new File(filePath);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                return result;
            }
        }

        PrintWriter printWriter = null;
        try {

            // The PrintWriter truncates the file, so each call replaces the earlier value. Null or
            // empty data leaves the file empty, which readDataToFile then reads as "".
            printWriter = new PrintWriter(filePath, "UTF-8");

            if (data != null && !data.isEmpty()) {
                // Writes one line, value,hash. The hash covers paths, an underscore, fileName and
                // the value, so the reader can recompute it from the value alone.
                printWriter.println(data + "," + DeviceIdentifiers.hashString(paths + "_" + fileName + data));
            }
        } catch (Exception ex) {
            result = false;
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }

        return result;
    }

    public static String readDataToFile() {
        String result = "";

        boolean isSdPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file = isSdPresent ? new File(Environment.getExternalStorageDirectory(), paths) : CoreState.getContext().getCacheDir();
        if (file != null) {
            String filePath = file.getPath() + "/" + fileName;
            File file1 = new File(filePath);

            if (!file1.exists()) {
                return result;
            }

            BufferedReader bufferedReader = null;
            String line = "";
            try {
                bufferedReader = new BufferedReader(new FileReader(filePath));

                String string;
                // Only the last line survives the loop, trimmed; each earlier line is overwritten.
                while ((string = bufferedReader.readLine()) != null) {
                    line = string.trim();
                }

                bufferedReader.close();
            } catch (IOException ex) {
                // error reading
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        // nothing to do
                    }
                }
            }

            if (line != null && !line.isEmpty() && line.contains(",")) {
                String raw = line;

                String[] lines = raw.split(",");
                // Exactly two parts are required, so a stored value that itself contains a comma
                // splits into more parts and is rejected.
                if (lines != null && lines.length == 2) {
                    String val = lines[0];
                    String value = DeviceIdentifiers.hashString(paths + "_" + fileName + val);
                    // A mismatch, such as a value edited without its hash, leaves result as "".
                    if (value.equals(lines[1])) {
                        result = val;
                    }
                }
            }
        }

        return result;
    }
}
