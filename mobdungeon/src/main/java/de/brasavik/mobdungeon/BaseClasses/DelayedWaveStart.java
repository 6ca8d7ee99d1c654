/*
 * Runnable that, when run, finds the named dungeon's current level through the manager, moves that
 * level to its next wave and starts it. It does nothing if the manager or the current level is
 * null.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.DungeonManager;
import de.brasavik.mobdungeon.api.Level;

public class DelayedWaveStart implements Runnable {
	private DungeonManager manager;
	private String dungeonName;
	
	public DelayedWaveStart(DungeonManager _manager, String name)
	{
		this.manager = _manager;
		this.dungeonName = name;
	}
	
	public void run() {
		if(this.manager != null)
		{
			Level l = this.manager.getDungeonByName(dungeonName).getCurrentLevel();
			if(l != null)
			{
				l.setNextWave();
				l.startWave();
			}
		}
	}

}
