// Stand-in for Bukkit's configuration.file.YamlConfiguration (see stubs/): reads and writes through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(merged());
    }

    // An unreadable file gives an empty configuration and a log line, as in Bukkit.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet()) {
                    config.values.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        } catch (IOException | YAMLException e) {
            // A missing file is logged as severe here, unlike Bukkit, which returns the empty
            // configuration without logging.
            Bukkit.getLogger().severe("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }
}
