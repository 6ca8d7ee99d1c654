/*
 * Keeps a YAML language file in step with the PluginMessages enum. On first run it creates the
 * languages folder and the file, and fills the file with every message's raw text. On later runs
 * it loads the file, copies each message named there into the enum, and adds any that are missing.
 * Errors are only logged, so the enum texts stay as they were.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.MobDungeonMain;

import java.io.File;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageUtilities {

	public static void LoadLanguage(String file){
		// The folder sits under the settings directory, so the dungeon manager and its settings
		// must already exist when this runs.
		File languageDir = new File(MobDungeonMain.getDungeonManager().getSettings().dir + File.separator + "languages");
		if(!languageDir.exists())
			languageDir.mkdir();
		
		File f = new File(languageDir, file);
		if(!f.exists()){
			try{
				if(f.createNewFile()){
					
					FileConfiguration conf = new YamlConfiguration();
					// The TreeMap hands the defaults over sorted by enum name.
					SortedMap<String, Object> messages = new TreeMap<String, Object>();
					
					for(PluginMessages message : PluginMessages.values()){
						messages.put(message.name(), message.getRaw());
					}
					
					conf.addDefaults(messages);
					// copyDefaults makes save write the defaults as real values, not just keep
					// them as fallbacks.
					conf.options().copyDefaults(true);
					conf.save(f);
					MobDungeonMain.log.info("Creating language file because it didn't exists.");
				} else{
					MobDungeonMain.log.info("There was an error creating the language file. Using defaults.");
				}
			} catch(Exception e){
				MobDungeonMain.log.info("There was an error creating the language file. Using defaults.");
				e.printStackTrace();
			}
		} else{
			try{
				FileConfiguration conf = YamlConfiguration.loadConfiguration(f);
				Set<String> messages = conf.getKeys(false);
				for(PluginMessages message : PluginMessages.values()){
					if(messages.contains(message.name()))
						message.set(conf.getString(message.name()));
					else
						conf.set(message.name(), message.getRaw());
				}
				// Messages the file did not name yet are written into it.
				conf.save(f);
			} catch(Exception e){
				MobDungeonMain.log.info("There was an error reading the language file. Using defaults.");
			}
		}
	}
}
