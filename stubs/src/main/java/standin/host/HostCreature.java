// Stand-in host (see stubs/): a mob of one EntityType; on death it drops its type's item and leaves the world.
package standin.host;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class HostCreature extends HostLiving implements Creature {
    private final EntityType type;
    private LivingEntity target;

    public HostCreature(HostWorld world, int id, Location location, EntityType type) {
        super(world, id, location, type.getMaxHealth());
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }

    @Override
    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    public LivingEntity getTarget() {
        return target;
    }

    @Override
    protected List<ItemStack> takeDrops() {
        return List.of(new ItemStack(type.getDrop(), 1));
    }

    @Override
    protected void afterDeath() {
        world.removeEntity(this);
    }
}
