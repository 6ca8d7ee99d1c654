// Stand-in for Bukkit's block.BlockState (see stubs/): a snapshot of a block; the plug-in only tests it with instanceof.
package org.bukkit.block;

public interface BlockState {
}
