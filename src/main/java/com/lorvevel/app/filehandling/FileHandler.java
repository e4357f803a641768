/*
 * Stores downloaded tutorial content under the app's private files directory, as
 * filesDir/subjectUrl/fileName for text and filesDir/subjectUrl/images/name for images. Each
 * method rebuilds that path from the Context and the given subjectUrl, so saving, reading, listing
 * and deleting only find the same file when callers pass the same subjectUrl and names. Text is
 * written and read at once on the calling thread. Images are fetched by Picasso and written later
 * in its callback, with each pending Target kept in the shared set until that callback runs. One
 * shared instance is handed out by getInstance.
 */
package com.lorvevel.app.filehandling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class provides the direct interface to handle all the file operations associated
 * with the downloaded content of tutorials. This is a singleton class and can be
 * retrieved by calling FileHandler.getInstance()
 */
public class FileHandler {

    private FileHandler() {}

    /**
     * Picasso holds a Target weakly, so each image being saved is held here until it arrives or
     * fails; otherwise it may be collected first and the image never written.
     */
    private final Set<Target> pendingImageTargets = new HashSet<>();

    /**
     * Created on the first getInstance call and reused by every later one.
     */
    private static FileHandler fileHandler = null;
    public static FileHandler getInstance() {
        if(fileHandler == null) {
            fileHandler = new FileHandler();
        }
        return fileHandler;
    }

    /**
     * Returns the files directory's absolute path with a trailing separator, ready for a name to
     * be appended.
     */
    public String getBaseStoragePath(Context context) {
        StringBuilder path = new StringBuilder(context.getFilesDir().getAbsolutePath());
        path.append(File.separator);
        return path.toString();
    }

    /**
     * Writes to filesDir/subjectUrl/fileName, creating the subject folder (and a folder that
     * fileName names, as in "trees/binary-tree") first. An existing file
     * is truncated and overwritten, not appended to. Returns false if the folder cannot be made or
     * the write throws.
     */
    public boolean saveTextFile(Context context, String subjectUrl, String fileName, String data) {
        StringBuilder filePathName = new StringBuilder(
                context.getFilesDir().getAbsolutePath());
        filePathName.append(File.separator)
                .append(subjectUrl);
        // getParent gives the folder that will hold the file, so a nested name such as
        // "trees/binary-tree" also gets its "trees" folder made.
        boolean success = checkAndMakeDir(new File(filePathName.toString(), fileName).getParent());
        if (success) {
            File file = new File(filePathName.toString(), fileName);
            try {
                // Goes on when the file already exists or is newly created; if createNewFile
                // returns false, nothing is written and success stays true.
                if (file.exists() || (!file.exists() && file.createNewFile())) {
                    // The stream is closed even when the write throws.
                    try (OutputStream outputStream = new FileOutputStream(file)) {
                        // getBytes uses the platform default charset, which must match the one
                        // readTextFile's FileReader decodes with.
                        outputStream.write(data.getBytes());
                        outputStream.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Saves to filesDir/subjectUrl/images/<last path segment of url>. The result only reflects
     * whether the folders exist. Picasso downloads and writes the file later on its callback, so
     * true does not mean the image is on disk.
     */
    public boolean saveImageFile(Context context, String subjectUrl, String url) {
        StringBuilder filePathName = new StringBuilder(
                context.getFilesDir().getAbsolutePath());
        filePathName.append(File.separator)
                .append(subjectUrl);
        // The subject folder and its images folder are made in two steps; a failure at either
        // leaves success false and starts no download.
        boolean success = checkAndMakeDir(filePathName.toString());
        if (success) {
            filePathName.append(File.separator)
                    .append("images");
            success = checkAndMakeDir(filePathName.toString());
            if (success) {
                final File file = new File(
                        filePathName.toString(), extractFileName(url));
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        // Removing first releases the strong reference whether or not the write
                        // below succeeds.
                        pendingImageTargets.remove(this);

                        try {
                            if (file.exists() || (!file.exists() && file.createNewFile())) {
                                try (FileOutputStream fos = new FileOutputStream(file)) {
                                    // PNG is lossless, so the quality argument has no effect; the
                                    // file holds a PNG whatever the URL's extension.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // Nothing is written on failure; dropping the target lets it be collected.
                        pendingImageTargets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // Added before the load starts, so the target is held even if Picasso calls back
                // at once.
                pendingImageTargets.add(target);
                Picasso.get().load(url).into(target);
            }
        }
        return success;
    }

    public String readTextFile(
            Context context, String subjectUrl, String fileName) {
        StringBuilder filePathName = new StringBuilder(
                context.getFilesDir().getAbsolutePath())
                .append(File.separator)
                .append(subjectUrl)
                .append(File.separator)
                .append(fileName);
        StringBuilder data = new StringBuilder();
        String line;
        File file = new File(filePathName.toString());
        // A missing file throws FileNotFoundException, an IOException, so the caller gets an empty
        // string rather than an exception.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            while ((line = br.readLine()) != null) {
                // Every line, the last one included, is followed by '\n', so a file without a
                // final newline comes back with one added.
                data.append(line);
                data.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    public List<String> obtainSubjectDirs(Context context) {
        List<String> subjectDirs = new ArrayList<>();
        File subjectDirsPath = new File(context.getFilesDir().getAbsolutePath());
        // Only folders count as subjects; loose files directly in filesDir are skipped.
        for (File file : subjectDirsPath.listFiles()) {
            if (file.isDirectory())
                subjectDirs.add(file.getName());
        }
        return subjectDirs;
    }

    public List<String> obtainSubjectTutorialFiles(Context context, String subjectUrl) {
        List<String> subjectTutorialFiles = new ArrayList<>();
        File subjectDir = new File(context.getFilesDir().getAbsolutePath(), subjectUrl);
        for (File file : subjectDir.listFiles()) {
            // Folders, such as the images folder, are skipped, so only text files are listed.
            if (!file.isDirectory())
                subjectTutorialFiles.add(file.getName());
        }
        return subjectTutorialFiles;
    }

    public boolean deleteTextFile(Context context, String subjectUrl, String fileName) {
        StringBuilder subjectFolderFile = new StringBuilder(
                context.getFilesDir().getAbsolutePath());
        subjectFolderFile.append(File.separator)
                .append(subjectUrl)
                .append(File.separator)
                .append(fileName);
        File file = new File(subjectFolderFile.toString());
        // A file that is already absent counts as deleted, so the result is true.
        if (file.exists())
            return file.delete();
        return true;
    }

    public boolean deleteImageFile(Context context, String subjectUrl, String url) {
        StringBuilder subjectFolderFile = new StringBuilder(
                context.getFilesDir().getAbsolutePath());
        subjectFolderFile.append(File.separator)
                .append(subjectUrl)
                .append(File.separator)
                .append("images")
                .append(File.separator)
                .append(extractFileName(url));
        File file = new File(subjectFolderFile.toString());
        if (file.exists())
            return file.delete();
        return true;
    }

    public boolean deleteFromFilesDir(Context context, String fileName) {
        File file = new File(context.getFilesDir().getAbsolutePath(), fileName);
        // File.delete removes a file or an empty folder only, and returns false for a folder that
        // still has contents.
        return file.delete();
    }

    private boolean checkAndMakeDir(String filePathName) {
        boolean success;
        File dir = new File(filePathName);
        if (dir.exists())
            success = true;
        else
            success = dir.mkdirs();
        return success;
    }

    private String extractFileName(String url) {
        // Keeps the text after the last File.separator, e.g. "a/b/pic.png" gives "pic.png"; with
        // no separator, lastIndexOf is -1, so the whole string is kept.
        return url.substring(url.lastIndexOf(File.separator) + 1);
    }
}
