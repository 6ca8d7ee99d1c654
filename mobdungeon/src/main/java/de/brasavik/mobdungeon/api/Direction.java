/*
 * Directions Level.expandArea accepts when growing a level's area.
 */
package de.brasavik.mobdungeon.api;

public enum Direction
{
	up, down, out, in;
}
