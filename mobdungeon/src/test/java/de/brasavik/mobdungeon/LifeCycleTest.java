/*
 * Drives the plug-in through enable, a player-created dungeon and a server stop, then inspects the
 * settings files and the dungeon manager. Each test gets a fresh server and data folder from
 * ServerTest.start, which writes any given settings files before the plug-in is enabled, so a
 * supplied dungeons.conf is read while the other files are created.
 */
package de.brasavik.mobdungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.PlayerState;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class LifeCycleTest extends ServerTest
{
	@Test
	public void enableCreatesMissingSettingsLoadsThemAndRegistersTheCommand() throws Exception
	{
		this.start("dungeons.conf", "{\"dungeons\": [{\"name\": \"old\", \"enabled\": true}]}");
		// Each settings file not supplied is created on enable as an empty list under its own key,
		// e.g. levels.conf holds {"levels": []}.
		for(String name : new String[]{"levels", "waves", "classes", "signs", "bosses", "abilities"})
			assertEquals("{\"" + name + "\": []}", Files.readString(this.dataFolder().resolve(name + ".conf")).trim());
		assertTrue(this.manager().getSettings().getDungeons().containsKey("old"));
		assertTrue(this.run("console: md list").contains("old"));
	}
	
	@Test
	public void createByAPlayerStartsTheDungeonInEditModeWithThePlayerAsEditor() throws Exception
	{
		this.start();
		// alice is made op before md create, and the reply shows up in the output tagged as
		// addressed to her.
		String out = this.run("login alice", "op alice", "alice: md create d1");
		assertTrue(out.contains("[to alice] [MobDungeon] Dungeon 'd1' created."), out);
		Dungeon d = this.manager().getDungeonByName("d1");
		assertTrue(d.isInEditMode());
		assertEquals(PlayerState.EDITOR, d.getPlayerByName("alice").getState());
	}
	
	@Test
	public void disableEndsRunningDungeonsAndSavesTheSettings() throws Exception
	{
		// a disabled dungeon is kept, and a file that did not parse is not overwritten
		String signs = "{\"signs\": [{\"x\": 1,, }";
		this.start("dungeons.conf", "{\"dungeons\": [{\"name\": \"off\", \"enabled\": false}]}", "signs.conf", signs);
		// The join of the disabled dungeon is refused, while d1 and d2 are both open when stop
		// runs, so the count of zero shows that disabling ended both.
		String out = this.run("login alice", "login bob", "op alice", "op bob", "alice: md join off", "alice: md create d1", "bob: md create d2", "stop");
		assertTrue(out.contains("[to alice] [MobDungeon] The dungeon is currently disabled."), out);
		assertEquals(0, this.manager().getDungeonCount());
		String dungeons = Files.readString(this.dataFolder().resolve("dungeons.conf"));
		assertTrue(dungeons.contains("\"name\": \"d2\"") && dungeons.contains("\"name\": \"off\""), dungeons);
		assertEquals(signs, Files.readString(this.dataFolder().resolve("signs.conf")));
	}
}
