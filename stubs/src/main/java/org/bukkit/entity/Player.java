// Stand-in for Bukkit's entity.Player (see stubs/): the host's standin.host.HostPlayer implements it.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * Bukkit's Player also extends HumanEntity and OfflinePlayer, among others; this stub declares
 * only these few methods.
 */
public interface Player extends LivingEntity, CommandSender {
    PlayerInventory getInventory();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    void setFoodLevel(int food);

    Vector getVelocity();

    void setVelocity(Vector velocity);

    boolean teleport(Location location);

    void damage(int amount);

    void damage(int amount, Entity source);
}
