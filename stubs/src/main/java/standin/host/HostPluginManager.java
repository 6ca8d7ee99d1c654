// Stand-in host (see stubs/): the plugin manager; finds @EventHandler methods and calls them in priority order.
package standin.host;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class HostPluginManager implements PluginManager {
    private final PrintStream out;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> handlers = new ArrayList<>();

    private record Registration(Listener listener, Method method, Class<?> eventType, EventPriority priority,
            boolean ignoreCancelled, Plugin plugin) {
    }

    public HostPluginManager(PrintStream out) {
        this.out = out;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    // Public methods with @EventHandler and one Event parameter; sorted by name so the order is the same on every run.
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Method[] methods = listener.getClass().getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::toString));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null) {
                continue;
            }
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                out.println("[Server] " + plugin.getName() + ": @EventHandler " + m.getName() + " does not take one event, skipped");
                continue;
            }
            m.setAccessible(true);
            handlers.add(new Registration(listener, m, m.getParameterTypes()[0], h.priority(), h.ignoreCancelled(), plugin));
        }
        handlers.sort(Comparator.comparing(Registration::priority)); // stable: registration order within a priority
    }

    // Every handler whose parameter type fits the event, LOWEST first; a throwing handler is printed and the rest still run.
    @Override
    public void callEvent(Event event) {
        for (Registration r : new ArrayList<>(handlers)) {
            if (!r.eventType().isInstance(event)) {
                continue;
            }
            if (r.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method().invoke(r.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                out.println("[Server] Could not pass event " + event.getEventName() + " to " + r.plugin().getName());
                cause.printStackTrace(out);
            }
        }
    }
}
