package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.DungeonManager;
import de.brasavik.mobdungeon.Settings.SettingsBoss;
import de.brasavik.mobdungeon.Settings.SettingsWave;
import de.brasavik.mobdungeon.api.Ability;
import de.brasavik.mobdungeon.api.Boss;
import de.brasavik.mobdungeon.api.DungeonPlayer;

import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/*
 * This class is used for a boss to perform its abilities in the order
 * the boss settings tell it to.
 */
public class BossAbilityTask implements Runnable
{
	// The string value of the dungeon the boss is fighting in
	private String dungeon;
	// The manager managing the boss AI
	private DungeonManager manager;
	// The boss we are controlling
	private Boss boss;
	// The id this task is being run with
	private int taskID = 0;
	/* The time stamp since we are using a specific ability. We keep that since some abilities
	 * have to be warmed up before they can be used.
	 */
	private long started;
	// The ability the boss is currently using
	private Ability using;
	// The time stamp of the moment the boss was spawned
	private long spawnTime;
	/* The index of the last ability the boss used so we can know which one
	 * is the next if the boss should go in order.
	 */
	private int lastAbilityIndex = -1;
	// The time stamp of the moment the boss last used an ability
	private long lastUsed = -1;
	
	/**
	 * Creates a new task controlling the abilities the boss uses
	 * @param m - the manager managing the dungeon in
	 * @param dungeonName - the dungeon the boss is in
	 * @param boss - the bosssettings
	 */
	public BossAbilityTask(DungeonManager m, String dungeonName, SettingsBoss boss)
	{
		// The Boss is built from its own settings plus the manager's global settings.
		this(m, dungeonName, new MDBoss(boss, m.getSettings()));
	}
	
	/**
	 * Creates a new task controlling the abilities the boss uses
	 * @param m - the manager managing the dungeon in
	 * @param dungeonName - the dungeon the boss is in
	 * @param boss - the boss
	 */
	public BossAbilityTask(DungeonManager m, String dungeonName, Boss boss)
	{
		this.dungeon = dungeonName;
		this.manager = m;
		this.boss = boss;
		this.started = 0;
		this.using = null;
		// Spawn time is the baseline for the global warmup checked in run.
		this.spawnTime = System.currentTimeMillis();
	}
	
	/**
	 * Sets the id of the task in bukkit
	 * @param id - the basically unique task id
	 */
	public void setTaskID(int id)
	{
		// The id is needed by cancel to remove this task from the scheduler. It has to be set
		// after scheduling, before the task can end itself.
		this.taskID = id;
	}
	
	/**
	 * Method called by the bukkit scheduler
	 */
	public void run()
	{
		// The dungeon is looked up by name on every run. Once it is gone, the task ends itself
		// instead of acting on a stale dungeon.
		if(this.boss == null || this.dungeon == null || this.manager == null || this.manager.getDungeonByName(this.dungeon) == null)
		{
			this.cancel();
			return;
		}
		// A dead boss ends the task; abilities never fire after death.
		if(boss.getEntity().isDead())
		{
			this.cancel();
			return;
		}
		// If the global warmup time is not over yet, we can't use abilities
		if(this.spawnTime + (this.boss.getGlobalWarmup() * 1000) > System.currentTimeMillis())
			return;
		// Both warmups and the ability delay are stored in seconds and compared against
		// milliseconds, so they are multiplied by 1000. With a global warmup of 10, nothing fires
		// until 10000 ms after spawn. A lastUsed of -1 means no ability has fired yet, so the
		// first one is not held back by the delay.
		if(this.lastUsed > 0 && (this.lastUsed + (this.boss.getAbilityDelay() * 1000) > System.currentTimeMillis()))
			return;
		// If the boss is currently using an ability
		if(this.using != null)
		{
			/* If the ability's warm up is over, the boss uses the ability
			 * and stops using it or continues otherwise.
			 */
			if(this.started + (this.using.getWarmup() * 1000) < System.currentTimeMillis())
			{
				// Announce if we have to
				if(!this.using.getUsingAnnounce().equals(""))
				{
					// Announcements are prefixed with the boss name in angle brackets, and %name%
					// in the text is replaced by that name.
					this.manager.getDungeonByName(this.dungeon).doAnnounce("<" + this.boss.getName() + ">" + this.using.getUsingAnnounce().replace("%name%", this.boss.getName()));
				}
				// An ability type not listed here still clears using and sets lastUsed below, so
				// it is dropped without effect and still triggers the delay.
				switch(this.using.getType())
				{
				case HEAL:
					heal(this.using);
					boss.useAbility(this.using.getName());
					break;
				case DAMAGE:
					damage(this.using);
					boss.useAbility(this.using.getName());
					break;
				case KNOCKBACK:
					knockback(this.using);
					boss.useAbility(using.getName());
					break;
				case POTION:
					potion(using);
					boss.useAbility(using.getName());
					break;
				case FIREBALL:
					damageFireball(using);
					boss.useAbility(using.getName());
					break;
				case SPAWN:
					spawnMobs(using);
					boss.useAbility(using.getName());
					break;
				}
				// Stop using the ability and store last used time stamp
				this.using = null;
				// The delay is counted from the moment the ability fired, not from when its warmup
				// began.
				this.lastUsed = System.currentTimeMillis();
			}
		}
		else // Boss is not using an ability at the moment
		{
			// Get all available abilities
			List<Ability> availableAbilities = this.boss.getAvailableAbilities();
			// With nothing available the boss stays idle. The list is fetched again on the next
			// run.
			if(availableAbilities.size() == 0)
				return;
			Ability next = null;
			// If the boss does not use its abilities in order, we choose a random one
			if(!this.boss.abilitiesInOrder())
			{
				// Choose any random ability
				if(availableAbilities.size() > 1)
				{
					Random r = new Random();
					next = availableAbilities.get(r.nextInt(availableAbilities.size()));
				}
				else
					next = availableAbilities.get(0); 
			}
			else
			{
				/* Choose the next ability in order: the first available one after the last
				 * one used in the boss's list. If there aren't more abilities for
				 * this run we go to back the first.
				 */
				next = availableAbilities.get(0);
				for(Ability a : availableAbilities)
				{
					if(this.boss.getAbilityIndex(a.getName()) > this.lastAbilityIndex)
					{
						next = a;
						break;
					}
				}
				this.lastAbilityIndex = this.boss.getAbilityIndex(next.getName());
			}
			// Set current timestamp and current ability and inform mobs/players if wanted
			this.started = System.currentTimeMillis();
			// Picking an ability only arms it; it fires on a later run once its warmup has passed.
			// The comparison above is strict, so even a warmup of 0 waits at least one run.
			this.using = next;
			if(!next.getWarmupAnnounce().equals(""))
				this.manager.getDungeonByName(this.dungeon).doAnnounce("<" + this.boss.getName() + ">" + next.getWarmupAnnounce().replace("%name%", this.boss.getName()));
		}
	}

	/**
	 * Options are "key:value" strings matched with contains, so the key can appear anywhere in the
	 * string. A missing range or angle stays 0. One bad value aborts the whole ability, not just
	 * that option.
	 */
	private void damageCone(Ability a)
	{
		int range = 0;
		int angle = 0;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("range:"))
					range = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("angle:"))
					angle = Integer.parseInt(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}

		// The yaw is truncated to whole degrees before the cone test.
		List<Player> players = Utilities.getPlayersInCone(this.manager.getDungeonByName(this.dungeon).getFighters(), this.boss.getEntity().getLocation(), range, angle, (int) this.boss.getEntity().getLocation().getYaw());
		for(Player p : players)
			p.damage(a.getAmount(), this.boss.getEntity());
	}
	
	private void damageAOE(Ability a)
	{
		int range = 0;
		for(String option : a.getOptions())
		{
			if(option.contains("range:"))
			{
				try
				{
					range = Integer.parseInt(option.split(":")[1]);
				}
				catch(NumberFormatException e)
				{
					Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
					return;
				}
			}
		}
		List<Player> players = Utilities.getPlayersInCircle(this.manager.getDungeonByName(this.dungeon).getFighters(), this.boss.getEntity().getLocation(), range);
		for(Player p : players)
			p.damage(a.getAmount(), this.boss.getEntity());
	}
	
	/**
	 * The target kind is read from the "range:" option and defaults to ATTACKER.
	 */
	private void damageSingle(Ability a)
	{
		TargetTypeDistance target = TargetTypeDistance.ATTACKER;
		for(String option : a.getOptions())
		{
			if(option.contains("range:"))
			{
				try
				{
					target = TargetTypeDistance.valueOf(option.split(":")[1]);
				}
				catch(Exception e)
				{
					Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
					e.printStackTrace();
					return;
				}
			}
		}
		switch(target)
		{
		case NEAREST:
			// getClosestPlayer gives null when no fighter is within 16 blocks.
			DungeonPlayer nearest = this.manager.getDungeonByName(this.dungeon).getClosestPlayer(this.boss.getEntity().getLocation());
			if(nearest != null)
				nearest.getPlayer().damage(a.getAmount());
			break;
		case ATTACKER:
			EntityDamageEvent event = this.boss.getEntity().getLastDamageCause();
			// The attacker only counts when the boss's last damage was a melee hit by a player;
			// otherwise this ability does nothing. The cast relies on ENTITY_ATTACK damage
			// arriving as an EntityDamageByEntityEvent.
			if(event != null && event.getCause() == DamageCause.ENTITY_ATTACK)
			{
				EntityDamageByEntityEvent edee = (EntityDamageByEntityEvent)event;
				if(edee.getDamager() instanceof Player)
					((Player)edee.getDamager()).damage(a.getAmount());
			}
			break;
		case RANDOM:
			List<Player> players = this.manager.getDungeonByName(this.dungeon).getFighters();
			Player p = Utilities.getRandomPlayer(players);
			p.damage(a.getAmount());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only SELF and AOE heals do anything; other target types are ignored.
	 */
	private void heal(Ability a)
	{
		switch(a.getTargetType())
		{
		case SELF:
			healSelf(a);
			break;
		case AOE:
			healAOE(a);
			break;
		default:
			break;
		}
	}
	
	private void damage(Ability a)
	{
		switch(a.getTargetType())
		{
		case SINGLE:
			damageSingle(a);
			break;
		case AOE:
			damageAOE(a);
			break;
		case CONE:
			damageCone(a);
			break;
		default:
				break;
		}
	}
	
	private void knockback(Ability a)
	{
		switch(a.getTargetType())
		{
		case SINGLE:
			knockbackSingle(a);
			break;
		case AOE:
			knockbackAOE(a);
			break;
		case CONE:
			knockbackCone(a);
			break;
		default:
				break;
		}
	}
	
	/**
	 * The yield is read from the "range:" option. The target option must match a
	 * TargetTypeDistance name exactly, because valueOf is case-sensitive.
	 */
	private void damageFireball(Ability a)
	{
		int yield = 0;
		TargetTypeDistance target = TargetTypeDistance.ATTACKER;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("range:"))
					yield = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("target:"))
					target = TargetTypeDistance.valueOf(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}
		Player shootAt = null;
		switch(target)
		{
		case NEAREST:
			DungeonPlayer nearest = this.manager.getDungeonByName(this.dungeon).getClosestPlayer(this.boss.getEntity().getLocation());
			if(nearest != null)
				shootAt = nearest.getPlayer();
			break;
		case ATTACKER:
			EntityDamageEvent event = this.boss.getEntity().getLastDamageCause();
			if(event != null && event.getCause() == DamageCause.ENTITY_ATTACK)
			{
				EntityDamageByEntityEvent edee = (EntityDamageByEntityEvent)event;
				if(edee.getDamager() instanceof Player)
					shootAt = ((Player)edee.getDamager());
			}
			break;
		case RANDOM:
			List<Player> players = this.manager.getDungeonByName(this.dungeon).getFighters();
			shootAt = Utilities.getRandomPlayer(players);
			break;
		default:
			break;
		}
		if(shootAt != null)
		{
			// The fireball spawns one block above the boss's location.
			Fireball fireball = this.boss.getEntity().getWorld().spawn(this.boss.getEntity().getLocation().add(0, 1, 0), Fireball.class);
			fireball.setShooter(this.boss.getEntity());
			fireball.setYield(yield);
			fireball.setBounce(false);
			// The unit vector from boss to target is scaled and added to the target's current
			// velocity.
			fireball.setDirection(shootAt.getVelocity().add(shootAt.getLocation().toVector().subtract(this.boss.getEntity().getLocation().toVector()).normalize().multiply(Integer.MAX_VALUE)));
		}
	}
	
	/**
	 * The full-HP check is an exact comparison with the boss's max HP.
	 */
	private void healSelf(Ability a)
	{
		if(this.boss.getMaxHP() == this.boss.getEntity().getHealth()) // No need to heal if we have full hp
			return;
		int health = a.getAmount(); // Will give us the value the boss should be healed with
		this.boss.heal(health);
	}

	/**
	 * Every entity in the current level is cast to LivingEntity when healed. Health is raised by
	 * the ability amount, up to the entity's max health. NEAREST heals the mobs around the boss,
	 * RANDOM those around a random mob; ATTACKER, the default target, heals nothing.
	 */
	private void healAOE(Ability a)
	{
		List<Entity> entities = Utilities.toEntityList(this.manager.getDungeonByName(this.dungeon).getCurrentLevel().getMobs());
		int range = 0;
		TargetTypeDistance target = TargetTypeDistance.ATTACKER;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("range:"))
					range = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("target:"))
					target = TargetTypeDistance.valueOf(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}
		
		switch(target)
		{
		case NEAREST:
			List<Entity> toHeal = Utilities.getEntitiesInCircle(entities, this.boss.getEntity().getLocation(), range);
			for(Entity e : toHeal)
			{
				LivingEntity le = (LivingEntity)e;
				le.setHealth(Math.min(le.getHealth() + a.getAmount(), le.getMaxHealth()));
			}
			return;
		case RANDOM:
			break;
		default:
			return;
		}
		// Heal the mobs around a randomly chosen mob, if there is one besides the boss
		if(entities.isEmpty())
			return;
		Random r = new Random();
		// The centre of the healing circle is a randomly chosen entity of the level.
		List<Entity> toHeal = Utilities.getEntitiesInCircle(entities, entities.get(r.nextInt(entities.size())).getLocation(), range);
		for(Entity e : toHeal)
		{
			LivingEntity le = (LivingEntity)e;
			le.setHealth(Math.min(le.getHealth() + a.getAmount(), le.getMaxHealth()));
		}
	}
	
	private void potion(Ability a)
	{
		switch(a.getTargetType())
		{
		case SELF:
			potionSelf(a);
			break;
		case SINGLE:
			potionSingle(a);
			break;
		case AOE:
			potionAOE(a);
			break;
		case CONE:
			potionCone(a);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Duration defaults to 10 ticks, half a second at 20 ticks per second. The ability amount is
	 * used as the amplifier, and the effect defaults to poison.
	 */
	private void potionAOE(Ability a)
	{
		int duration = 10;
		int amplify = a.getAmount();
		int range = 0;
		PotionEffectType type = PotionEffectType.POISON;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("duration:"))
					duration = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("type:"))
					type = Objects.requireNonNull(PotionEffectType.getByName(option.split(":")[1]));
				else if(option.contains("range:"))
					range = Integer.parseInt(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}

		List<Player> players = Utilities.getPlayersInCircle(this.manager.getDungeonByName(this.dungeon).getFighters(), this.boss.getEntity().getLocation(), range);
		for(Player p : players)
			p.addPotionEffect(new PotionEffect(type, duration, amplify));
	}
	
	private void potionCone(Ability a)
	{
		int duration = 10;
		int amplify = a.getAmount();
		PotionEffectType type = PotionEffectType.POISON;
		int range = 0;
		int angle = 0;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("duration:"))
					duration = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("type:"))
					type = Objects.requireNonNull(PotionEffectType.getByName(option.split(":")[1]));
				else if(option.contains("range:"))
					range = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("angle:"))
					angle = Integer.parseInt(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}

		List<Player> players = Utilities.getPlayersInCone(this.manager.getDungeonByName(this.dungeon).getFighters(), this.boss.getEntity().getLocation(), range, angle, (int) this.boss.getEntity().getLocation().getYaw());
		for(Player p : players)
			p.addPotionEffect(new PotionEffect(type, duration, amplify));
	}
	
	private void potionSingle(Ability a)
	{
		int duration = 10;
		int amplify = a.getAmount();
		PotionEffectType type = PotionEffectType.POISON;
		TargetTypeDistance target = TargetTypeDistance.ATTACKER;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("duration:"))
					duration = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("target:"))
					target = TargetTypeDistance.valueOf(option.split(":")[1]);
				else if(option.contains("type:"))
					type = Objects.requireNonNull(PotionEffectType.getByName(option.split(":")[1]));
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}
		
		// Only NEAREST leaves this switch with break, for the effect on the closest player below.
		// ATTACKER and RANDOM return on their own.
		switch(target)
		{
		case NEAREST:
			break;
		case ATTACKER:
			EntityDamageEvent event = this.boss.getEntity().getLastDamageCause();
			if(event != null && event.getCause() == DamageCause.ENTITY_ATTACK)
			{
				EntityDamageByEntityEvent edee = (EntityDamageByEntityEvent)event;
				if(edee.getDamager() instanceof Player)
					((Player)edee.getDamager()).addPotionEffect(new PotionEffect(type, duration, amplify));
			}
			return;
		case RANDOM:
			List<Player> players = this.manager.getDungeonByName(this.dungeon).getFighters();
			Player p = Utilities.getRandomPlayer(players);
			p.addPotionEffect(new PotionEffect(type, duration, amplify));
			return;
		default:
			return;
		}
		DungeonPlayer nearest = this.manager.getDungeonByName(this.dungeon).getClosestPlayer(this.boss.getEntity().getLocation());
		if(nearest != null)
			nearest.getPlayer().addPotionEffect(new PotionEffect(type, duration, amplify));
	}
	
	private void potionSelf(Ability a)
	{
		int duration = 10;
		int amplify = a.getAmount();
		PotionEffectType type = PotionEffectType.POISON;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("duration:"))
					duration = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("type:"))
					type = Objects.requireNonNull(PotionEffectType.getByName(option.split(":")[1]));
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}
		this.boss.getEntity().addPotionEffect(new PotionEffect(type, duration, amplify));
	}
	
	/**
	 * The push points from the boss to the player, is normalized, and is scaled by the ability
	 * amount. A player 3 blocks due east with amount 2 gets (2, 0, 0) added to their velocity. The
	 * damage option defaults to 0.
	 */
	private void knockbackAOE(Ability a)
	{
		int amount = a.getAmount();
		int damage = 0;
		int range = 0;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("damage:"))
					damage = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("range:"))
					range = Integer.parseInt(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}
		List<Player> players = Utilities.getPlayersInCircle(this.manager.getDungeonByName(this.dungeon).getFighters(), this.boss.getEntity().getLocation(), range);
		for(Player p : players)
		{
			// The player's current velocity is kept, and the push is added on top of it.
			p.setVelocity(p.getVelocity().add(p.getLocation().toVector().subtract(this.boss.getEntity().getLocation().toVector()).normalize().multiply(amount)));
			p.damage(damage, this.boss.getEntity());
		}
	}
	
	private void knockbackCone(Ability a)
	{
		int amount = a.getAmount();
		int damage = 0;
		int range = 0;
		int angle = 0;
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("damage:"))
					damage = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("range:"))
					range = Integer.parseInt(option.split(":")[1]);
				else if(option.contains("angle:"))
					angle = Integer.parseInt(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}

		List<Player> players = Utilities.getPlayersInCone(this.manager.getDungeonByName(this.dungeon).getFighters(), this.boss.getEntity().getLocation(), range, angle, (int) this.boss.getEntity().getLocation().getYaw());
		for(Player p : players)
		{
			p.setVelocity(p.getVelocity().add(p.getLocation().toVector().subtract(this.boss.getEntity().getLocation().toVector()).normalize().multiply(amount)));
			p.damage(damage, this.boss.getEntity());
		}
	}
	
	/**
	 * As in damageSingle, the target kind comes from the "range:" option.
	 */
	private void knockbackSingle(Ability a)
	{
		TargetTypeDistance target = TargetTypeDistance.ATTACKER;
		int damage = 0;
		int amount = a.getAmount();
		for(String option : a.getOptions())
		{
			try
			{
				if(option.contains("range:"))
					target = TargetTypeDistance.valueOf(option.split(":")[1]);
				else if(option.contains("damage:"))
					damage = Integer.parseInt(option.split(":")[1]);
			}
			catch(Exception e)
			{
				Bukkit.getLogger().info("[MobDungeon] Wasn't able to parse options for ability: " + a.getName() + ". Please check them.");
				return;
			}
		}
		switch(target)
		{
		case NEAREST:
			DungeonPlayer nearest = this.manager.getDungeonByName(this.dungeon).getClosestPlayer(this.boss.getEntity().getLocation());
			if(nearest == null)
				break;
			Player p = nearest.getPlayer();
			p.setVelocity(p.getVelocity().add(p.getLocation().toVector().subtract(this.boss.getEntity().getLocation().toVector()).normalize().multiply(amount)));
			p.damage(damage, this.boss.getEntity());
			break;
		case ATTACKER:
			EntityDamageEvent event = this.boss.getEntity().getLastDamageCause();
			if(event != null && event.getCause() == DamageCause.ENTITY_ATTACK)
			{
				EntityDamageByEntityEvent edee = (EntityDamageByEntityEvent)event;
				if(edee.getDamager() instanceof Player)
				{
					Player pf = ((Player)edee.getDamager());
					pf.setVelocity(pf.getVelocity().add(pf.getLocation().toVector().subtract(this.boss.getEntity().getLocation().toVector()).normalize().multiply(amount)));
					pf.damage(damage, this.boss.getEntity());
				}
			}
			break;
		case RANDOM:
			List<Player> players = this.manager.getDungeonByName(this.dungeon).getFighters();
			Player pr = Utilities.getRandomPlayer(players);
			pr.damage(damage, this.boss.getEntity());
			pr.setVelocity(pr.getVelocity().add(pr.getLocation().toVector().subtract(this.boss.getEntity().getLocation().toVector()).normalize().multiply(amount)));
		default:
			break;
		}
	}
	
	/**
	 * Options look like "wave:<name>" or "wave:<name>:<increment>" and are matched with
	 * startsWith, unlike the other options. An unparsable increment is logged and left at 1, and
	 * the wave still spawns.
	 */
	private void spawnMobs(Ability a)
	{
		String wave = "";
		int increment = 1;
		for(String option : a.getOptions())
		{
			if(option.startsWith("wave:"))
			{
				String[] split = option.split(":");
				wave = split[1];
				if(split.length > 2)
				{
					try
					{
						increment = Integer.parseInt(split[2]);
					}
					catch(Exception e)
					{
						Bukkit.getLogger().info("[MobDungeon] Coundn't parse increment correnctly '" + split[2] + "'. Please check it.");
					}
				}
			}
		}
		
		if(wave.equals(""))
			return;
		if(!this.manager.getSettings().getWaves().containsKey(wave))
			return;
		SettingsWave w = this.manager.getSettings().getWaves().get(wave);
		try
		{
			// Spawn failures are logged and not rethrown, so this task keeps running.
			this.manager.getDungeonByName(dungeon).getCurrentLevel().SpawnMobs(w, increment);
		}
		catch(Exception e)
		{
			Bukkit.getLogger().info("[MobDungeon] Failed spawning mobs or wave '" + w.name + "'. Please check it.");
		}
	}

	/**
	 * Stops the scheduled task, using the id given through setTaskID.
	 */
	public void cancel()
	{
		// Stop this task
		if(this.taskID != -1)
			Bukkit.getScheduler().cancelTask(taskID);
	}
}
