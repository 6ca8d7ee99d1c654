// Stand-in for Bukkit's block.Sign (see stubs/): the state of a sign block with its four lines.
package org.bukkit.block;

public interface Sign extends BlockState {
    String getLine(int index);

    String[] getLines();

    int getX();

    int getY();

    int getZ();

    Block getBlock();
}
