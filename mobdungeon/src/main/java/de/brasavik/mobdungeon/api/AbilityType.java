/*
 * Kinds of effect an ability applies, returned by Ability.getType.
 */
package de.brasavik.mobdungeon.api;

public enum AbilityType
{
	HEAL, DAMAGE, KNOCKBACK, POTION, FIREBALL, SPAWN
}
