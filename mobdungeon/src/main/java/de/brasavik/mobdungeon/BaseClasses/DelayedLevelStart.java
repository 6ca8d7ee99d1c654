package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.api.Dungeon;

public class DelayedLevelStart implements Runnable
{
	private Dungeon dungeon;
	
	public DelayedLevelStart(Dungeon d){
		this.dungeon = d;
	}
	
	/**
	 * The finished level is cleared and the level is increased first so that startFight runs the
	 * next level.
	 */
	public void run() {
		if(dungeon != null)
		{
			this.dungeon.getCurrentLevel().clearLevel();
			this.dungeon.setCurrentLevel(this.dungeon.currentLevel() + 1);
			this.dungeon.startFight();
		}
	}

}
