package de.brasavik.mobdungeon.events.player;

import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.DungeonPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Event that is triggered when a player leaves a dungeon
 */
public class PlayerLeaveEvent extends Event implements PlayerEvent
{
    /**
     * List of Event handlers subscribed to this function
     */
    private static HandlerList handlers = new HandlerList();
    /**
     * The Dungeon the player is going to leave
     */
    private Dungeon dungeon;
    /**
     * The player that is going to leave the dungeon
     */
    private DungeonPlayer player;
    /**
     * True if the event is cancelled
     */
    private boolean cancelled = false;

    /**
     * @param d     The Dungeon the player is in
     * @param dp    The Player that is going to leave the dungeon
     */
    public PlayerLeaveEvent(Dungeon d, DungeonPlayer dp)
    {
        // The dungeon comes first here, the reverse of PlayerJoinEvent's constructor, which takes
        // the player first.
        this.dungeon = d;
        this.player = dp;
    }

    public boolean isCancelled()
    {
        return this.cancelled;
    }

    /**
     * Only records the flag. Keeping the player in the dungeon is up to the code that fires the
     * event.
     */
    public void setCancelled(boolean arg0)
    {
        this.cancelled = arg0;
    }

    /**
     * Get the DungeonPlayer that is going to leave the Dungeon
     *
     * @return DungeonPlayer object that is leaving the Dungeon
     */
    public DungeonPlayer getDungeonPlayer()
    {
        return this.player;
    }

    public Player getPlayer()
    {
        // Delegates to the DungeonPlayer, so a null player passed to the constructor makes this
        // throw.
        return this.player.getPlayer();
    }

    public Dungeon getDungeon()
    {
        return this.dungeon;
    }

	/* (non-Javadoc)
	 * @see org.bukkit.event.Event#getHandlers()
	 */

    @Override
    public HandlerList getHandlers()
    {
        return PlayerLeaveEvent.handlers;
    }

    /**
     * Static list Bukkit uses for registration, shared with getHandlers. Because each event class
     * has its own list, join listeners do not receive leaves.
     */
    public static HandlerList getHandlerList()
    {
        return PlayerLeaveEvent.handlers;
    }
}
