/*
 * Keeps four name-keyed maps of dungeon, level, wave and class settings, read from JSON files in
 * the plugin directory with Gson. The constructor only makes empty maps and makes sure the four
 * files exist; LoadAll creates the directory and refills every map, and each Load method clears
 * its map before reading. SaveSettings writes classes, levels and dungeons back as pretty-printed
 * JSON, while waves are only read. The getters hand out the live maps, so edits made through them
 * are what the save methods write.
 */
package de.brasavik.mobdungeon.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brasavik.mobdungeon.MobDungeonMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;

public class Settings
{
	/**
	 * Each map is keyed by the entry's name field, so when a file holds two entries with the same
	 * name the later one replaces the earlier on load.
	 */
	private HashMap<String, SettingsDungeon> dungeons;
	private HashMap<String, SettingsLevel> levels;
	private HashMap<String, SettingsWave> waves;
	private HashMap<String, SettingsClass> classes;
	
	/**
	 * File names are appended to dir with no separator added, so dir must end with one for the
	 * files to land inside the directory.
	 */
	public String dir;
	
	public Settings(MobDungeonMain main, String pluginDir)
	{
		dir = pluginDir;
		dungeons = new HashMap<String, SettingsDungeon>();
		levels = new HashMap<String, SettingsLevel>();
		waves = new HashMap<String, SettingsWave>();
		classes = new HashMap<String, SettingsClass>();
		
		// If the directory does not exist yet, createNewFile throws and only the error line is
		// logged; LoadAll creates the directory later.
		loadFiles();
	}

	private void loadFiles()
	{
		this.checkIfExistsOrCreate("dungeons.conf");
		this.checkIfExistsOrCreate("levels.conf");
		this.checkIfExistsOrCreate("waves.conf");
		this.checkIfExistsOrCreate("classes.conf");
	}
	
	/**
	 * Replaces the map's contents. Disabled dungeons are kept too, so a later saveDungeons writes
	 * them back.
	 */
	public void LoadDungeons()
	{
		if(dungeons.size() > 0)
		{
			dungeons.clear();
		}
		
		// A missing file makes FileReader throw, which the catch below turns into a log line,
		// leaving the map empty.
		try(BufferedReader br = new BufferedReader(new FileReader(dir + "dungeons.conf")))
		{
			Gson g = new Gson();
			// An empty file makes Gson return null, so reading .dungeons throws a
			// NullPointerException that the catch handles; a file without a dungeons array ends
			// the same way.
			SettingsDungeons dungeonSettings = g.fromJson(br, SettingsDungeons.class);

			if(dungeonSettings.dungeons.length != 0)
			{
				for(int i = 0; i < dungeonSettings.dungeons.length; i++)
				{
					SettingsDungeon currentDungeon = dungeonSettings.dungeons[i];
					// A null element in the array throws here, and entries already put before it
					// stay in the map.
					dungeons.put(currentDungeon.name, currentDungeon);
				}
			}
		}
		catch (Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] No dungeon settings found.");
		}
		
		Bukkit.getLogger().info("[MobDungeon] Loaded " + dungeons.size() + " Dungeons.");
	}
	
	public void LoadLevels()
	{
		if(levels.size() > 0)
		{
			levels.clear();
		}
		
		try(BufferedReader br = new BufferedReader(new FileReader(dir + "levels.conf")))
		{
			Gson g = new Gson();
			SettingsLevels levelSettings = g.fromJson(br, SettingsLevels.class);

			if(levelSettings.levels.length != 0)
			{
				for(int i = 0; i < levelSettings.levels.length; i++)
				{
					SettingsLevel currentLevel = levelSettings.levels[i];
					levels.put(currentLevel.name, currentLevel);
				}
			}
		}
		catch (Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] No level settings found.");
		}
		
		Bukkit.getLogger().info("[MobDungeon] Loaded " + levels.size() + " Levels.");
	}
	
	public void LoadWaves()
	{
		if(waves.size() > 0)
		{
			waves.clear();
		}
		
		try(BufferedReader br = new BufferedReader(new FileReader(dir + "waves.conf")))
		{
			Gson g = new Gson();
			SettingsWaves wavesSettings = g.fromJson(br, SettingsWaves.class);

			if(wavesSettings.waves.length != 0)
			{
				for(int i = 0; i < wavesSettings.waves.length; i++)
				{
					waves.put(wavesSettings.waves[i].name, wavesSettings.waves[i]);
				}
			}
		}
		catch (Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] No waves settings found.");
		}
		
		Bukkit.getLogger().info("[MobDungeon] Loaded " + waves.size() + " Waves.");
	}
	
	public void LoadClasses()
	{
		// Checks again for the file because it may have been deleted since the constructor ran.
		checkIfExistsOrCreate("classes.conf");
		
		if(classes.size() > 0)
		{
			classes.clear();
		}
		
		try(BufferedReader br = new BufferedReader(new FileReader(dir + "classes.conf")))
		{
			Gson g = new Gson();
			SettingsClasses classSettings = g.fromJson(br, SettingsClasses.class);

			if(classSettings.classes.length != 0)
			{
				for(int i = 0; i < classSettings.classes.length; i++)
				{
					classes.put(classSettings.classes[i].name, classSettings.classes[i]);
				}
			}
		}
		catch (Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] No class settings found.");
		}
		
		Bukkit.getLogger().info("[MobDungeon] Loaded " + classes.size() + " Classes.");
	}
	
	public void LoadAll()
	{
		File directory = new File(dir);
		if(!directory.exists())
		{
			// mkdir makes only the last directory level and its result is ignored; a failure shows
			// up later as load errors.
			directory.mkdir();
		}
		
		this.LoadClasses();
		this.LoadWaves();
		this.LoadLevels();
		this.LoadDungeons();
	}

	public void SaveSettings()
	{
		this.saveClasses();
		this.saveLevels();
		this.saveDungeons();
	}
	
	public void saveClasses()
	{
		SettingsClasses settingsClasses = new SettingsClasses();
		// The array is sized to the map and filled in HashMap iteration order, so the order in the
		// written file can differ from the order it was read in.
		settingsClasses.classes = new SettingsClass[this.classes.size()];
		int i = 0;
		for(SettingsClass playerClass : this.classes.values())
		{
			settingsClasses.classes[i] = playerClass;
			i++;
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(settingsClasses, SettingsClasses.class);
		
		// FileWriter truncates and replaces the whole file; checkIfExistsOrCreate returns the File
		// even when it could not create it, and FileWriter then tries to create it itself.
		try(FileWriter writer = new FileWriter(this.checkIfExistsOrCreate("classes.conf")))
		{
			writer.write(json);
		}
		catch (Exception e)
		{
			// Returning here skips the success line, so "Saved Classes." appears only after a
			// complete write.
			Bukkit.getLogger().info("[MobDungeon] Failed saving classes. Please check if the file exists.");
			return;
		}
		
		Bukkit.getLogger().info("[MobDungeon] Saved Classes.");
	}
	
	public void saveLevels()
	{
		SettingsLevels settingsLevels = new SettingsLevels();
		settingsLevels.levels = new SettingsLevel[this.levels.size()];
		int i = 0;
		for(SettingsLevel level : this.levels.values())
		{
			settingsLevels.levels[i] = level;
			i++;
		}
		
		// serializeNulls writes null fields such as an unset requirement as explicit nulls,
		// whereas the class and dungeon writers leave null fields out.
		Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
		String json = gson.toJson(settingsLevels, SettingsLevels.class);
		
		try(FileWriter writer = new FileWriter(this.checkIfExistsOrCreate("levels.conf")))
		{
			writer.write(json);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		
		Bukkit.getLogger().info("[MobDungeon] Saved Levels.");
	}
	
	public void saveDungeons()
	{
		SettingsDungeons settingsDungeons = new SettingsDungeons();
		settingsDungeons.dungeons = new SettingsDungeon[this.dungeons.size()];
		int i = 0;
		for(SettingsDungeon dungeon : this.dungeons.values())
		{
			settingsDungeons.dungeons[i] = dungeon;
			i++;
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(settingsDungeons, SettingsDungeons.class);
		
		try(FileWriter writer = new FileWriter(this.checkIfExistsOrCreate("dungeons.conf")))
		{
			writer.write(json);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		
		Bukkit.getLogger().info("[MobDungeon] Saved Dungeons.");
	}
	
	public HashMap<String, SettingsDungeon> getDungeons()
	{
		return dungeons;
	}

	public HashMap<String, SettingsLevel> getLevels()
	{
		return levels;
	}

	public HashMap<String, SettingsWave> getWaves()
	{
		return waves;
	}

	public HashMap<String, SettingsClass> getClasses()
	{
		return classes;
	}
	
	private File checkIfExistsOrCreate(String file)
	{
		File settingsFile = new File(dir + file);
		
		if(!settingsFile.exists())
		{
			boolean result;
			try
			{
				result = settingsFile.createNewFile();
				if(result)
				{
					// The substring drops the last five characters, the ".conf" suffix, so
					// "levels.conf" is logged as "levels".
					Bukkit.getLogger().info("[MobDungeon] Created new " + file.substring(0,file.length()-5) + " settings file because it didn't exists.");
				}
				else
				{
					Bukkit.getLogger().info("[MobDungeon] Failed creating new " + file.substring(0,file.length()-5) + " settings file because it didn't exists. Please create it manually.");
				}
				
			}
			catch (Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Error while trying to create new " + file.substring(0,file.length()-5) + " settings file because it didn't exists. Please create it manually.");
			}
			
		}
		// Returns the File whether or not it exists, so callers must deal with a file that could
		// not be created.
		return settingsFile;
	}
}
