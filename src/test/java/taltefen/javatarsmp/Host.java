package taltefen.javatarsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Starts the loader as the README does, in a fresh process on a world folder, feeds it console lines
 * and collects everything it prints.
 */
final class Host implements AutoCloseable {
    private final Process process;
    private final Writer in;
    private final StringBuffer out = new StringBuffer();
    private final Thread reader;

    Host(Path world) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.Knot", "--world", world.toString());
        builder.redirectErrorStream(true);
        process = builder.start();
        in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        reader = new Thread(() -> {
            try (InputStream stream = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) out.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // The process has ended.
            }
        });
        reader.start();
    }

    /** One session: the lines, then "stop"; returns all output. */
    static String run(Path world, String... lines) throws Exception {
        try (Host host = new Host(world)) {
            host.send(lines);
            return host.finish();
        }
    }

    /** One session in which Alice (this client, op) and then Bob join before the lines. */
    static String runWithAliceAndBob(Path world, String... lines) throws Exception {
        String[] all = new String[lines.length + 2];
        all[0] = "join Alice";
        all[1] = "join Bob";
        System.arraycopy(lines, 0, all, 2, lines.length);
        return run(world, all);
    }

    void send(String... lines) throws IOException {
        for (String line : lines) in.write(line + "\n");
        in.flush();
    }

    /** Waits until the output holds the text. */
    void await(String text) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!out.toString().contains(text)) {
            assertTrue(System.nanoTime() < end, "no \"" + text + "\" in\n" + out);
            Thread.sleep(20);
        }
    }

    String finish() throws Exception {
        send("stop");
        in.close();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out.toString());
        reader.join();
        assertEquals(0, process.exitValue(), out.toString());
        return out.toString();
    }

    @Override
    public void close() {
        process.destroyForcibly();
    }

    /** Writes the world's config; keys left out keep their defaults. */
    static void config(Path world, String json) throws IOException {
        Files.createDirectories(world);
        Files.writeString(world.resolve("javatarsmp_config.json"), json);
    }

    /** What the console printed from the line "> " + line on. */
    static String after(String out, String line) {
        int at = out.indexOf("> " + line + "\n");
        assertTrue(at >= 0, "no line " + line + " in\n" + out);
        return out.substring(at);
    }

    /** What the console printed from the line "> " + from up to the next line "> " + to. */
    static String between(String out, String from, String to) {
        String rest = after(out, from);
        return rest.substring(0, rest.indexOf("> " + to + "\n"));
    }
}
