// Stand-in host (see stubs/): an online player; messages print as "[to <name>] <text>" without colour codes.
package standin.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * Damage and death come from HostLiving; this class adds a name, permissions, an inventory, a game
 * mode, food and velocity, all held as plain fields, with velocity copied on the way in and out.
 */
public class HostPlayer extends HostLiving implements Player {
    private final String name;
    private final Set<String> permissions; // held by the console server, "*" after op
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private Vector velocity = new Vector();

    public HostPlayer(HostWorld world, int id, String name, Location location, Set<String> permissions) {
        super(world, id, location, 20);
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String label() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        for (String line : ConsoleServer.stripColors(String.valueOf(message)).split("\n")) {
            world.out.println("[to " + name + "] " + line);
        }
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.contains("*") || permissions.contains(node);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int food) {
        foodLevel = food;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector v) {
        velocity = v.clone();
    }

    // Fires PlayerTeleportEvent; if not cancelled the player stands at the event's destination.
    @Override
    public boolean teleport(Location to) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to);
        world.events.callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        setLocation(event.getTo());
        return true;
    }

    @Override
    public void damage(int amount) {
        damage(amount, null, DamageCause.CUSTOM);
    }

    @Override
    public void damage(int amount, Entity source) {
        damage(amount, source, DamageCause.ENTITY_ATTACK);
    }

    // Players leave only through quit or kick.
    @Override
    public void remove() {
        throw new UnsupportedOperationException("a player cannot be removed; use quit or kick");
    }

    @Override
    protected List<ItemStack> takeDrops() {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        inventory.clear();
        return drops;
    }

    // Alive again; unless a death handler already set the health, the player respawns in place with 20 health.
    @Override
    protected void afterDeath() {
        // Unlike Bukkit, where a dead player stays dead until the client respawns and then returns
        // at a spawn point through PlayerRespawnEvent, this stub revives the player at once and in
        // place.
        dead = false;
        if (health <= 0) {
            health = getMaxHealth();
            foodLevel = 20;
            setFireTicks(0);
            clearPotionEffects();
            world.out.println("respawn " + name + ": health " + health + " at " + getLocation());
        }
    }
}
