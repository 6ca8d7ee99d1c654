/*
 * Targeting shapes an ability uses, set through Ability.setTargetType.
 */
package de.brasavik.mobdungeon.api;

public enum TargetType
{
	SELF, SINGLE, AOE, CONE
}
