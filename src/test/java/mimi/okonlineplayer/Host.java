/*
 * Starts the local API server once per JVM and runs the Android main looper on demand. start
 * launches the server and waits for it to report ready. It then registers each catalogue track's
 * stream address and duration with ShadowMediaPlayer so the player can prepare them. waitFor is
 * the loop the tests use to let work on the main thread proceed until a condition holds.
 */
package mimi.okonlineplayer;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the tests and the start: runs the online stand-in (stubs/) as its own
 * process, once per JVM (the host names point at it through the JVM options in pom.xml), tells
 * Robolectric's media player about the stand-in's stream addresses, and runs the main looper
 * while the app works.
 */
public final class Host {

    public static void start() throws Exception {
        // The guard is a system property, which is shared by the whole JVM. A second call
        // therefore skips the launch and only registers the media again.
        if (System.getProperty("standin.running") == null) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process server = new ProcessBuilder(java, "-cp", "target/classes", "standin.ApiServer",
                    "stubs/api", "target/standin.p12", "changeit").redirectErrorStream(true).start();
            final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Output is echoed until a line reads ready. If readLine returns null, the process
            // closed its output first, and start fails instead of hanging.
            while (!"ready".equals(line = out.readLine())) {
                if (line == null) {
                    throw new IllegalStateException("the online stand-in did not start");
                }
                System.out.println(line);
            }
            // The drain thread keeps reading the rest of the output so the server never blocks on
            // a full pipe. As a daemon it does not keep the JVM alive, and the shutdown hook kills
            // the process on exit.
            Thread drain = new Thread(() -> out.lines().forEach(System.out::println));
            drain.setDaemon(true);
            drain.start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            System.setProperty("standin.running", "true");
        }
        List<String> catalogue = Files.readAllLines(new File("stubs/api/catalogue.tsv").toPath(), StandardCharsets.UTF_8);
        // subList(1, ...) skips the header row, and a file with no lines at all makes it throw.
        // Column 0 gives the stream id, and column 2 gives the duration in milliseconds, with zero
        // preparation delay.
        for (String track : catalogue.subList(1, catalogue.size())) {
            String[] fields = track.split("\t");
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("https://api.soundcloud.com/stream/" + fields[0] + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(fields[2]), 0));
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The ten-second budget is wall time and is checked only between rounds, so one slow idle
        // can overrun it slightly.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to progress before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever work was queued by the change that made the condition true,
        // so callers also see its follow-up effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
