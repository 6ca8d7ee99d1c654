// Stand-in for Bukkit's plugin.ServicesManager (see stubs/): one provider per service class.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        // A repeat register replaces the earlier provider; Bukkit's register also takes a
        // ServicePriority and keeps every provider.
        providers.put(service, new RegisteredServiceProvider<>(service, provider, plugin));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }
}
