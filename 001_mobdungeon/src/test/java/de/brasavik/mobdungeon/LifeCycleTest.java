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
		for(String name : new String[]{"levels", "waves", "classes", "signs", "bosses", "abilities"})
			assertEquals("{\"" + name + "\": []}", Files.readString(this.dataFolder().resolve(name + ".conf")).trim());
		assertTrue(this.manager().getSettings().getDungeons().containsKey("old"));
		assertTrue(this.run("console: md list").contains("old"));
	}
	
	@Test
	public void createByAPlayerStartsTheDungeonInEditModeWithThePlayerAsEditor() throws Exception
	{
		this.start();
		String out = this.run("login alice", "op alice", "alice: md create d1");
		assertTrue(out.contains("[to alice] [MobDungeon] Dungeon 'd1' created."), out);
		Dungeon d = this.manager().getDungeonByName("d1");
		assertTrue(d.isInEditMode());
		assertEquals(PlayerState.EDITOR, d.getPlayerByName("alice").getState());
	}
	
	@Test
	public void disableEndsRunningDungeonsAndSavesTheSettings() throws Exception
	{
		this.start();
		this.run("login alice", "login bob", "op alice", "op bob", "alice: md create d1", "bob: md create d2", "stop");
		assertEquals(0, this.manager().getDungeonCount());
		assertTrue(Files.readString(this.dataFolder().resolve("dungeons.conf")).contains("\"name\": \"d2\""));
	}
}
