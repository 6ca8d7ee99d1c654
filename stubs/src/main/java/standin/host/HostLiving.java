// Stand-in host (see stubs/): health, potion effects, damage and death of creatures and players.
package standin.host;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public abstract class HostLiving extends HostEntity implements LivingEntity {
    private final int maxHealth;
    protected int health;
    private int deaths;
    private final List<PotionEffect> effects = new ArrayList<>();

    protected HostLiving(HostWorld world, int id, Location location, int maxHealth) {
        super(world, id, location);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public int getHealth() {
        return health;
    }

    @Override
    public int getMaxHealth() {
        return maxHealth;
    }

    // Old Bukkit threw for values outside 0..max; the stand-in clamps. 0 kills a living entity (once).
    @Override
    public void setHealth(int value) {
        health = Math.max(0, Math.min(value, maxHealth));
        if (health == 0 && !dead) {
            die();
        }
    }

    // An effect of the same type is replaced unless it is stronger.
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        for (PotionEffect e : effects) {
            if (e.getType() == effect.getType()) {
                if (e.getAmplifier() > effect.getAmplifier()) {
                    return false;
                }
                effects.remove(e);
                break;
            }
        }
        effects.add(effect);
        return true;
    }

    public List<PotionEffect> getPotionEffects() {
        return new ArrayList<>(effects);
    }

    protected void clearPotionEffects() {
        effects.clear();
    }

    // Fires the damage event (by-entity when source is given); if not cancelled and the entity did not die meanwhile,
    // records it as last damage cause and takes the event's damage off the health. Returns the event, null if dead.
    public EntityDamageEvent damage(int amount, Entity source, EntityDamageEvent.DamageCause cause) {
        if (dead) {
            return null;
        }
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(source, this, cause, amount);
        int deathsBefore = deaths;
        world.events.callEvent(event);
        if (event.isCancelled() || dead || deaths != deathsBefore) {
            return event;
        }
        setLastDamageCause(event);
        setHealth(health - event.getDamage());
        return event;
    }

    private void die() {
        dead = true;
        deaths++;
        List<ItemStack> drops = new ArrayList<>(takeDrops());
        world.events.callEvent(new EntityDeathEvent(this, drops));
        world.out.println("drops of " + label() + ": "
                + (drops.isEmpty() ? "none" : drops.stream().map(String::valueOf).collect(Collectors.joining(", "))));
        afterDeath();
    }

    // What the entity drops when it dies (players: their inventory, which is emptied).
    protected abstract List<ItemStack> takeDrops();

    // Runs after the death event and the drops line.
    protected abstract void afterDeath();
}
