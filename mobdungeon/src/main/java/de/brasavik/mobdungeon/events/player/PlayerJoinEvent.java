/*
 * Carries a DungeonPlayer's join into a dungeon to Bukkit listeners, along with a PlayerState and
 * a cancel flag. Listeners may redirect the join by calling setDungeon, so the dungeon read back
 * after the event fires can differ from the one passed in. getPlayer unwraps the Bukkit Player
 * from the stored DungeonPlayer on each call.
 */
package de.brasavik.mobdungeon.events.player;

import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.DungeonPlayer;
import de.brasavik.mobdungeon.api.PlayerState;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This Event is triggered when a player joins a Dungeon.
 */
public class PlayerJoinEvent extends Event implements PlayerEvent
{
    public static final long serialVersionUID = 969389438289939274L;
    private DungeonPlayer player;
    private Dungeon dungeon;
    private PlayerState state;

    private boolean cancelled = false;

    /**
     * Shared by every instance; getHandlers and getHandlerList return this same list, as Bukkit's
     * registration expects.
     */
    public static HandlerList handlers = new HandlerList();

    public PlayerJoinEvent(DungeonPlayer p, Dungeon d, PlayerState s)
    {
        this.player = p;
        this.dungeon = d;
        this.state = s;
    }

    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public void setCancelled(boolean arg0)
    {
        this.cancelled = arg0;
    }

    /**
     * Reads through the wrapper each time rather than keeping its own Player reference.
     */
    public Player getPlayer()
    {
        return this.player.getPlayer();
    }

    public Dungeon getDungeon()
    {
        return this.dungeon;
    }

    public PlayerState getState()
    {
        return this.state;
    }

	/* (non-Javadoc)
     * @see org.bukkit.event.Event#getHandlers()
	 */

    @Override
    public HandlerList getHandlers()
    {
        return PlayerJoinEvent.handlers;
    }

    public static HandlerList getHandlerList()
    {
        return PlayerJoinEvent.handlers;
    }

    /**
     * Sets the dungeon the player joins.
     *
     * @param d The new Dungeon the player should join
     */
    public void setDungeon(Dungeon d)
    {
        this.dungeon = d;
    }

    @Override
    public DungeonPlayer getDungeonPlayer()
    {
        return this.player;
    }
}
