/*
 * Plugin entry point: onEnable creates the DungeonManager and loads its saved settings, then
 * registers the mobdungeon command executor and the event listener, and finally looks up a Vault
 * economy. onDisable ends all dungeons through the manager. A static instance lets other code
 * reach the manager.
 */
package de.brasavik.mobdungeon;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MobDungeonMain extends JavaPlugin
{
	public static final Logger log = Bukkit.getLogger();
	/**
	 * Null until onEnable runs, so getDungeonManager needs the plugin to be enabled first.
	 */
	private static MobDungeonMain instance;
	public DungeonManager dungeonManagerInstance;
	
	private MDEventHandler eventHandler;
	public Economy economy;
	/**
	 * DungeonManager.addMoney checks this flag before it touches economy.
	 */
	public boolean economyEnabled;
	
	public void onDisable()
	{
		// Ends every dungeon and saves settings.
		this.dungeonManagerInstance.stop();
		log.info("[MobDungeon]  -Disabled-");
	}
	
	public void onEnable()
	{
		instance = this;
		this.dungeonManagerInstance = new DungeonManager(this);
		// Settings are loaded before the listener is registered, so events see the saved dungeons
		// and signs.
		this.dungeonManagerInstance.getSettings().LoadAll();
		
		MDCommandExecutor commandExecutor = new MDCommandExecutor(this);
		this.getCommand("mobdungeon").setExecutor(commandExecutor);
		
		this.eventHandler = new MDEventHandler(this.dungeonManagerInstance);
		this.getServer().getPluginManager().registerEvents(this.eventHandler, this);
		
		// This is set last, so until this point addMoney pays nothing.
		economyEnabled = setupEconomy();
		
		log.info(String.format("[MobDungeon]  -Enabled- Running v%s", this.getDescription().getVersion()));
	}
	
	public static DungeonManager getDungeonManager()
	{
		return instance.dungeonManagerInstance;
	}
	
	public boolean setupEconomy()
	{
		// Needs both the Vault plugin and a registered Economy provider; otherwise rewards are
		// skipped.
		if(this.getServer().getPluginManager().getPlugin("Vault") == null)
			return false;
		
		RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
		if(rsp == null)
			return false;
		
		economy = rsp.getProvider();
		if(economy != null)
		{
			// Only reached when Vault is loaded and an Economy provider is registered.
			log.info("[MobDungeon] Economy system found: " + economy.getName() + ".");
			return true;
		}
		else
		{
			log.info("[MobDungeon] No economy found.");
			return false;
		}
	}
}
