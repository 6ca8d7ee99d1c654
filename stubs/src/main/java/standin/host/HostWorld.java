// Stand-in host (see stubs/): the world "world"; a sparse block map (missing means AIR) and every entity by id.
package standin.host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class HostWorld implements World {
    private final String name;
    final HostPluginManager events;
    final PrintStream out;
    private final Map<String, Block> blocks = new HashMap<>();
    private final Map<Integer, HostEntity> entities = new LinkedHashMap<>();
    private int nextEntityId = 1;

    public HostWorld(String name, HostPluginManager events, PrintStream out) {
        this.name = name;
        this.events = events;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LivingEntity spawnCreature(Location location, EntityType type) {
        if (type == null) {
            throw new IllegalArgumentException("No entity type given");
        }
        return addEntity(new HostCreature(this, nextEntityId(), location, type));
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Only classes that HostFireball can be assigned to are spawned in this stub, and any
        // other class throws IllegalArgumentException, whereas Bukkit's World.spawn creates many
        // kinds of entity.
        if (!clazz.isAssignableFrom(HostFireball.class)) {
            throw new IllegalArgumentException("Cannot spawn an entity of class " + clazz.getName());
        }
        return clazz.cast(addEntity(new HostFireball(this, nextEntityId(), location)));
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        Block b = blocks.get(key(x, y, z));
        return b != null ? b : new Block(this, x, y, z, Material.AIR, null);
    }

    public Block setBlock(int x, int y, int z, Material type, String[] lines) {
        Block b = new Block(this, x, y, z, type, lines);
        putBlock(b);
        return b;
    }

    // Puts a block back as it was (e.g. when a placement is cancelled).
    public void putBlock(Block b) {
        if (b.getType() == Material.AIR) {
            blocks.remove(key(b.getX(), b.getY(), b.getZ()));
        } else {
            blocks.put(key(b.getX(), b.getY(), b.getZ()), b);
        }
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    int nextEntityId() {
        return nextEntityId++;
    }

    <E extends HostEntity> E addEntity(E entity) {
        entities.put(entity.getEntityId(), entity);
        return entity;
    }

    void removeEntity(HostEntity entity) {
        entities.remove(entity.getEntityId());
    }

    public HostEntity getEntity(int id) {
        return entities.get(id);
    }

    public List<HostEntity> getEntities() {
        return new ArrayList<>(entities.values());
    }
}
