/*
 * Drives each /md subcommand through the test server and checks both the reply text that run
 * returns and the settings or dungeon state left behind. Every test first calls startWithDungeon,
 * which writes the three settings files for d1, starts the server on them and logs in alice as
 * operator and bob without permissions. Each test pairs a successful use with a rejected one, such
 * as a missing permission, an unknown name, a non-numeric argument or no dungeon selected. The
 * assertions match exact reply strings, so rewording a plugin message breaks them. The helpers
 * level and d1 read the manager's settings and running dungeon afterwards.
 */
package de.brasavik.mobdungeon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brasavik.mobdungeon.Settings.SettingsLevel;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.PlayerState;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The /md commands, each with one harmless mistake its code checks.
 */
public class CommandsTest extends ServerTest
{
	/**
	 * Dungeon d1 with levels l1 (box -10 60 -10 to 10 80 10; warps lobby 0 64 0, entrance 1 64 1,
	 * spectator 2 70 2; requirement 3 mobs killed) and l2 (the box above it, up to y 100); each
	 * has one spawn and one wave of one zombie. alice (op) is online at 0 65 0, bob (no
	 * permissions) at 5 65 5.
	 */
	private String startWithDungeon() throws IOException
	{
		// Shared warp template: %1$d is the floor y of entrance and levelEntrance and %2$d the y
		// of spectator. Formatted with 64 and 70 for l1 and with 85 and 90 for l2, it gives l1
		// four warps in all once lobby is added, which the setwarp test relies on.
		String warps = "{'name': 'entrance', 'location': [1, %1$d, 1]}, {'name': 'levelEntrance', 'location': [1, %1$d, 1]}, "
				+ "{'name': 'spectator', 'location': [2, %2$d, 2]}";
		// l1 is the only level given a requirement; its box spans y 60 to 80 and it alone has a
		// lobby warp.
		String l1 = "{'name': 'l1', 'world': 'world', 'waves': ['w1'], 'requirement': {'type': 'mobs_killed', 'amount': 3}, "
				+ "'spawns': [[3, 64, 3]], 'edges': [[-10, 60, -10], [10, 80, 10]], 'warps': [{'name': 'lobby', 'location': [0, 64, 0]}, "
				+ String.format(warps, 64, 70) + "]}";
		// l2's box starts at y 81, one above l1's top of 80, so the two boxes do not overlap.
		String l2 = "{'name': 'l2', 'world': 'world', 'waves': ['w1'], 'spawns': [[3, 85, 3]], 'edges': [[-10, 81, -10], [10, 100, 10]], "
				+ "'warps': [" + String.format(warps, 85, 90) + "]}";
		// start takes file names and file contents in alternating order.
		this.start("dungeons.conf", json("{'dungeons': [{'name': 'd1', 'levels': ['l1', 'l2'], 'enabled': true}]}"),
				"levels.conf", json("{'levels': [" + l1 + ", " + l2 + "]}"),
				"waves.conf", json("{'waves': [{'name': 'w1', 'mobCount': 1, 'mobs': [{'name': 'zombie', 'probability': 100}]}]}"));
		// Callers ignore this output; the tests only inspect what their own run calls return.
		return this.run("login alice 0 65 0", "login bob 5 65 5", "op alice");
	}
	
	/**
	 * Lets JSON be written with single quotes inside Java literals; every apostrophe is turned
	 * into a double quote, so no value here may contain one.
	 */
	private static String json(String s)
	{
		return s.replace('\'', '"');
	}
	
	/**
	 * Null once the level has been removed from the settings map, which the deletelevel test
	 * asserts.
	 */
	private SettingsLevel level(String name)
	{
		return this.manager().getSettings().getLevels().get(name);
	}
	
	/**
	 * Null whenever d1 has no running instance, for example before anyone joins or after editing
	 * ends.
	 */
	private Dungeon d1()
	{
		return this.manager().getDungeonByName("d1");
	}
	
	@Test
	public void createByTheConsoleMakesOnlyTheSettings() throws Exception
	{
		this.startWithDungeon();
		// The console creates d2 only as settings with enabled set, so no running dungeon exists
		// for it. alice, though an operator, is refused because d1 exists, and bob lacks
		// permission, so no d3 is stored.
		String out = this.run("console: md create d2", "alice: md create d1", "bob: md create d3");
		assertTrue(out.contains("[to CONSOLE] [MobDungeon] Dungeon 'd2' created."), out);
		assertTrue(this.manager().getSettings().getDungeons().get("d2").enabled);
		assertNull(this.manager().getDungeonByName("d2"));
		assertTrue(out.contains("[to alice] [MobDungeon] The dungeon already exists."), out);
		assertTrue(out.contains("[to bob] [MobDungeon] You don't have the permission for this command."), out);
		assertFalse(this.manager().getSettings().getDungeons().containsKey("d3"));
	}
	
	@Test
	public void deleteRemovesTheDungeonAndItsLevelsButNotWhileItRuns() throws Exception
	{
		this.startWithDungeon();
		// alice's edit session keeps d1 running, so the console's delete is refused with "not
		// finished yet" until that session ends.
		String out = this.run("console: md delete nosuch", "alice: md editdungeon d1", "console: md delete d1");
		assertTrue(out.contains("[to CONSOLE] [MobDungeon] nosuch does not exist."), out);
		assertTrue(out.contains("[to CONSOLE] [MobDungeon] The dungeon is not finished yet."), out);
		// editdungeon without a name ends alice's session; the delete that follows removes d1 and
		// also its levels l1 and l2, leaving both maps empty.
		out = this.run("alice: md editdungeon", "console: md delete d1");
		assertTrue(out.contains("[to CONSOLE] [MobDungeon] Dungeon 'd1' deleted."), out);
		assertTrue(this.manager().getSettings().getDungeons().isEmpty());
		assertTrue(this.manager().getSettings().getLevels().isEmpty());
	}
	
	@Test
	public void infoShowsTheVersionAndTheCommandsTheSenderMayUse() throws Exception
	{
		this.startWithDungeon();
		// The operator gets the version line and the command list, while bob, without permissions,
		// is told no commands are available.
		String out = this.run("alice: md info", "bob: md info");
		assertTrue(out.contains("[to alice] [MobDungeon] MobDungeon v1.0"), out);
		assertTrue(out.contains("[to alice] [MobDungeon]  nothing, create, delete, info,"), out);
		assertTrue(out.contains("[to bob] [MobDungeon] No commands avaible for you."), out);
	}
	
	@Test
	public void helpListsACommandPageOrOneCommand() throws Exception
	{
		this.startWithDungeon();
		// help without a page gives bob a first page of exactly nine lines, starting with create;
		// help needs no permission.
		String out = this.run("bob: md help");
		assertEquals(9, out.lines().count(), out);
		assertTrue(out.startsWith("[to bob] [MobDungeon] create {NAME}"), out);
		// Page 3 starts with deletespawn and page 4 holds reload; a command name prints its usage
		// and description, and an unknown name ends with "Invalid arguments."
		out = this.run("bob: md help 3", "bob: md help 4", "bob: md help setcorner", "bob: md help nosuch");
		assertTrue(out.startsWith("[to bob] [MobDungeon] deletespawn [ID]"), out);
		assertTrue(out.contains("[to bob] [MobDungeon] reload [DUNGEONS|LEVELS|WAVES|CLASSES]"), out);
		assertTrue(out.contains("[to bob] [MobDungeon] setcorner [EDGENUMBER : X : Y : Z]  Sets an edge of the current level."), out);
		assertTrue(out.endsWith("[to bob] [MobDungeon] Invalid arguments.\n"), out);
	}
	
	@Test
	public void listShowsDungeonsLevelsAndWaves() throws Exception
	{
		this.startWithDungeon();
		// list without a type lists dungeons. "list levels d1" reads l1 and l2 from the settings,
		// while "list levels" with no name and no dungeon of the sender is refused.
		String out = this.run("alice: md list", "alice: md list levels d1", "alice: md list levels");
		assertTrue(out.contains("[to alice] [MobDungeon] There is/are 1 dungeon(s) avaible:\n[to alice] [MobDungeon] d1\n"), out);
		// the named dungeon is not running: its levels come from the settings
		assertTrue(out.contains("[to alice] [MobDungeon] There is/are 2 level(s) avaible:\n[to alice] [MobDungeon]  l1, l2\n"), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] Please specify a dungeon first.\n"), out);
		// Once alice edits d1, list waves reports the named level's waves, and an unknown level
		// name is rejected.
		out = this.run("alice: md editdungeon d1", "alice: md list waves l2", "alice: md list waves nolevel");
		assertTrue(out.contains("[to alice] [MobDungeon] There is/are 1 wave(s) avaible:\n[to alice] [MobDungeon]  w1\n"), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] The level does not exist.\n"), out);
	}
	
	@Test
	public void editdungeonStartsAndEndsTheEditingInstance() throws Exception
	{
		this.startWithDungeon();
		// An unknown name is refused; d1 then enters edit mode with alice as its EDITOR.
		String out = this.run("alice: md editdungeon nosuch", "alice: md editdungeon d1");
		assertTrue(out.contains("[to alice] [MobDungeon] The dungeon does not exist."), out);
		assertTrue(out.contains("[to alice] [MobDungeon] Started editing."), out);
		assertTrue(this.d1().isInEditMode());
		assertEquals(PlayerState.EDITOR, this.d1().getPlayerByName("alice").getState());
		// Without a name the command ends editing, and d1 no longer has a running instance.
		out = this.run("alice: md editdungeon");
		assertTrue(out.contains("[to alice] [MobDungeon] Editing finished. You may now play in it."), out);
		assertNull(this.d1());
	}
	
	@Test
	public void addlevelAddsALevelToTheEditedDungeonAndMakesItCurrent() throws Exception
	{
		this.startWithDungeon();
		// addlevel is refused before a dungeon is selected. In edit mode, l3 is appended to d1's
		// level list, stored with world "world" and made current. Adding the existing l1 is
		// refused.
		String out = this.run("alice: md addlevel l3", "alice: md editdungeon d1", "alice: md addlevel l3", "alice: md addlevel l1");
		assertTrue(out.startsWith("[to alice] [MobDungeon] Please specify a dungeon first."), out);
		assertTrue(out.contains("[to alice] [MobDungeon] Level 'l3' created."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] The level already exists.\n"), out);
		assertArrayEquals(new String[]{"l1", "l2", "l3"}, this.manager().getSettings().getDungeons().get("d1").levels);
		assertEquals("world", this.level("l3").world);
		assertEquals("l3", this.d1().getCurrentLevel().getName());
	}
	
	@Test
	public void deletelevelRemovesALevelOfTheEditedDungeon() throws Exception
	{
		this.startWithDungeon();
		// The first delete removes l1 from both d1's list and the level map, and the second finds
		// nothing. The current level moves on to l2.
		String out = this.run("alice: md editdungeon d1", "alice: md deletelevel l1", "alice: md deletelevel l1");
		assertTrue(out.contains("[to alice] [MobDungeon] Level 'l1' deleted."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] The level does not exist.\n"), out);
		assertArrayEquals(new String[]{"l2"}, this.manager().getSettings().getDungeons().get("d1").levels);
		assertNull(this.level("l1"));
		assertEquals("l2", this.d1().getCurrentLevel().getName());
	}
	
	@Test
	public void setcornerSetsANumberedCornerOrAddsOneUnderThePlayer() throws Exception
	{
		this.startWithDungeon();
		// Corners are numbered from 1: "setcorner 1" overwrites edges[0] of l1 with -5 60 -5. An
		// unknown level name is reported as not existing.
		String out = this.run("alice: md editdungeon d1", "alice: md setcorner 1 l1 -5 60 -5", "alice: md setcorner 1 nolevel 0 0 0");
		assertTrue(out.contains("[to alice] [MobDungeon] Corner set at: -5.0 , 60.0 , -5.0"), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] The level does not exist.\n"), out);
		// A non-numeric corner number is answered twice with "Invalid arguments." rather than an
		// internal error, and edges[0] stays as set before.
		out = this.run("alice: md setcorner x", "alice: md setcorner x l1");
		assertEquals(2, FightTest.count(out, "[to alice] [MobDungeon] Invalid arguments."), out);
		assertFalse(out.contains("internal error"), out);
		assertArrayEquals(new Double[]{-5.0, 60.0, -5.0}, this.level("l1").edges[0]);
		// without a number each call adds the next corner, at the block under the player's feet
		out = this.run("alice: md addlevel l3", "alice: md setcorner", "tp alice 4 70 4", "alice: md setcorner");
		// alice stands at 0 65 0, so the first corner lands at y 64. After the teleport to 4 70 4
		// the second lands at 4 69 4, and new level l3 then holds exactly these two edges.
		assertTrue(out.contains("[to alice] [MobDungeon] Corner set at: 0.0 , 64.0 , 0.0"), out);
		assertTrue(out.contains("[to alice] [MobDungeon] Corner set at: 4.0 , 69.0 , 4.0"), out);
		assertArrayEquals(new Double[][]{{0.0, 64.0, 0.0}, {4.0, 69.0, 4.0}}, this.level("l3").edges);
	}
	
	@Test
	public void deletecornerRemovesTheNumberedCorner() throws Exception
	{
		this.startWithDungeon();
		// An unknown level in deletecorner is answered with "Invalid arguments." rather than "does
		// not exist"; "deletecorner 1 l1" then removes l1's first corner.
		String out = this.run("alice: md editdungeon d1", "alice: md deletecorner 1 nolevel", "alice: md deletecorner 1 l1");
		assertTrue(out.contains("[to alice] [MobDungeon] Invalid arguments."), out);
		// A non-numeric index is rejected without removing a warp. The remaining single edge 10 80
		// 10 shows that only corner 1 went.
		out = this.run("alice: md deletecorner x l1");
		assertTrue(out.contains("[to alice] [MobDungeon] Invalid arguments.") && !out.contains("internal error") && !out.contains("Warp deleted"), out);
		assertArrayEquals(new Double[][]{{10.0, 80.0, 10.0}}, this.level("l1").edges);
	}
	
	@Test
	public void changesizeMovesTheCornersOfALevel() throws Exception
	{
		this.startWithDungeon();
		// "2 up" raises the top corner's y from 80 to 82. "3 out" moves both corners outward on x
		// and z, from -10 to -13 and from 10 to 13, leaving the bottom y 60 alone. "sideways" is
		// not a direction and is rejected without change.
		String out = this.run("alice: md editdungeon d1", "alice: md changesize 2 up l1", "alice: md changesize 3 out l1", "alice: md changesize 2 sideways l1");
		assertTrue(out.contains("[to alice] [MobDungeon] Size edited."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] Invalid arguments.\n"), out);
		assertArrayEquals(new Double[][]{{-13.0, 60.0, -13.0}, {13.0, 82.0, 13.0}}, this.level("l1").edges);
	}
	
	@Test
	public void setspawnAddsASpawnAtThePlayer() throws Exception
	{
		this.startWithDungeon();
		// Without arguments setspawn appends alice's exact position, 0 65 0, after l1's existing 3
		// 64 3. Unlike setcorner it does not drop to the block below.
		String out = this.run("alice: md editdungeon d1", "alice: md setspawn 1 nolevel", "alice: md setspawn");
		assertTrue(out.contains("[to alice] [MobDungeon] The level does not exist."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] Spawn set at: 0.0 , 65.0 , 0.0\n"), out);
		assertArrayEquals(new Double[][]{{3.0, 64.0, 3.0}, {0.0, 65.0, 0.0}}, this.level("l1").spawns);
		// a number replaces that spawn, counting from 0 as deletespawn does
		this.run("tp alice 4 70 4", "alice: md setspawn 0", "tp alice 6 70 6", "alice: md setspawn 1");
		// Index 0 replaced 3 64 3 with the position after the first teleport, and index 1 replaced
		// the spawn added above.
		assertArrayEquals(new Double[][]{{4.0, 70.0, 4.0}, {6.0, 70.0, 6.0}}, this.level("l1").spawns);
	}
	
	@Test
	public void deletespawnRemovesASpawn() throws Exception
	{
		this.startWithDungeon();
		// A non-numeric index is rejected; "0 l2" removes l2's only spawn, leaving an empty array.
		String out = this.run("alice: md editdungeon d1", "alice: md deletespawn x", "alice: md deletespawn 0 l2");
		assertTrue(out.contains("[to alice] [MobDungeon] Invalid arguments."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] Spawn deleted.\n"), out);
		assertEquals(0, this.level("l2").spawns.length);
	}
	
	@Test
	public void setwarpSetsAWarpOfALevel() throws Exception
	{
		this.startWithDungeon();
		// bob is refused. alice's setwarp replaces l1's existing lobby warp rather than adding
		// one, so l1 still has four warps: lobby, entrance, levelEntrance and spectator.
		String out = this.run("bob: md setwarp lobby", "alice: md editdungeon d1", "alice: md setwarp lobby l1 5 64 5");
		assertTrue(out.startsWith("[to bob] [MobDungeon] You don't have the permission for this command."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] Warp set at: 5.0 , 64.0 , 5.0\n"), out);
		assertArrayEquals(new Double[]{5.0, 64.0, 5.0}, this.level("l1").getWarpByName("lobby").location);
		assertEquals(4, this.level("l1").warps.length);
	}
	
	@Test
	public void deletewarpRemovesAWarpOfALevel() throws Exception
	{
		this.startWithDungeon();
		// The first delete removes spectator and the second reports it missing.
		String out = this.run("alice: md editdungeon d1", "alice: md deletewarp spectator l1", "alice: md deletewarp spectator l1");
		assertTrue(out.contains("[to alice] [MobDungeon] Warp deleted"), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] Warp doesn't exist.\n"), out);
		assertNull(this.level("l1").getWarpByName("spectator"));
	}
	
	@Test
	public void editrequirementReplacesTheRequirementOfALevel() throws Exception
	{
		this.startWithDungeon();
		// A non-numeric amount and an unknown level are each rejected before the valid call gives
		// l2, which had no requirement, the type time_spent with amount 30.
		String out = this.run("alice: md editdungeon d1", "alice: md editrequirement l2 time_spent x", "alice: md editrequirement nolevel time_spent 30",
			"alice: md editrequirement l2 time_spent 30");
		assertTrue(out.contains("[to alice] [MobDungeon] Invalid arguments."), out);
		assertTrue(out.contains("[to alice] [MobDungeon] The level does not exist."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] Requirement set.\n"), out);
		assertEquals("time_spent", this.level("l2").requirement.type);
		assertEquals(30, this.level("l2").requirement.amount);
	}
	
	@Test
	public void getcurrentNamesTheDungeonAndLevelOfTheSender() throws Exception
	{
		this.startWithDungeon();
		// alice's current level is l1, the first of d1, while bob belongs to no dungeon.
		String out = this.run("alice: md editdungeon d1", "alice: md getcurrent", "bob: md getcurrent");
		assertTrue(out.contains("[to alice] [MobDungeon] Current dungeon: d1 , current level: l1"), out);
		assertTrue(out.endsWith("[to bob] [MobDungeon] Please specify a dungeon first.\n"), out);
	}
	
	@Test
	public void setcurrentSelectsALevelOfTheSendersDungeon() throws Exception
	{
		this.startWithDungeon();
		// An unknown level name gets the generic "Something went wrong."; l2 then becomes d1's
		// current level.
		String out = this.run("alice: md editdungeon d1", "alice: md setcurrent level nolevel", "alice: md setcurrent level l2");
		assertTrue(out.endsWith("[to alice] [MobDungeon] Something went wrong.\n"), out);
		assertEquals("l2", this.d1().getCurrentLevel().getName());
	}
	
	@Test
	public void joinSavesAndClearsTheInventoryAndSendsTheFighterToTheLobby() throws Exception
	{
		this.startWithDungeon();
		// bob is refused until granted mobdungeon.join. The console-made dungeon "empty" has no
		// levels and cannot be joined. Giving bob stone before his join lets the test see the
		// inventory cleared on joining d1.
		String out = this.run("bob: md join d1", "perm bob mobdungeon.join", "console: md create empty", "bob: md join empty", "give bob stone 5", "bob: md join nosuch",
			"bob: md join d1");
		assertTrue(out.startsWith("[to bob] [MobDungeon] You don't have the permission for this command."), out);
		assertTrue(out.contains("[to bob] [MobDungeon] The dungeon does not contain any level."), out);
		assertTrue(out.contains("[to bob] [MobDungeon] The dungeon does not exist."), out);
		assertTrue(out.endsWith("[to bob] [MobDungeon] Welcome fighter!\n"), out);
		assertEquals(PlayerState.FIGHTER, this.d1().getPlayerByName("bob").getState());
		out = this.run("look bob");
		// The join moved bob from 5 65 5 to l1's lobby warp at 0 64 0.
		assertTrue(out.contains("bob (id 2) at world 0.0 64.0 0.0,"), out);
		assertTrue(out.contains("inventory: empty"), out);
	}
	
	@Test
	public void spectateSendsTheSpectatorToTheSpectatorWarp() throws Exception
	{
		this.startWithDungeon();
		// Spectating fails while d1 has no running instance. Once bob's join starts it, the short
		// form "spec" works and moves alice to l1's spectator warp at 2 70 2.
		String out = this.run("alice: md spectate d1", "perm bob mobdungeon.join", "bob: md join d1", "alice: md spec d1", "look alice");
		assertTrue(out.startsWith("[to alice] [MobDungeon] You can't spectate until it started."), out);
		assertTrue(out.contains("alice (id 1) at world 2.0 70.0 2.0,"), out);
		assertEquals(PlayerState.SPECTATOR, this.d1().getPlayerByName("alice").getState());
	}
	
	@Test
	public void leaveGivesBackPositionAndInventoryNextTick() throws Exception
	{
		this.startWithDungeon();
		// bob is the only fighter, so his leave ends the dungeon at once and removes d1.
		String out = this.run("perm bob mobdungeon.join", "perm bob mobdungeon.leave", "give bob stone 5", "bob: md join d1", "bob: md leave");
		assertTrue(out.endsWith("[to bob] [MobDungeon] Dungeon ended.\n"), out);
		assertNull(this.d1());
		// Position and inventory come back only after one tick: bob returns to 5 65 5 with his
		// five stone. A second leave finds him in no dungeon.
		out = this.run("tick 1", "look bob", "bob: md leave");
		assertTrue(out.contains("bob (id 2) at world 5.0 65.0 5.0,"), out);
		assertTrue(out.contains("inventory: 0:STONE x5"), out);
		assertTrue(out.endsWith("[to bob] [MobDungeon] You arena't inside a dungeon.\n"), out);
	}
	
	@Test
	public void readyStartsTheFightAtTheEntranceOnceEveryFighterIsReady() throws Exception
	{
		this.startWithDungeon();
		// alice's ready before joining is refused. With bob joined and carol spectating, alice's
		// ready alone does not start the fight, since bob is not ready yet.
		String out = this.run("alice: md ready", "perm bob mobdungeon.join", "alice: md join d1", "bob: md join d1", "login carol 0 65 0", "op carol",
			"carol: md spectate d1", "alice: md ready");
		assertTrue(out.startsWith("[to alice] [MobDungeon] Please specify a dungeon first."), out);
		assertTrue(out.endsWith("[to alice] [MobDungeon] You're now marked as ready!\n") && !out.contains("The fight begins now!"), out);
		assertFalse(this.d1().isActive());
		// bob's ready starts the fight, announced to alice first and then bob, and both are placed
		// at l1's entrance, 1 64 1.
		out = this.run("bob: md ready");
		assertTrue(out.startsWith("[to alice] [MobDungeon] The fight begins now!\n[to bob] [MobDungeon] The fight begins now!\n"), out);
		assertTrue(this.d1().isActive());
		out = this.run("look alice", "look bob");
		assertTrue(out.contains("alice (id 1) at world 1.0 64.0 1.0,") && out.contains("bob (id 2) at world 1.0 64.0 1.0,"), out);
	}
	
	@Test
	public void saveWritesTheSettingsFiles() throws Exception
	{
		this.startWithDungeon();
		// bob lacks permission and "nonsense" is not a settings kind. "save dungeons" writes
		// dungeons.conf including d2, which existed only in memory.
		String out = this.run("bob: md save", "console: md create d2", "console: md save nonsense", "console: md save dungeons");
		assertTrue(out.startsWith("[to bob] [MobDungeon] You don't have the permission for this command."), out);
		assertTrue(out.contains("[to CONSOLE] [MobDungeon] Invalid arguments."), out);
		assertTrue(out.endsWith("[to CONSOLE] [MobDungeon] Finished saving data.\n"), out);
		assertTrue(Files.readString(this.dataFolder().resolve("dungeons.conf")).contains("\"name\": \"d2\""));
	}
	
	@Test
	public void reloadReadsTheSettingsFilesAgain() throws Exception
	{
		this.startWithDungeon();
		// The file on disk now holds only d3, so reloading dungeons replaces the in-memory map,
		// dropping d1. The "load nonsense" line is rejected first.
		Files.writeString(this.dataFolder().resolve("dungeons.conf"), json("{'dungeons': [{'name': 'd3', 'enabled': true}]}"));
		String out = this.run("console: md load nonsense", "console: md reload dungeons");
		assertTrue(out.startsWith("[to CONSOLE] [MobDungeon] Invalid arguments."), out);
		assertTrue(out.endsWith("[to CONSOLE] [MobDungeon] Finished loading data.\n"), out);
		assertEquals("[d3]", this.manager().getSettings().getDungeons().keySet().toString());
	}
}
