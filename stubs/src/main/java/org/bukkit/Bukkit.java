// Stand-in for Bukkit's static facade (see stubs/): delegates to the one server; the logger works before any server exists.
package org.bukkit;

import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;
    private static PrintStream output = System.out;
    private static final Logger LOGGER = createLogger();

    private Bukkit() {
    }

    private static Logger createLogger() {
        Logger logger = Logger.getLogger("Minecraft");
        logger.setUseParentHandlers(false);
        for (Handler h : logger.getHandlers()) {
            logger.removeHandler(h);
        }
        // Each record's message as-is, one line, no timestamp.
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (isLoggable(record)) {
                    output.println(record.getMessage());
                }
            }

            @Override
            public void flush() {
                output.flush();
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    // Host: where log lines go (System.out until set).
    public static void setOutput(PrintStream out) {
        output = out;
    }

    // Host: real Bukkit allows this once; the stand-in lets each new console server (e.g. one per test) take over.
    public static void setServer(Server s) {
        server = s;
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
