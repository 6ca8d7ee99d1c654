/*
 * Three target-choice constants, NEAREST, ATTACKER and RANDOM; the enum carries no logic of its
 * own.
 */
package de.brasavik.mobdungeon.BaseClasses;

public enum TargetTypeDistance
{
	NEAREST,
	ATTACKER,
	RANDOM;
}
