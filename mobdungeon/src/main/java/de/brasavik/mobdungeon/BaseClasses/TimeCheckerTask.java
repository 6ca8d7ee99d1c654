/*
 * When run, makes the given dungeon finish its current level; a null dungeon does nothing.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.api.Dungeon;

public class TimeCheckerTask implements Runnable
{
	private Dungeon dungeon;
	public TimeCheckerTask(Dungeon d)
	{
		this.dungeon = d;
	}
	
	public void run()
	{
		if(dungeon != null)
		{
			dungeon.finishCurrentLevel();
		}
	}
}
