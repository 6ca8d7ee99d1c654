// Stand-in for Bukkit's configuration.file.FileConfiguration (see stubs/): flat key/value settings with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    public void addDefaults(Map<String, Object> defs) {
        defaults.putAll(defs);
    }

    public Options options() {
        return options;
    }

    // Keys of the values, plus those of the defaults while copyDefaults is on; deep adds nested map keys as "a.b".
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(merged(), "", deep, keys);
        return keys;
    }

    private static void collectKeys(Map<?, ?> map, String prefix, boolean deep, Set<String> keys) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String key = prefix + e.getKey();
            keys.add(key);
            if (deep && e.getValue() instanceof Map) {
                collectKeys((Map<?, ?>) e.getValue(), key + ".", true, keys);
            }
        }
    }

    /**
     * A path is one flat key: get and set never split it at '.', unlike Bukkit, which resolves
     * "a.b" through nested sections; a nested map loaded from YAML is reachable only whole under
     * its top key.
     */
    public Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object v = get(path);
        return v == null ? null : v.toString();
    }

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract String saveToString();

    // What save writes: the defaults (when copyDefaults is on) overridden by the values.
    protected Map<String, Object> merged() {
        Map<String, Object> all = new LinkedHashMap<>();
        if (options.copyDefaults) {
            all.putAll(defaults);
        }
        all.putAll(values);
        return all;
    }

    public static class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }

        public boolean copyDefaults() {
            return copyDefaults;
        }
    }
}
