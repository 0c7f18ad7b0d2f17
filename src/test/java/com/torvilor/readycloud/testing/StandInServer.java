package com.torvilor.readycloud.testing;


import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.di.DaggerAppComponent;
import com.torvilor.readycloud.di.ModelModule;
import com.torvilor.standin.StandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shared by tests: runs the cloud/device stand-in (stubs/com/torvilor/standin) once per test JVM
 * at the address the build gives the client (system property readycloud.base), and builds
 * clients that talk to it.
 */
public final class StandInServer {
    public static final String EMAIL = "tester@example.com";
    public static final String PASSWORD = "secret";
    public static final String DEVICE = "HomeNAS";
    public static final String HELLO = "Hello from the NAS";

    private static StandIn standIn;
    private static File data;

    private StandInServer() {
    }

    /**
     * The running stand-in with its device side on and every device online. The first call starts
     * it over a new folder: account EMAIL/PASSWORD, device DEVICE with shares Documents (hello.txt
     * holding HELLO) and Photos. Content written by tests stays until the JVM ends.
     */
    public static synchronized StandIn get() throws IOException {
        if (standIn == null) {
            data = Files.createTempDirectory("standin").toFile();
            File documents = new File(data, DEVICE + "/Documents");
            documents.mkdirs();
            new File(data, DEVICE + "/Photos").mkdirs();
            Files.write(new File(documents, "hello.txt").toPath(), HELLO.getBytes(StandardCharsets.UTF_8));
            // Without readycloud.base, URI.create throws; an address with no port gives -1.
            standIn = new StandIn(data, URI.create(System.getProperty("readycloud.base")).getPort(), true, EMAIL + ":" + PASSWORD);
            Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        }
        // Reset on every call, not only the first.
        standIn.setDeviceSide(true);
        standIn.setOnline(DEVICE, true);
        return standIn;
    }

    /** The folder behind a share of DEVICE. */
    public static File share(String name) {
        // Before the first get() data is null, and the path resolves against the working folder.
        return new File(data, DEVICE + "/" + name);
    }

    public static synchronized void stop() {
        try {
            if (standIn != null) {
                standIn.stop();
            }
        } catch (IOException e) {
            // Unchecked, as the shutdown hook cannot throw IOException.
            throw new RuntimeException(e);
        }
        // Reached only when stop did not throw, so a failed stop keeps the old instance.
        standIn = null;
    }

    /** A client of its own, as a second start of the app's Dagger graph builds it. */
    public static ReadyCloudClient newClient() {
        // A new component, so no scoped object is shared with the app's graph.
        return DaggerAppComponent.builder()
                .modelModule(new ModelModule(RuntimeEnvironment.getApplication())).build().readyCloudClient();
    }
}
