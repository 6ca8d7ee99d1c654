/*
 * Lowercase command words; MobDungeonCommandEvent turns names into these constants with the
 * case-sensitive valueOf.
 */
package de.brasavik.mobdungeon.api;

public enum Commands
{
	nothing, create, delete, info, help, list, editdungeon, setcorner, deletecorner, addlevel, deletelevel, changesize, editrequirement, setspawn, setwarp, join, j, spec, spectate, leave, l, save, load, reload, deletewarp, deletespawn, getcurrent, setcurrent, ready;
}
