package com.lorvevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.TutorialInfo;
import com.lorvevel.app.screens.tutorials.tutorialscreen.TutorialActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;

import contentserver.ContentServer;

/**
 * Serves a copy of the sample content (stubs/content) on this machine and points
 * Lorvevel.WEBSITE_URL at it. Lorvevel reads the setting once, so the first call in a JVM starts
 * the one server that all tests share; a test may change files in content() to make errors.
 */
public final class TestServer {

    private static final String URL_PROPERTY = "lorvevel.website.url";
    private static final String CONTENT_PROPERTY = "lorvevel.test.content";

    private TestServer() {
    }

    public static synchronized File content() {
        if (System.getProperty(CONTENT_PROPERTY) == null) {
            try {
                Path copy = Files.createTempDirectory("content");
                Path source = new File("stubs/content").toPath();
                try (Stream<Path> files = Files.walk(source)) {
                    for (Path path : (Iterable<Path>) files::iterator) {
                        Path target = copy.resolve(source.relativize(path).toString());
                        if (Files.isDirectory(path)) {
                            Files.createDirectories(target);
                        } else {
                            Files.copy(path, target);
                        }
                    }
                }
                int port = ContentServer.start(copy.toFile(), 0).getAddress().getPort();
                System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + port + "/");
                System.setProperty(CONTENT_PROPERTY, copy.toString());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new File(System.getProperty(CONTENT_PROPERTY));
    }

    /**
     * Starts the server before the app reads Lorvevel, and sets up what the host does not.
     */
    public static void start() {
        content();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs the action while the content file at this path is missing, as on a server that lacks
     * it, then puts the file back; returns what the action gave.
     */
    public static <T> T withoutFile(String path, Supplier<T> action) {
        File file = new File(content(), path);
        File aside = new File(file.getPath() + ".aside");
        if (!file.renameTo(aside)) {
            throw new IllegalStateException("cannot hide " + path);
        }
        try {
            return action.get();
        } finally {
            if (!aside.renameTo(file)) {
                throw new IllegalStateException("cannot restore " + path);
            }
        }
    }

    /**
     * Waits until a dialog shows, e.g. the error dialog of a failed load, and returns it.
     */
    /**
     * Opens the sample's Data Structures page with this name and URL on a tutorial screen.
     */
    public static TutorialActivity openDataStructuresPage(String pageName, String pageUrl) {
        Gson gson = new Gson();
        SubjectInfo subject = gson.fromJson("{subject_name: 'Data Structures', subject_url: 'datastructures'}", SubjectInfo.class);
        TutorialInfo page = gson.fromJson("{page_name: '" + pageName + "', page_url: '" + pageUrl + "'}", TutorialInfo.class);
        return Robolectric.buildActivity(TutorialActivity.class,
                TutorialActivity.getCallIntent(RuntimeEnvironment.getApplication(), subject, page)).setup().get();
    }

    public static Dialog shownDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Network answers come on other threads and are posted to the main looper; some, like
     * Picasso's, with a delay, so the main looper's clock moves on 10 ms each round.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
