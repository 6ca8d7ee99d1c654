// Stand-in for Bukkit's GameMode (see stubs/).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE
}
