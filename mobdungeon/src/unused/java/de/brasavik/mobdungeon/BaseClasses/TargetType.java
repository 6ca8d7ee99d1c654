/*
 * Enumerates four target kinds, SELF, SINGLETARGET, AOE and CONE.
 */
package de.brasavik.mobdungeon.BaseClasses;

public enum TargetType {
	SELF, SINGLETARGET, AOE, CONE
}
