/*
 * Carries a player joining a dungeon, with the Bukkit Player, the dungeon and a PlayerState fixed
 * at construction, plus a cancel flag that listeners set and read back. Unlike PlayerJoinEvent, it
 * holds a plain Player rather than a DungeonPlayer.
 */
package de.brasavik.mobdungeon.events.player;

import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.DungeonPlayer;
import de.brasavik.mobdungeon.api.PlayerState;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * The event which is invoked when a player joins the dungeon
 */
public class JoinEvent extends Event implements PlayerEvent
{
    public static final long serialVersionUID = 969389438289939274L;
    private Player player;
    private Dungeon dungeon;
    private PlayerState state;
    /**
     * Left at Java's default of false, so a new event starts uncancelled.
     */
    private boolean cancelled;
    public static HandlerList handlers = new HandlerList();

    public JoinEvent(Player player, Dungeon dungeon, PlayerState state)
    {
        this.player = player;
        this.dungeon = dungeon;
        this.state = state;
    }

    @Override
    public boolean isCancelled()
    {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancel)
    {
        this.cancelled = cancel;
    }

    @Override
    public Player getPlayer()
    {
        return this.player;
    }

    @Override
    public Dungeon getDungeon()
    {
        return this.dungeon;
    }

    @Override
    public DungeonPlayer getDungeonPlayer()
    {
        return null;
    }

    public PlayerState getState()
    {
        return this.state;
    }

    /**
     * Returns the same static list as getHandlerList, which every instance shares; Bukkit needs
     * both methods to agree.
     */
    @Override
    public HandlerList getHandlers()
    {
        return handlers;
    }

    public static HandlerList getHandlerList()
    {
        return handlers;
    }
}
