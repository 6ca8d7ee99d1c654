/*
 * Four targeting kinds as plain constants, SELF, SINGLE, AOE and CONE, with no behaviour attached.
 */
package de.brasavik.mobdungeon.BaseClasses;

public enum TargetType
{
	SELF,
	SINGLE,
	AOE,
	CONE;
}
