/*
 * Holds the state of one boss fight: it builds Ability objects from the names in a SettingsBoss,
 * tracks which ability is queued next and which was used last, and keeps a timestamp per ability
 * for cooldowns. Callers queue an ability with selectNextAbility and then fire it with
 * useAbility(), which stamps the cooldown and moves the queued index into lastAbilityIndex. Order
 * mode cycles through the abilities, while random mode picks among those off cooldown. spawn
 * creates the Bukkit entity, and damage and heal track a separate health counter against the
 * configured maximum.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.MobDungeonMain;
import de.brasavik.mobdungeon.Settings.Settings;
import de.brasavik.mobdungeon.Settings.SettingsBoss;
import de.brasavik.mobdungeon.api.Ability;
import de.brasavik.mobdungeon.api.Boss;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class MDBoss implements Boss
{
	private SettingsBoss bossInfo;
	private Ability[] abilities;
	/**
	 * Maps ability name to the System.currentTimeMillis() of its last use; isAbilityOnCooldown
	 * drops entries lazily once they have expired.
	 */
	private Map<String, Long> cooldowns;
	private LivingEntity bossEntity;
	/**
	 * Health counter kept apart from the entity's own health; damage and heal change it, while
	 * getCurrentHP reads the entity instead.
	 */
	private int currentHealth;
	/**
	 * Index of the queued ability, or -1 after a use; it starts at 0 as an int field default.
	 */
	private int nextAbilityIndex;
	/**
	 * Index of the last used ability; -1 means none yet, so order mode starts at index 0.
	 */
	private int lastAbilityIndex;
	
	@Deprecated
	public MDBoss()
	{
		bossInfo = new SettingsBoss();
		abilities = new Ability[0];
		cooldowns = new HashMap<String, Long>();
		bossEntity = null;
		lastAbilityIndex = -1;
	}
	
	public MDBoss(SettingsBoss _boss, Settings oSettings)
	{
		this.bossInfo = _boss;
		this.abilities = new Ability[bossInfo.abilities.length];
		for(int i = 0; i < abilities.length; ++i)
		{
			// Each name is looked up in the passed settings' ability map, so the array keeps the
			// configured order.
			this.abilities[i] = new MDAbility(oSettings.getAbilities().get(this.bossInfo.abilities[i]));
		}
		this.currentHealth = this.bossInfo.hp;
		this.cooldowns = new HashMap<String, Long>();
		this.bossEntity = null;
		this.lastAbilityIndex = -1;
	}
	
	@Override
	public String getName()
	{
		return bossInfo.name;
	}
	
	@Override
	public int getMaxHP()
	{
		return bossInfo.hp;
	}
	
	@Override
	public int getCurrentHP()
	{
		return bossEntity.getHealth();
	}
	
	@Override
	public String[] getAbilityNames()
	{
		// Read from the abilities array, which addAbility and setAbilities replace.
		String[] names = new String[this.abilities.length];
		for(int i = 0; i < names.length; ++i)
			names[i] = this.abilities[i].getName();
		return names;
	}
	
	@Override
	public Ability[] getAbilities()
	{
		return this.abilities;
	}
	
	@Override
	public int getDamage()
	{
		return bossInfo.damage;
	}
	
	@Override
	public Ability getNextAbility()
	{
		if(this.nextAbilityIndex >= this.abilities.length || this.nextAbilityIndex < 0)
			return null;
		return this.abilities[this.nextAbilityIndex];
	}

	@Override
	public Ability selectNextAbility()
	{
		if(this.abilities.length == 0)
			return null;
		else if(this.abilitiesInOrder())
		{
			// Cycles past the last used ability: with three abilities, last index 2 gives 3, which
			// wraps to 0, and the initial -1 gives 0.
			int abilityIndex = this.lastAbilityIndex + 1;
			if( this.abilities.length <= abilityIndex || abilityIndex < 0 )
				abilityIndex = 0;
			this.nextAbilityIndex = abilityIndex;
			Ability ability = this.getNextAbility();
			// The index stays queued even when this returns null, and the next call computes the
			// same index again, so order mode waits on that ability rather than skipping it.
			if(this.isAbilityOnCooldown(ability.getName()))
			{
				return null;
			}
			else
			{
				return ability;
			}
		}
		else if(this.abilities.length > 1)
		{
			// Picks uniformly among the abilities whose cooldown has run out, then queues the pick
			// by its index in the full array.
			Random r = new Random();
			List<Ability> availableAbilities = this.getAvailableAbilities();
			if(availableAbilities.size() == 0)
				return null;
			this.nextAbilityIndex = this.getAbilityIndex(availableAbilities.get(r.nextInt(availableAbilities.size())).getName());
            return this.getNextAbility();
		}
        // Reached only in random mode with exactly one ability.
        if(this.isAbilityOnCooldown(this.abilities[0].getName()))
        {
            return null;
        }
        this.nextAbilityIndex = 0;
        return this.getNextAbility();
	}
	
	@Override
	public Ability getLastAbility()
	{
		if(this.lastAbilityIndex >= 0 && this.lastAbilityIndex < this.abilities.length)
			return this.abilities[this.lastAbilityIndex];
		else
			return null;
	}
	
	@Override
	public LivingEntity getEntity()
	{
		return bossEntity;
	}
	
	@Override
	public String getSpawnMessage()
	{
		return bossInfo.spawnMessage;
	}
	
	@Override
	public String getDeathMessage()
	{
		return bossInfo.deathMessage;
	}
	
	@Override
	public void setEntity(LivingEntity entity)
	{
		this.bossEntity = entity;
	}
	
	@Override
	public void useAbility(String ability)
	{
		if(!this.hasAbility(ability))
			return;
		Ability a = this.getAbilityByName(ability);
		if(a == null)
			return;
		// Records the use time and clears the queue, so useAbility() does nothing until a new
		// ability is queued.
		this.cooldowns.put(ability, System.currentTimeMillis());
		this.lastAbilityIndex = this.getAbilityIndex(ability);
		this.nextAbilityIndex = -1;
	}
	
	@Override
	public void useAbility()
	{
		Ability a = this.getNextAbility();
		if(a == null)
			return;
		this.cooldowns.put(a.getName(), System.currentTimeMillis());
		this.lastAbilityIndex = this.nextAbilityIndex;
		this.nextAbilityIndex = -1;
	}
	
	@Override
	public boolean isAbilityOnCooldown(String name)
	{
		if(!cooldowns.containsKey(name))
			return false;
		Ability a = this.getAbilityByName(name);
		// Cooldown is in seconds: an ability used at 10000 ms with cooldown 5 is free again once
		// the clock passes 15000 ms, and that check removes the stale entry.
		if(cooldowns.get(name) + (a.getCooldown() * 1000) < System.currentTimeMillis())
		{
			cooldowns.remove(name);
			return false;
		}
		return true;
	}
	
	@Override
	public Ability getAbilityByName(String name)
	{
		if(!this.hasAbility(name))
			return null;
		for(Ability a : this.abilities)
		{
			if(a.getName().equals(name))
				return a;
		}
		return null;
	}
	
	@Override
	public boolean hasAbility(String name)
	{
		// Linear scan over the names; equals makes the match case-sensitive.
		for(String ability : this.getAbilityNames())
		{
			if(ability.equals(name))
				return true;
		}
		return false;
	}
	
	@Override
	public List<Ability> getAvailableAbilities()
	{
		List<Ability> availableAbilities = new ArrayList<Ability>();
		for(Ability a : this.abilities)
		{
			if(!this.isAbilityOnCooldown(a.getName()))
				availableAbilities.add(a);
		}
		return availableAbilities;
	}
	
	@Override
	public int getGlobalWarmup()
	{
		return this.bossInfo.globalWarmup;
	}
	
	@Override
	public boolean abilitiesInOrder()
	{
		// Only "order" (any case) counts as in order. Anything else, such as "random", or no
		// setting selects random mode.
		if(this.bossInfo.abilitiesOrder != null && this.bossInfo.abilitiesOrder.equalsIgnoreCase("order"))
			return true;
		return false;
	}
	
	
	@Override
	public void damage(int damage)
	{
		// When the damage reaches the counter, the entity's health is set to 0 and the counter is
		// left unchanged; otherwise the counter is reduced (50 minus 20 leaves 30) and the
		// entity's own health is not touched.
		if(currentHealth <= damage)
			this.bossEntity.setHealth(0);
		else
			this.currentHealth = currentHealth - damage;
		if(this.currentHealth <= 0)
			this.bossEntity.setHealth(0);
	}
	
	@Override
	public void heal(int amount)
	{
		// Clamped to the configured maximum: with hp 100 and the counter at 90, healing 20 gives
		// 100.
		if(this.currentHealth + amount > this.bossInfo.hp)
			this.currentHealth = this.bossInfo.hp;
		else
			this.currentHealth += amount;
	}
	
	@Override
	public int getAbilityDelay()
	{
		return bossInfo.abilityDelay;
	}
	
	@Override
	public int getAbilityIndex(String ability)
	{
		if(this.abilities.length == 0)
			return -1;
		for(int i = 0; i < abilities.length; ++i)
		{
			if(this.abilities[i].getName().equals(ability))
				return i;
		}
		return -1;
	}
	
	@Override
	public void setNextAbility(Ability ability)
	{
		this.setNextAbility(ability.getName());
	}
	
	@Override
	public void setNextAbility(String name)
	{
		int index = this.getAbilityIndex(name);
		if(index == -1)
			return;
		this.nextAbilityIndex = index;
	}
	
	@Override
	public void spawn(Location loc)
	{
		World w = loc.getWorld();
		// Hyphens are stripped from the configured model name before the Bukkit lookup; an unknown
		// name is logged and leaves no entity.
		EntityType type = EntityType.fromName(this.getMonsterModel().replace("-", ""));
		if(type == null)
		{
			Bukkit.getLogger().info("[MobDungeon] There was an error while parsing mob: " + this.getMonsterModel() + ". Please check it.");
			this.bossEntity = null;
			return;
		}
		this.bossEntity = w.spawnCreature(loc, type);
		// Starts the spawned creature at its own full health, not at the configured hp.
		this.bossEntity.setHealth(this.bossEntity.getMaxHealth());
	}

	@Override
	public void setName(String name)
	{
		this.bossInfo.name = name;
	}

	@Override
	public void setDamage(int damage)
	{
		this.bossInfo.damage = damage;
	}

	@Override
	public void setMaxHP(int hp)
	{
		this.bossInfo.hp = hp;
	}
	
	@Override
	public void addAbility(Ability ability)
	{
		// The array is rebuilt; the names of the abilities come from it, so lookups by name find
		// the new one.
		List<Ability> currentAbilities = new ArrayList<Ability>(Arrays.asList(this.abilities));
		currentAbilities.add(ability);
		this.abilities = currentAbilities.toArray(new Ability[0]);
	}

	@Override
	public void setAbilityDelay(int delay)
	{
		this.bossInfo.abilityDelay = delay;
	}

	@Override
	public void setCurrentHP(int hp)
	{
		this.currentHealth = hp;
	}

	@Override
	public String getMonsterModel()
	{
		return this.bossInfo.monster;
	}

	@Override
	public void setMonsterModel(String model)
	{
		this.bossInfo.monster = model;
	}

	@Override
	public void setAbilities(String... names)
	{
		// Unlike the constructor, this resolves names through the settings of the plugin-wide
		// dungeon manager.
		Ability[] abilities = new Ability[names.length];
		for(int i = 0; i < names.length; ++i)
			abilities[i] = new MDAbility(MobDungeonMain.getDungeonManager().getSettings().getAbilities().get(names[i]));
		this.abilities = abilities;
	}

	@Override
	public void setSpawnMessage(String message)
	{
		this.bossInfo.spawnMessage = message;
	}

	@Override
	public void setDeathMessage(String message)
	{
		this.bossInfo.deathMessage = message;
	}

	@Override
	public void setGlobalWarmup(int warmup)
	{
		this.bossInfo.globalWarmup = warmup;
	}

	@Override
	public void setAbilitiesInOrder(boolean status)
	{
		// Stores the string that abilitiesInOrder checks for, or a string it treats as random.
		this.bossInfo.abilitiesOrder = status ? "order" : "random";
	}
}
