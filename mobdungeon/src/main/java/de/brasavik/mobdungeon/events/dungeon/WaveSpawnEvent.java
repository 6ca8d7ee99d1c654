/*
 * A cancellable Bukkit event for spawning a dungeon wave. It carries the wave to spawn and an
 * increment that listeners may replace. The previous wave is looked up from the dungeon's current
 * level on demand.
 */
package de.brasavik.mobdungeon.events.dungeon;

import de.brasavik.mobdungeon.Settings.SettingsWave;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.Level;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class WaveSpawnEvent extends Event implements DungeonEvent
{
	public static final long serialVersionUID = 8866789156690351618L;
	private Dungeon dungeon;
	private boolean cancelled = false;
	/**
	 * The increment defaults to 1 unless the three-argument constructor or setIncrement supplies
	 * another value.
	 */
	private int increment = 1;
	private SettingsWave wave = null;

	private static HandlerList handlers = new HandlerList();

	/**
	 * The wave is taken from the current level's next wave at construction. It stays null when the
	 * dungeon has no current level.
	 */
	public WaveSpawnEvent(Dungeon dungeon)
	{
		this.dungeon = dungeon;
		Level l = this.dungeon.getCurrentLevel();
		if(l != null)
			wave = l.getNextWave();
	}

	public WaveSpawnEvent(SettingsWave wave, Dungeon dungeon)
	{
		this.dungeon = dungeon;
		this.wave = wave;
	}

	public WaveSpawnEvent(SettingsWave wave, Dungeon dungeon, int increment)
	{
		this(wave, dungeon);
		this.increment = increment;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public Dungeon getDungeon()
	{
		return this.dungeon;
	}

	public SettingsWave getWave()
	{
		return this.wave;
	}

	/**
	 * This is read live each call and returns null when no level is active. It can differ from the
	 * level that was current when the event was built.
	 */
	public SettingsWave getLastWave()
	{
		Level l = dungeon.getCurrentLevel();
		if(l == null)
			return null;
		else
			return l.getCurrentWave();
	}

	@Override
	public HandlerList getHandlers()
	{
		return handlers;
	}

	public static HandlerList getHandlerList()
	{
		return handlers;
	}

	public int getIncrement()
	{
		return increment;
	}

	public void setIncrement(int increment)
	{
		this.increment = increment;
	}

	public void setWave(SettingsWave wave)
	{
		this.wave = wave;
	}
}
