/*
 * Roles a DungeonPlayer holds, read and written through getState/setState.
 */
package de.brasavik.mobdungeon.api;

public enum PlayerState
{
	SPECTATOR, FIGHTER, EDITOR, NONE

}
