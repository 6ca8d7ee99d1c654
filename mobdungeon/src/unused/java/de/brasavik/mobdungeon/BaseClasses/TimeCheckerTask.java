/*
 * Runnable that, when run, tells its dungeon to finish the current level, and does nothing when
 * constructed with null.
 */
package de.brasavik.mobdungeon.BaseClasses;

public class TimeCheckerTask implements Runnable
{
	private Dungeon dungeon;
	
	public TimeCheckerTask(Dungeon d)
	{
		this.dungeon = d;
	}
	
	@Override
	public void run()
	{
		// Try to finish the level.
		if(this.dungeon != null)
		{
			this.dungeon.finishCurrentLevel();
		}
	}
}
