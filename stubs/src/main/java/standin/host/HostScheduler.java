// Stand-in host (see stubs/): the tick-driven scheduler; every due task runs on the thread that calls tick().
package standin.host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class HostScheduler implements BukkitScheduler {
    private final PrintStream out;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;
    // Wall-clock length of a tick, 50 ms as on a real server, since plug-ins also time things with
    // System.currentTimeMillis(); 0 runs ticks as fast as possible.
    private long tickMillis = 50;
    private long lastTickAt;

    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period; // -1 for a one-shot task
        long due;

        Task(int id, Plugin plugin, Runnable runnable, long due, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    public HostScheduler(PrintStream out) {
        this.out = out;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return add(plugin, task, 1, -1);
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    // No threads here: an "async" task also runs on the tick thread when it is due.
    @Override
    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(t -> t.plugin == plugin);
    }

    // A delay below 1 means the next tick, so a task scheduled while a tick runs never runs in that same tick.
    private int add(Plugin plugin, Runnable runnable, long delay, long period) {
        int id = nextId++;
        tasks.put(id, new Task(id, plugin, runnable, currentTick + Math.max(1, delay), period));
        return id;
    }

    public void setTickMillis(long millis) {
        tickMillis = millis;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public int getPendingCount() {
        return tasks.size();
    }

    // Advances one tick and runs the tasks due, earliest first; a throwing task is printed and the others still run.
    public void tick() {
        long wait = lastTickAt + tickMillis - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTickAt = System.currentTimeMillis();
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.due <= currentTick) {
                due.add(t);
            }
        }
        due.sort(Comparator.comparingLong((Task t) -> t.due).thenComparingInt(t -> t.id));
        for (Task t : due) {
            if (tasks.get(t.id) != t) {
                continue; // cancelled by a task that ran before it
            }
            if (t.period < 0) {
                tasks.remove(t.id);
            } else {
                t.due = currentTick + t.period;
            }
            try {
                t.runnable.run();
            } catch (Throwable e) {
                out.println("[Server] Task " + t.id + " of " + t.plugin.getName() + " threw an exception");
                e.printStackTrace(out);
            }
        }
    }
}
