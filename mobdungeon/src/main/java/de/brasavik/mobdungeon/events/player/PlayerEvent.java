package de.brasavik.mobdungeon.events.player;

import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.DungeonPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * An interface that all Event regarding a player implement
 */
public interface PlayerEvent extends Cancellable
{
    /**
     * Get the Player this event is involved in
     *
     * @return The player this event is involved in
     */
    public Player getPlayer();

    /**
     * Gets the Dungeon this Event is happening in
     *
     * @return The Dungeon object in question
     */
    public Dungeon getDungeon();

    /**
     * Dungeon-side view of the player. An implementation that holds only a Bukkit Player, as
     * JoinEvent does, returns null here.
     */
    public DungeonPlayer getDungeonPlayer();
}
