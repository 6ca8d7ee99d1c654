/*
 * A cancellable Bukkit event fired before a boss uses an ability. Reading or setting the ability
 * goes straight through to the boss's next-ability slot, so the event itself stores no ability.
 */
package de.brasavik.mobdungeon.events.monster;

import de.brasavik.mobdungeon.BaseClasses.MDAbility;
import de.brasavik.mobdungeon.MobDungeonMain;
import de.brasavik.mobdungeon.api.Ability;
import de.brasavik.mobdungeon.api.Boss;
import de.brasavik.mobdungeon.api.Dungeon;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BossAbilityEvent extends Event implements MonsterEvent
{

	public static final long serialVersionUID = -2702454266064503933L;
	private static HandlerList handlers = new HandlerList();
	private Dungeon dungeon;
	private Entity mob;
	private boolean cancelled = false;
	private Boss boss;

	public BossAbilityEvent(Boss boss, Dungeon dungeon)
	{
		this.boss = boss;
		this.dungeon = dungeon;
		// The entity is captured once here, so later changes to the boss's entity are not
		// reflected by getEntity.
		this.mob = boss.getEntity();
	}

	public boolean isCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public Entity getEntity()
	{
		return this.mob;
	}

	public Dungeon getDungeon()
	{
		return this.dungeon;
	}

	public static HandlerList getHandlerList()
	{
		return handlers;
	}

	@Override
	public HandlerList getHandlers()
	{
		return handlers;
	}

	public Ability getAbility()
	{
		return this.boss.getNextAbility();
	}

	public Boss getBoss()
	{
		return this.boss;
	}

	/**
	 * This changes the boss at once, whatever happens to the event afterwards.
	 */
	public void setAbility(Ability ability)
	{
		this.boss.setNextAbility(ability);
	}

	public void setAbility(String name)
	{
		// The ability settings are fetched by name from the dungeon manager's settings and wrapped
		// in a new MDAbility.
		this.boss.setNextAbility(new MDAbility(MobDungeonMain.getDungeonManager().getSettings().getAbilities().get(name)));
	}
}
