/*
 * Enforces dungeon rules on server events, with every lookup going through DungeonManager. Block
 * breaks, placements, ignitions, damage and explosions inside finished configured dungeons are
 * cancelled unless a running dungeon allows them. "[MD]" signs outside dungeons register
 * entrances, and walking over one starts that dungeon and joins the player. Inside a dungeon,
 * "[MD]" signs pick a class, deaths turn fighters into spectators, quits and kicks remove players
 * and teleports out are blocked. Mob deaths and damage go to the dungeon's current level, and a
 * boss takes hits through its own counter.
 */
package de.brasavik.mobdungeon;

import de.brasavik.mobdungeon.BaseClasses.PluginMessages;
import de.brasavik.mobdungeon.BaseClasses.Utilities;
import de.brasavik.mobdungeon.Settings.SettingsDungeon;
import de.brasavik.mobdungeon.Settings.SettingsSign;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.PlayerState;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class MDEventHandler implements Listener
{
	private DungeonManager manager;
	
	public MDEventHandler(DungeonManager man)
	{
		this.manager = man;
	}
	
	//Functions for protecting dungeons
	@EventHandler(ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent event)
	{
		// Inside a configured dungeon, breaking is allowed only while a running entry for it
		// exists and is in edit mode. With no running entry, the break is cancelled.
		SettingsDungeon d = this.manager.blockIsInsideDungeon(event.getBlock().getLocation());
		if(d != null)
		{
			Dungeon dungeon = this.manager.getDungeonByName(d.name);
			if(dungeon != null)
			{
				if(!dungeon.isInEditMode())
					event.setCancelled(true);
			}
			else
			{
				event.setCancelled(true);
			}
		}
		else
		{
			// Outside dungeons, only registered entrance signs matter, and the "[MD]" match here
			// is case-sensitive. Breaking one needs the delete permission, otherwise the break is
			// cancelled. With the permission, the entry at that index is dropped from the
			// in-memory settings, which DungeonManager.stop() saves.
			BlockState state = event.getBlock().getState();
			if(state instanceof Sign)
			{
				Sign s = (Sign)state;
				if(s.getLine(0).equals("[MD]"))
				{
					int pos = this.manager.getSettings().getSignIndex(s.getX(), s.getY(), s.getZ(), s.getBlock().getWorld().getName());
					if(pos != -1)
					{
						if(!event.getPlayer().hasPermission("mobdungeon.config.delete.entrance"))
						{
							event.setCancelled(true);
							return;
						}
						this.manager.getSettings().getSigns().remove(pos);
						event.getPlayer().sendMessage(PluginMessages.MISC_SIGN_DESTROYED.get());
					}
				}
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onBlockPlace(BlockPlaceEvent event)
	{
		SettingsDungeon d = this.manager.blockIsInsideDungeon(event.getBlock().getLocation());
		if(d != null)
		{
			Dungeon dungeon = this.manager.getDungeonByName(d.name);
			if(dungeon != null)
			{
				if(!dungeon.isInEditMode())
					event.setCancelled(true);
			}
			else
			{
				event.setCancelled(true);
			}
		}
	}
	
	/**
	 * Differs from break and place. While the running dungeon is active, only TNT and levers may
	 * be ignited. While it exists but is inactive, nothing is cancelled. With no running entry,
	 * the event is cancelled.
	 */
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onBlockIgnite(BlockIgniteEvent event)
	{
		Block b = event.getBlock();
		SettingsDungeon d = this.manager.blockIsInsideDungeon(b.getLocation());
		if(d != null)
		{
			Dungeon dungeon = this.manager.getDungeonByName(d.name);
			if(dungeon != null)
			{
				if(dungeon.isActive())
				{
					Material blockMaterial = b.getType();
					if(blockMaterial != Material.TNT && blockMaterial != Material.LEVER)
						event.setCancelled(true);
				}
			}
			else
			{
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onBlockDamage(BlockDamageEvent event)
	{
		// Same rule as ignition: while the dungeon is active, players may only damage TNT and
		// levers.
		Block b = event.getBlock();
		SettingsDungeon d = this.manager.blockIsInsideDungeon(b.getLocation());
		if(d != null)
		{
			Dungeon dungeon = this.manager.getDungeonByName(d.name);
			if(dungeon != null)
			{
				if(dungeon.isActive())
				{
					if(b.getType() != Material.TNT && b.getType() != Material.LEVER)
						event.setCancelled(true);
				}
			}
			else
			{
				event.setCancelled(true);
			}
		}
	}
	
	//Functions for signs
	@EventHandler(ignoreCancelled = true)
	public void onSignChange(SignChangeEvent event)
	{
		if(event.getLine(0).equals("[MD]") && !event.getLine(1).equals(""))
		{
			Location l = event.getBlock().getLocation();
			if(this.manager.getSettings().getDungeons().containsKey(event.getLine(1)) && this.manager.blockIsInsideDungeon(l) == null) //Check if it is not inside a defined dungeon
			{
				if(!event.getPlayer().hasPermission("mobdungeon.config.create.entrance"))
					return;
				int pos = this.manager.getSettings().getSignIndex(l);
				if(pos == -1)
				{
					this.manager.getSettings().getSigns().add(new SettingsSign(l, event.getLine(1)));
					event.getPlayer().sendMessage(PluginMessages.MISC_SIGN_CREATED.get(event.getLine(1)));
				}
				else
				{
					this.manager.getSettings().getSigns().get(pos).dungeonName = event.getLine(1);
					event.getPlayer().sendMessage(PluginMessages.MISC_SIGN_CREATED.get(event.getLine(1)));
				}
			}
		}
	}
	
	//Kick functions
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		Dungeon d = this.manager.getDungeonOfPlayer(event.getPlayer().getName());
		if(d != null)
		{
			d.removePlayer(event.getPlayer().getName(), false);
		}
	}
	
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onPlayerKick(PlayerKickEvent event)
	{
		Dungeon d = this.manager.getDungeonOfPlayer(event.getPlayer().getName());
		if(d != null)
		{
			d.removePlayer(event.getPlayer().getName(), false);
		}
	}
	
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onPlayerTeleport(PlayerTeleportEvent event)
	{
		// When a dungeon member teleports to a destination inside the dungeon, they are put into
		// survival. A destination outside is cancelled, so members cannot teleport out.
		Dungeon d = this.manager.getDungeonOfPlayer(event.getPlayer().getName());
		if(d != null)
		{
			if(d.isInside(event.getTo()))
				event.getPlayer().setGameMode(GameMode.SURVIVAL);
			else
			{
				event.setCancelled(true);
				event.getPlayer().sendMessage(PluginMessages.MISC_NO_TELEPORTING.get());
			}
		}
	}
	
	//Function for the plugins class-signs
	@EventHandler(ignoreCancelled = true)
	public void onPlayerInteract(PlayerInteractEvent event)
	{
		// Acts only for dungeon members clicking sign blocks. A right click on any sign is denied,
		// even when it is not a class sign. A left click is cancelled only once a class is
		// actually chosen.
		if((event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_BLOCK))
		{
			if(this.manager.getDungeonOfPlayer(event.getPlayer().getName()) == null)
				return;
			Block clickedBlock = event.getClickedBlock();
			if(clickedBlock.getType() != Material.SIGN && clickedBlock.getType() != Material.SIGN_POST && clickedBlock.getType() != Material.WALL_SIGN)
				return;
			else
			{
				if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
				{
					event.setUseInteractedBlock(Event.Result.DENY);
					event.setCancelled(true);
				}
				BlockState state = clickedBlock.getState();
				if(state instanceof Sign)
				{
					Sign sign = (Sign)state;
					String[] lines = sign.getLines();
					if(lines[0] == null)
						return;
					if(lines[0].equalsIgnoreCase("[MD]"))
					{
						if(lines[1].equals(""))
							return;
						Player p = event.getPlayer();
						Dungeon d = this.manager.getDungeonOfPlayer(p.getName());
						if(d == null)
							return;
						if(d.isInEditMode())
							return;
						if(!this.manager.getSettings().getClasses().containsKey(lines[1]))
							p.sendMessage(PluginMessages.MISC_DOESNT_EXIST.get("The class"));
						else
						{
							if(!p.hasPermission("mobdungeon.classes") || (p.hasPermission("mobdungeon.classes") && !p.hasPermission("mobdungeon.class." + lines[1])))
							{
								p.sendMessage(PluginMessages.MISC_NO_PERMISSION.get());
								return;
							}
							d.getPlayerByName(p.getName()).setClass(lines[1]);
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}
	
	//Function for entering dungeons via signs
	@EventHandler(ignoreCancelled = true)
	public void onPlayerMove(PlayerMoveEvent event)
	{
		Location from = event.getFrom();
		Location to = event.getTo();
		// Only changes of block X or Z are checked, so moves within one block column and purely
		// vertical moves skip the sign lookup.
		if(to.getBlockX() == from.getBlockX() && to.getBlockZ() == from.getBlockZ())
			return;
		// The entrance sign must sit two blocks below the block the player moves into, that is,
		// under the block they stand on.
		SettingsSign s = this.manager.getSettings().getSignAt(to.getBlockX(), to.getBlockY() - 2, to.getBlockZ(), to.getWorld().getName());
		if(s != null)
		{
			
			Player p = event.getPlayer();
			if(!p.hasPermission("mobdungeon.join") || !p.hasPermission("mobdungeon.join." + s.dungeonName))
				return;
			// startDungeon is a no-op when an entry exists, so stepping on the sign joins a
			// dungeon that is already running. If the join fails and nobody is inside, the new
			// entry is discarded so no empty dungeon lingers.
			this.manager.startDungeon(s.dungeonName);
			if(!this.manager.getDungeonByName(s.dungeonName).addPlayer(p, PlayerState.FIGHTER))
			{
				if(this.manager.getDungeonByName(s.dungeonName).getPlayers().size() == 0)
				{
					this.manager.endDungeon(s.dungeonName);
				}
			}
		}
	}
	
	//Functions for creatures
	@EventHandler(ignoreCancelled = true)
	public void onEntityDeath(EntityDeathEvent event)
	{
		if(event.getEntity() instanceof Player)
		{
			Player p = (Player)event.getEntity();
			Dungeon d = this.manager.getDungeonOfPlayer(p.getName());
			if(d == null)
				return;
			// A dying fighter becomes a spectator and is healed to 20 instead of leaving the
			// dungeon.
			d.setPlayerState(p.getName(), PlayerState.SPECTATOR);
			p.setHealth(20);
			d.doAnnounce(PluginMessages.DUNGEON_PLAYER_DIED.get(p.getName()));
			// When the last fighter dies, the whole dungeon ends, with no spectator teleport.
			if(!d.areFightersAvailable())
			{
				d.endDungeon();
			}
			else
			{
				Utilities.enhancedTeleport(p, d.getLastSpectatorPosition());
				// Creative mode is set after the teleport. If that teleport raises a teleport
				// event, the survival switch in onPlayerTeleport therefore comes first and is
				// overridden.
				p.setGameMode(GameMode.CREATIVE);
			}
		}
		else
		{
			// Any other entity goes to the first dungeon whose current level tracks its entity id.
			// That level records the kill, and the drops are cleared when the dungeon forbids
			// them.
			for(Dungeon d : this.manager.getDungeons().values())
			{
				if(d.getCurrentLevel() != null && d.getCurrentLevel().hasMob(event.getEntity().getEntityId()))
				{
					d.getCurrentLevel().killMob(event.getEntity().getEntityId());
					if(!d.dropsAllowed())
						event.getDrops().clear();
					return;
				}
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onEntityDamage(EntityDamageEvent event)
	{
		// Fire-tick damage to a tracked mob is cancelled and the mob's flames are put out.
		if(event.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK)
		{
			for(Dungeon dungeon : this.manager.getDungeons().values())
			{
				if(dungeon.getCurrentLevel() != null && dungeon.getCurrentLevel().hasMob(event.getEntity().getEntityId()))
				{
					event.getEntity().setFireTicks(0);
					event.setCancelled(true);
					return;
				}
			}
		}
		else if(event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK)
		{
			// The cast relies on ENTITY_ATTACK damage arriving as EntityDamageByEntityEvent.
			EntityDamageByEntityEvent dmg = (EntityDamageByEntityEvent)event;
			for(Dungeon d : this.manager.getDungeons().values())
			{
				if(d.getCurrentLevel() != null)
				{
					if(d.getCurrentLevel().hasMob(dmg.getDamager().getEntityId()))
					{
						// When the attacker is the level's boss, the hit's damage is replaced by
						// the boss's configured damage value.
						if(d.getCurrentLevel().getCurrentBoss() != null && d.getCurrentLevel().getCurrentBoss().getEntity().getEntityId() == dmg.getDamager().getEntityId())
						{
							event.setDamage(d.getCurrentLevel().getCurrentBoss().getDamage());
							return;
						}
					}
					else if(d.getCurrentLevel().hasMob(dmg.getEntity().getEntityId()) && d.getCurrentLevel().getCurrentBoss() != null && d.getCurrentLevel().getCurrentBoss().getEntity().getEntityId() == dmg.getEntity().getEntityId())
					{
						((Creature)dmg.getEntity()).setHealth(20);
						// When the victim is the boss, the creature's health is refilled to 20 and
						// the hit is counted by the boss object, which tracks the boss's life
						// apart from the entity's health.
						d.getCurrentLevel().getCurrentBoss().damage(dmg.getDamage());
						return;
					}
				}
			}
		}
	}
	
	//Misc
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onEntityExplode(EntityExplodeEvent event)
	{
		// Any explosion by an entity standing inside a finished dungeon is cancelled entirely. If
		// a running dungeon's current level tracks that entity, it is recorded as killed.
		SettingsDungeon d = this.manager.blockIsInsideDungeon(event.getEntity().getLocation());
		if(d != null)
		{
			event.setCancelled(true);
			if(this.manager.getDungeonByName(d.name) != null && this.manager.getDungeonByName(d.name).getCurrentLevel() != null)
				this.manager.getDungeonByName(d.name).getCurrentLevel().killMob(event.getEntity().getEntityId());
		}
	}
}
