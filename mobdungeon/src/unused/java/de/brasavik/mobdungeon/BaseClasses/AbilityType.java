/*
 * Kinds of effect an ability can have; BossAbilityTask switches on them.
 */
package de.brasavik.mobdungeon.BaseClasses;

public enum AbilityType
{
	HEAL,
	DAMAGE,
	KNOCKBACK,
	POISON,
	FIREBALL,
	SPAWN
}
