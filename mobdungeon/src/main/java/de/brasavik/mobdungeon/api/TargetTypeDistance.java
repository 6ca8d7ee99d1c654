/*
 * Target selection modes, listed as NEAREST, ATTACKER and RANDOM.
 */
package de.brasavik.mobdungeon.api;

public enum TargetTypeDistance
{
	NEAREST, ATTACKER, RANDOM

}
