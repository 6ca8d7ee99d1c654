/*
 * Checks that loading a language file first writes every message into languages/en.yml and that a
 * second load takes each text from the file. All message texts are saved first and set back in the
 * finally block, because the messages are shared static state that later tests read.
 */
package de.brasavik.mobdungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brasavik.mobdungeon.BaseClasses.LanguageUtilities;
import de.brasavik.mobdungeon.BaseClasses.PluginMessages;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

public class LanguageTest extends ServerTest
{
	@Test
	public void loadLanguageWritesEveryMessageThenSetsTheMessagesTheFileNames() throws Exception
	{
		// The saved texts are indexed by ordinal so each one lines up with its constant in the
		// restore loop.
		PluginMessages[] messages = PluginMessages.values();
		String[] saved = new String[messages.length];
		for(PluginMessages m : messages)
			saved[m.ordinal()] = m.get();
		try
		{
			this.start();
			// The first load writes the file from the current texts; only the second load, after
			// the edit, reads the changed file back.
			LanguageUtilities.LoadLanguage("en.yml");
			Path file = this.dataFolder().resolve("languages").resolve("en.yml");
			String yaml = Files.readString(file);
			Files.writeString(file, yaml.replace("DUNGEON_JOIN: Welcome fighter!", "DUNGEON_JOIN: Hello fighter!"));
			LanguageUtilities.LoadLanguage("en.yml");
			assertEquals("Hello fighter!", PluginMessages.DUNGEON_JOIN.get());
			// every other message is named in the file with its text (the prefix is not in the file)
			for(PluginMessages m : messages)
				if(m != PluginMessages.DUNGEON_JOIN)
					assertEquals(saved[m.ordinal()], "\u00A7e[MobDungeon] \u00A7f" + m.get(), m.name());
		}
		finally
		{
			for(PluginMessages m : messages)
				m.set(saved[m.ordinal()]);
		}
	}
}
