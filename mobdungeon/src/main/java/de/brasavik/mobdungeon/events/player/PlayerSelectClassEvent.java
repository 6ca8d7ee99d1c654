/*
 * Carries a DungeonPlayer's choice of a SettingsClass in a dungeon to Bukkit listeners. A listener
 * may swap the choice through setSelectedClass or cancel it through setCancelled, and both results
 * stay readable on the event after the listeners run. The dungeon and the player are fixed at
 * construction, and getPlayer unwraps the Bukkit Player from the DungeonPlayer on each call.
 */
package de.brasavik.mobdungeon.events.player;

import de.brasavik.mobdungeon.Settings.SettingsClass;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.DungeonPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerSelectClassEvent extends Event implements PlayerEvent
{
    /**
     * List of Event handlers subscribed to this function
     */
    private static HandlerList handlers = new HandlerList();
    private Dungeon dungeon;
    private DungeonPlayer player;
    private boolean cancelled = false;
    private SettingsClass selectedclass;

    public PlayerSelectClassEvent(Dungeon d, DungeonPlayer dp, SettingsClass sc)
    {
        this.dungeon = d;
        this.player = dp;
        this.selectedclass = sc;
    }

    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public void setCancelled(boolean arg0)
    {
        this.cancelled = arg0;
    }

    public Player getPlayer()
    {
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
        return PlayerSelectClassEvent.handlers;
    }

    public static HandlerList getHandlerList()
    {
        return PlayerSelectClassEvent.handlers;
    }

    public DungeonPlayer getDungeonPlayer()
    {
        return this.player;
    }

    public SettingsClass getSelectedClass()
    {
        return this.selectedclass;
    }

    /**
     * Replaces the chosen class outright; a null argument is stored as given.
     */
    public void setSelectedClass(SettingsClass selected)
    {
        this.selectedclass = selected;
    }
}
