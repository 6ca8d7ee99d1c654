/*
 * A Bukkit event listener type that declares no handler methods.
 */
package de.brasavik.mobdungeon.spout;

import org.bukkit.event.Listener;

public class SpoutScreenListener implements Listener {
}
