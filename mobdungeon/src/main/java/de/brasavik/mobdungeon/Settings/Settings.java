/*
 * Keeps the plugin's configuration in memory: six maps keyed by entry name plus a sign list, read
 * from and written to Gson JSON files in the plugin directory. LoadAll creates the directory,
 * makes sure each file exists by copying a bundled default when missing, then runs every loader,
 * and each loader empties its collection before refilling it from a wrapper object's array.
 * Getters return the live collections, so changes made through them are what the save methods
 * write. A syntax error when loading dungeons, levels, classes or signs records the file in
 * unparsed, and mayOverwrite blocks its save until a later clean load.
 */
package de.brasavik.mobdungeon.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import de.brasavik.mobdungeon.MobDungeonMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Settings
{
	/**
	 * Each map is keyed by the entry's name field, as filled by the loaders.
	 */
	private Map<String, SettingsDungeon> dungeons;
	private Map<String, SettingsLevel> levels;
	private Map<String, SettingsWave> waves;
	private Map<String, SettingsClass> classes;
	private Map<String, SettingsBoss> bosses;
	private Map<String, SettingsAbility> abilities;
	/**
	 * A list rather than a map: signs are found by block position and world, and their index order
	 * is kept across save and load.
	 */
	private List<SettingsSign> signs;
	/**
	 * Always ends with the separator, so file names are simply appended.
	 */
	public String dir;
	// Files whose last load failed on a syntax error; saving would replace their entries.
	private List<String> unparsed = new ArrayList<String>();
	
	public Settings(MobDungeonMain main, String pluginDir)
	{
		this.dir = pluginDir + File.separator;
		this.dungeons = new HashMap<String, SettingsDungeon>();
		this.levels = new HashMap<String, SettingsLevel>();
		this.waves = new HashMap<String, SettingsWave>();
		this.classes = new HashMap<String, SettingsClass>();
		this.signs = new ArrayList<SettingsSign>();
		this.bosses = new HashMap<String, SettingsBoss>();
		this.abilities = new HashMap<String, SettingsAbility>();
	}
	
	/**
	 * Runs before the loaders so each FileReader normally finds a file; if creating one fails, the
	 * loader's generic catch logs the read error.
	 */
	private void loadFiles()
	{
		this.checkIfExistsOrCreate("dungeons.conf");
		this.checkIfExistsOrCreate("levels.conf");
		this.checkIfExistsOrCreate("waves.conf");
		this.checkIfExistsOrCreate("classes.conf");
		this.checkIfExistsOrCreate("signs.conf");
		this.checkIfExistsOrCreate("bosses.conf");
		this.checkIfExistsOrCreate("abilities.conf");
	}
	
	public void LoadDungeons()
	{
		// Clearing the mark first lets a clean parse lift the save block; the catch below sets it
		// again on a syntax error.
		this.unparsed.remove("dungeons.conf");
		// The map is emptied before parsing, so after any failure it stays empty and the log line
		// reports 0.
		if(this.dungeons.size() > 0)
			this.dungeons.clear();

		try(BufferedReader br = new BufferedReader(new FileReader(this.dir + "dungeons.conf")))
		{
			Gson g = new GsonBuilder().setPrettyPrinting().create();
			SettingsDungeons dungeonSettings = g.fromJson(br, SettingsDungeons.class);
			// An empty file (fromJson returns null) or a missing dungeons array throws a
			// NullPointerException here, which lands in the generic catch, so the file is not
			// marked unparsed.
			if(dungeonSettings.dungeons.length != 0)
			{
				SettingsDungeon currentDungeon;
				// Entries sharing a name overwrite each other, so only the last one survives and
				// saveDungeons writes just that one.
				for(int i = 0; i < dungeonSettings.dungeons.length; i++)
				{
					currentDungeon = dungeonSettings.dungeons[i];
					// Disabled dungeons are kept too, so saveDungeons writes them back; joining
					// one is refused with its own message.
					this.dungeons.put(currentDungeon.name, currentDungeon);
				}
			}
		}
		catch(JsonSyntaxException jse)
		{
			this.unparsed.add("dungeons.conf");
			Bukkit.getLogger().info("[MobDungeon] Failed parsing dungeon settings because there was a syntax error. " + jse.getMessage());
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed reading dungeon settings:" + e.getMessage());
		}
		Bukkit.getLogger().info("[MobDungeon] Loaded " + this.dungeons.size() + " Dungeons.");
	}
	
	public void LoadLevels()
	{
		// Same pattern as LoadDungeons: unmark first, clear, then refill by name, re-marking only
		// on a syntax error.
		this.unparsed.remove("levels.conf");
		if(this.levels.size() > 0)
			this.levels.clear();

		try(BufferedReader br = new BufferedReader(new FileReader(this.dir + "levels.conf")))
		{
			Gson g = new Gson();
			SettingsLevels levelSettings = g.fromJson(br, SettingsLevels.class);
			if(levelSettings.levels.length != 0)
			{
				SettingsLevel currentLevel;
				for(int i = 0; i < levelSettings.levels.length; i++)
				{
					currentLevel = levelSettings.levels[i];
					this.levels.put(currentLevel.name, currentLevel);
				}
			}
		}
		catch(JsonSyntaxException jse)
		{
			this.unparsed.add("levels.conf");
			Bukkit.getLogger().info("[MobDungeon] Failed parsing level settings because there was a syntax error. " + jse.getMessage());
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed reading level settings:" + e.getMessage());
		}
		Bukkit.getLogger().info("[MobDungeon] Loaded " + this.levels.size() + " Levels.");
	}
	
	public void LoadWaves()
	{
		// Unlike the loaders above, a syntax error here is only logged: waves.conf is never added
		// to unparsed and no method in this class writes it.
		if(this.waves.size() > 0)
			this.waves.clear();

		try(BufferedReader br = new BufferedReader(new FileReader(this.dir + "waves.conf")))
		{
			Gson g = new Gson();
			SettingsWaves wavesSettings = g.fromJson(br, SettingsWaves.class);
			if(wavesSettings.waves.length != 0)
			{
				for(int i = 0; i < wavesSettings.waves.length; i++)
				{
					this.waves.put(wavesSettings.waves[i].name, wavesSettings.waves[i]);
				}
			}
		}
		catch(JsonSyntaxException jse)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed parsing wave settings because there was a syntax error. " + jse.getMessage());
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed reading wave settings:" + e.getMessage());
		}
		Bukkit.getLogger().info("[MobDungeon] Loaded " + this.waves.size() + " Waves.");
	}
	
	public void LoadClasses()
	{
		this.unparsed.remove("classes.conf");
		// Called again here so LoadClasses works on its own, not only after loadFiles from
		// LoadAll.
		this.checkIfExistsOrCreate("classes.conf");
		if(this.classes.size() > 0)
			this.classes.clear();

		try(BufferedReader br = new BufferedReader(new FileReader(this.dir + "classes.conf")))
		{
			Gson g = new Gson();
			SettingsClasses classSettings = g.fromJson(br, SettingsClasses.class);
			if(classSettings.classes.length != 0)
			{
				for(int i = 0; i < classSettings.classes.length; i++)
				{
					this.classes.put(classSettings.classes[i].name, classSettings.classes[i]);
				}
			}
		}
		catch(JsonSyntaxException jse)
		{
			this.unparsed.add("classes.conf");
			Bukkit.getLogger().info("[MobDungeon] Failed parsing class settings because there was a syntax error. " + jse.getMessage());
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed reading class settings:" + e.getMessage());
		}
		Bukkit.getLogger().info("[MobDungeon] Loaded " + this.classes.size() + " Classes.");
	}
	
	public void LoadSigns()
	{
		this.unparsed.remove("signs.conf");
		if(this.signs.size() > 0)
			this.signs.clear();

		try(BufferedReader br = new BufferedReader(new FileReader(this.dir + "signs.conf")))
		{
			Gson g = new Gson();
			SettingsSigns signsSettings = g.fromJson(br, SettingsSigns.class);
			if(signsSettings.signs.length != 0)
			{
				// Every sign is appended in file order, duplicates included; getSignIndex returns
				// positions in this order.
				for(SettingsSign sign : signsSettings.signs)
				{
					this.signs.add(sign);
				}
			}
		}
		catch(JsonSyntaxException jse)
		{
			this.unparsed.add("signs.conf");
			Bukkit.getLogger().info("[MobDungeon] Failed parsing sing settings because there was a syntax error. " + jse.getMessage());
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed reading sign settings:" + e.getMessage());
		}
		Bukkit.getLogger().info("[MobDungeon] Loaded " + this.signs.size() + " Signs.");
	}
	
	public void LoadBosses()
	{
		// Bosses and abilities follow the waves pattern: read only, with no unparsed tracking.
		if(this.bosses.size() > 0)
			this.bosses.clear();

		try(BufferedReader br = new BufferedReader(new FileReader(this.dir + "bosses.conf")))
		{
			Gson g = new Gson();
			SettingsBosses bossesSettings = g.fromJson(br, SettingsBosses.class);
			if(bossesSettings.bosses.length != 0)
			{
				for(SettingsBoss boss : bossesSettings.bosses)
				{
					this.bosses.put(boss.name, boss);
				}
			}
		}
		catch(JsonSyntaxException jse)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed parsing boss settings because there was a syntax error. " + jse.getMessage());
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed reading boss settings:" + e.getMessage());
		}
		Bukkit.getLogger().info("[MobDungeon] Loaded " + this.bosses.size() + " Bosses.");
	}
	
	public void LoadAbilities()
	{
		if(this.abilities.size() > 0)
			this.abilities.clear();

		try(BufferedReader br = new BufferedReader(new FileReader(this.dir + "abilities.conf")))
		{
			Gson g = new Gson();
			SettingsAbilities abilitiesSettings = g.fromJson(br, SettingsAbilities.class);
			if(abilitiesSettings.abilities.length != 0)
			{
				for(SettingsAbility ability : abilitiesSettings.abilities)
				{
					this.abilities.put(ability.name, ability);
				}
			}
		}
		catch(JsonSyntaxException jse)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed parsing ability settings because there was a syntax error. " + jse.getMessage());
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed reading ability settings:" + e.getMessage());
		}
		Bukkit.getLogger().info("[MobDungeon] Loaded " + this.abilities.size() + " Abilities.");
	}
	
	public void LoadAll()
	{
		File directory = new File(this.dir);
		
		// mkdir creates only the last directory level; if a parent is missing it returns false,
		// and each file creation below then fails and is logged.
		if(!directory.exists())
			directory.mkdir();
		
		// Must come before the loaders, which, apart from LoadClasses, open their files without
		// creating them.
		this.loadFiles();
		this.LoadClasses();
		this.LoadWaves();
		this.LoadLevels();
		this.LoadDungeons();
		this.LoadSigns();
		this.LoadAbilities();
		this.LoadBosses();
	}
	
	/**
	 * Writes only classes, levels, dungeons and signs; the waves, bosses and abilities files are
	 * never written here.
	 */
	public void SaveSettings()
	{
		this.saveClasses();
		this.saveLevels();
		this.saveDungeons();
		this.saveSigns();
	}

	public void saveClasses()
	{
		// Returns without writing when classes.conf failed to parse, so the file on disk stays as
		// the user left it for fixing.
		if(!this.mayOverwrite("classes.conf"))
			return;
		SettingsClasses settingsClasses = new SettingsClasses();
		// The array is sized to the map and filled in HashMap iteration order, so entries may come
		// out in a different order than they were read.
		settingsClasses.classes = new SettingsClass[this.classes.size()];
		int i = 0;
		for(SettingsClass playerClass : this.classes.values())
		{
			settingsClasses.classes[i] = playerClass;
			i++;
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(settingsClasses, SettingsClasses.class);
		
		// If the file has vanished, checkIfExistsOrCreate first copies the bundled default, which
		// FileWriter then truncates and replaces with the current data.
		try(FileWriter writer = new FileWriter(this.checkIfExistsOrCreate("classes.conf")))
		{
			writer.write(json);
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed saving classes. Please check if the file exists.");
			return;
		}
		
		Bukkit.getLogger().info("[MobDungeon] Saved Classes.");
	}
	
	public void saveLevels()
	{
		// Same guard-then-serialise sequence as saveClasses, for levels.conf.
		if(!this.mayOverwrite("levels.conf"))
			return;
		SettingsLevels settingsLevels = new SettingsLevels();
		settingsLevels.levels = new SettingsLevel[this.levels.size()];
		int i = 0;
		for(SettingsLevel level : this.levels.values())
		{
			settingsLevels.levels[i] = level;
			i++;
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(settingsLevels, SettingsLevels.class);
		
		try(FileWriter writer = new FileWriter(this.checkIfExistsOrCreate("levels.conf")))
		{
			writer.write(json);
		}
		catch(IOException e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed saving levels. Please check if the file exists.");
			return;
		}
		Bukkit.getLogger().info("[MobDungeon] Saved Levels.");
	}
	
	public void saveDungeons()
	{
		if(!this.mayOverwrite("dungeons.conf"))
			return;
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
		catch(IOException e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed saving dungeon. Please check if the file exists.");
			return;
		}
		
		Bukkit.getLogger().info("[MobDungeon] Saved Dungeons.");
	}
	
	public void saveSigns()
	{
		if(!this.mayOverwrite("signs.conf"))
			return;
		SettingsSigns settingsSigns = new SettingsSigns();
		settingsSigns.signs = new SettingsSign[this.signs.size()];
		// Copied by index, so the file keeps list order and positions from getSignIndex stay the
		// same after a reload.
		for(int i = 0; i < this.signs.size(); i++)
		{
			settingsSigns.signs[i] = this.signs.get(i);
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(settingsSigns, SettingsSigns.class);
		
		try(FileWriter writer = new FileWriter(this.checkIfExistsOrCreate("signs.conf")))
		{
			writer.write(json);
		}
		catch(IOException e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed saving signs. Please check if the file exists.");
			return;
		}
		
		Bukkit.getLogger().info("[MobDungeon] Saved Signs.");
	}
	
	/**
	 * Returns the live map, not a copy; entries added or removed through it are what saveDungeons
	 * writes.
	 */
	public Map<String, SettingsDungeon> getDungeons()
	{
		return this.dungeons;
	}
	
	public Map<String, SettingsLevel> getLevels()
	{
		return this.levels;
	}
	
	public Map<String, SettingsWave> getWaves()
	{
		return this.waves;
	}
	
	public Map<String, SettingsClass> getClasses()
	{
		return this.classes;
	}
	
	public List<SettingsSign> getSigns()
	{
		return this.signs;
	}
	
	public Map<String, SettingsBoss> getBosses()
	{
		return this.bosses;
	}
	
	public Map<String, SettingsAbility> getAbilities()
	{
		return this.abilities;
	}
	
	/**
	 * False, with a log line, while the file failed to parse on its last load.
	 */
	private boolean mayOverwrite(String file)
	{
		// Lookup is by exact file name, the same strings the loaders add.
		if(!this.unparsed.contains(file))
			return true;
		Bukkit.getLogger().info("[MobDungeon] Not saving " + file + " because it could not be parsed when loaded. Please check it and reload.");
		return false;
	}
	
	private File checkIfExistsOrCreate(String file)
	{
		// Returns the File in every case, whether it already existed, was just created, or could
		// not be created.
		File f = new File(this.dir + file);
	    if(!f.exists())
	    {
	    	try
	    	{
	    		if(f.createNewFile())
	    		{
	    			// substring drops the five characters of ".conf", so "signs.conf" appears as
	    			// "signs" in the log.
	    			Bukkit.getLogger().info("[MobDungeon] Created new " + file.substring(0, file.length() - 5) + " settings file because it didn't exists.");
	    			// If no bundled resource has this name, getResourceAsStream returns null. The
	    			// read below then throws, and the catch removes the unfinished file.
	    			try(FileOutputStream fileOut = new FileOutputStream(f); InputStream in = MobDungeonMain.class.getResourceAsStream("/resources/" + file))
	    			{
	    				byte[] buffer = new byte[4096];
	    				int bytesRead = 0;
	    				
	    				// read gives -1 at the end of the stream, so the > 0 test ends the copy;
	    				// 4096 is only the chunk size.
	    				while ((bytesRead = in.read(buffer)) > 0)
	    				{
	    					fileOut.write(buffer, 0, bytesRead);
	    				}
	    			}
	    		}
    			else
    			{
    				Bukkit.getLogger().info("[MobDungeon] Failed creating new " + file.substring(0, file.length() - 5) +  " settings file because it didn't exists. Please create it manually.");
    			}
	    	}
	    	catch(Exception e)
	    	{
	    		// With the file gone, the next call sees it missing and tries the copy again.
	    		f.delete();
	    		Bukkit.getLogger().info("[MobDungeon] Error while trying to create new " + file.substring(0, file.length() - 5) +  " settings file because it didn't exists. Please create it manually.");
	    		System.out.println(f.getAbsolutePath());
	    		e.printStackTrace();
	    	}
	    }
	    return f;
	}
	
	public SettingsSign getSignAt(int x, int y, int z, String world)
	{
		// Linear search through the sign list; null when no sign matches.
		int index = this.getSignIndex(x, y, z, world);
		if(index != -1)
		{
			return this.signs.get(index);
		}
		
		return null;
	}
	
	public SettingsSign getSignAt(Location loc)
	{
		// Block coordinates are floored, so any point inside a block matches: x = -0.5 becomes
		// block -1 and x = 10.7 becomes 10.
		return this.getSignAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), loc.getWorld().getName());
	}
	
	public int getSignIndex(int x, int y, int z, String world)
	{
		for(int i = 0; i < this.signs.size(); i++)
		{
			SettingsSign s = this.signs.get(i);			
			// World name and all three block coordinates must match; the first match in list order
			// wins, and -1 means none.
			if(s.world.equals(world) && s.x == x && s.y == y && s.z == z)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	public int getSignIndex(Location loc)
	{
		return this.getSignIndex(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), loc.getWorld().getName());
	}
}
