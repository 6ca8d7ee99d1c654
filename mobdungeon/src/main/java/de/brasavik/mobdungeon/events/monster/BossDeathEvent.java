/*
 * The death event for a boss, which keeps its own worth field instead of the parent's.
 */
package de.brasavik.mobdungeon.events.monster;

import de.brasavik.mobdungeon.api.Boss;
import de.brasavik.mobdungeon.api.Dungeon;

public class BossDeathEvent extends MonsterDeathEvent
{
	public static final long serialVersionUID = -2037675220873340838L;
	private Boss boss;
	/**
	 * A boss is worth 5 by default, and the overrides below read and write only this field.
	 */
	private int points = 5;

	public BossDeathEvent(Boss boss, Dungeon dungeon)
	{
		super(boss.getEntity(), dungeon);
		this.boss = boss;
	}

	public Boss getBoss()
	{
		return this.boss;
	}

	@Override
	public int getWorth()
	{
		return this.points;
	}

	@Override
	public void setWorth(int worth)
	{
		this.points = worth;
	}
}
