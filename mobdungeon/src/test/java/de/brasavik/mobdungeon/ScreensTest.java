/*
 * Builds the Spout popups straight against a started server and reads their text back through
 * texts, which takes the title label and then either a second label or every list item. The
 * dungeon list test puts dungeons into different states with console commands so each colour rule
 * shows up. The class test checks that the class screen lists the configured classes in the order
 * it was handed.
 */
package de.brasavik.mobdungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brasavik.mobdungeon.spout.ClassSelectScreen;
import de.brasavik.mobdungeon.spout.DungeonListScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.getspout.spoutapi.gui.GenericLabel;
import org.getspout.spoutapi.gui.GenericListWidget;
import org.getspout.spoutapi.gui.GenericPopup;
import org.getspout.spoutapi.gui.ListWidgetItem;
import org.getspout.spoutapi.gui.Widget;
import org.junit.jupiter.api.Test;

public class ScreensTest extends ServerTest
{
	/**
	 * Takes two LEVEL objects; each LEVEL needs only its name filled in.
	 */
	private static final String LEVELS = "{\"levels\": [%s, %s]}";
	private static final String LEVEL = "{\"name\": \"%s\", \"world\": \"world\", \"waves\": [], \"spawns\": [[5,64,5]], \"edges\": [[0,60,0],[10,70,10]],"
			+ " \"warps\": [{\"name\": \"lobby\", \"location\": [1,64,1]}, {\"name\": \"entrance\", \"location\": [2,64,2]}]}";
	
	/**
	 * The title text, then each list entry text (or the label text when there is no list).
	 */
	private static List<String> texts(GenericPopup screen)
	{
		List<Widget> widgets = screen.getAttachedWidgets();
		List<String> texts = new ArrayList<String>();
		// The title must be the first attached widget and the content the second; any other layout
		// fails the casts here.
		texts.add(((GenericLabel) widgets.get(0)).getText());
		if(widgets.get(1) instanceof GenericLabel)
			texts.add(((GenericLabel) widgets.get(1)).getText());
		else
			for(ListWidgetItem item : ((GenericListWidget) widgets.get(1)).getItems())
				texts.add(item.getText());
		return texts;
	}
	
	private List<String> dungeonList()
	{
		return texts(new DungeonListScreen(400, 240, this.manager().getSettings().getDungeons(), (MobDungeonMain) this.server.getPlugin()));
	}
	
	@Test
	public void dungeonListColoursEachDungeonByStateOrSaysThereAreNone() throws Exception
	{
		this.start("dungeons.conf", "{\"dungeons\": [{\"name\": \"castle\", \"enabled\": true, \"levels\": [\"hall\"]},"
				+ " {\"name\": \"keep\", \"enabled\": true, \"levels\": [\"yard\"]}, {\"name\": \"tower\", \"enabled\": true}]}",
				"levels.conf", String.format(LEVELS, String.format(LEVEL, "hall"), String.format(LEVEL, "yard")));
		// crypt is created by alice and so is in edit mode, keep has bob waiting as a fighter, and
		// castle and tower are never loaded.
		this.run("login alice", "login bob", "op alice", "op bob", "alice: md create crypt", "bob: md join keep");
		List<String> texts = this.dungeonList();
		assertEquals("List of dungeons:", texts.get(0));
		// finished and not loaded: plain; no levels: yellow; in edit mode: red; players waiting: plain
		assertEquals(List.of("castle", "keep", "\u00A7ccrypt", "\u00A7etower"), texts.subList(1, texts.size()).stream().sorted().toList());
		// bob is the only fighter in keep, so his ready starts the fight and keep's entry takes a
		// new colour.
		this.run("bob: md ready");
		assertTrue(this.dungeonList().contains("\u00A7akeep"));
		assertEquals(List.of("List of dungeons:", "\u00A7cThe are no dungeons avaible."),
				texts(new DungeonListScreen(400, 240, new HashMap<>(), (MobDungeonMain) this.server.getPlugin())));
	}
	
	@Test
	public void classSelectListsEveryClass() throws Exception
	{
		this.start("classes.conf", "{\"classes\": [{\"name\": \"knight\"}, {\"name\": \"archer\"}]}");
		// The key list is built once and the same list goes to the screen, so the expected order
		// is the map's own order, whatever it is.
		List<String> classes = new ArrayList<String>(this.manager().getSettings().getClasses().keySet());
		assertEquals(Set.of("knight", "archer"), Set.copyOf(classes));
		List<String> expected = new ArrayList<String>(List.of("Select your class:"));
		expected.addAll(classes);
		assertEquals(expected, texts(new ClassSelectScreen(400, 240, classes, (MobDungeonMain) this.server.getPlugin())));
	}
}
