// Stand-in for Bukkit's block.Block (see stubs/): one block of a world with its material and, for signs, its lines.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Unlike Bukkit, whose blocks read the world on each call, this block fixes its type and sign
 * lines when it is made.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private final Material type;
    private final String[] lines;

    // Host: the world makes blocks; lines matter only for SIGN_POST and WALL_SIGN (null means blank).
    public Block(World world, int x, int y, int z, Material type, String[] lines) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        this.lines = new String[4];
        for (int i = 0; i < 4; i++) {
            this.lines[i] = lines != null && i < lines.length && lines[i] != null ? lines[i] : "";
        }
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public BlockState getState() {
        if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
            return new SignState();
        }
        // Chests and other non-sign blocks get a plain state here, while Bukkit gives them their
        // own state types.
        return new PlainState();
    }

    @Override
    public String toString() {
        return type + " at " + x + " " + y + " " + z;
    }

    private final class PlainState implements BlockState {
        @Override
        public String toString() {
            return "state of " + Block.this;
        }
    }

    private final class SignState implements Sign {
        private final String[] snapshot = lines.clone();

        @Override
        public String getLine(int index) {
            return snapshot[index];
        }

        @Override
        public String[] getLines() {
            return snapshot.clone();
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public Block getBlock() {
            return Block.this;
        }

        @Override
        public String toString() {
            return "sign " + Arrays.toString(snapshot);
        }
    }
}
