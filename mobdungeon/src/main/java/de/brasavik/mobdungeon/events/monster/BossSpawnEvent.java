/*
 * A monster spawn event for a boss. It passes the boss's entity to the parent and keeps the boss
 * for listeners.
 */
package de.brasavik.mobdungeon.events.monster;

import de.brasavik.mobdungeon.api.Boss;
import de.brasavik.mobdungeon.api.Dungeon;

public class BossSpawnEvent extends MonsterSpawnEvent
{
	public static final long serialVersionUID = 7321531617191101079L;
	private Boss boss;

	public BossSpawnEvent(Boss boss, Dungeon dungeon)
	{
		super(boss.getEntity(), dungeon);
		this.boss = boss;
	}

	public Boss getBoss()
	{
		return this.boss;
	}
}
