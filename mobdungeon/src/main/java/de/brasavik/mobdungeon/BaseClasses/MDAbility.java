/*
 * Wraps one SettingsAbility record and exposes it through the Ability interface. Every getter
 * reads a field of that record and every setter writes straight into it, so the object holds no
 * state of its own and two MDAbility instances built on the same record see each other's changes.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.Settings.SettingsAbility;
import de.brasavik.mobdungeon.api.Ability;
import de.brasavik.mobdungeon.api.AbilityType;
import de.brasavik.mobdungeon.api.TargetType;

public class MDAbility implements Ability
{
	/**
	 * Backing record; it is never replaced after construction, so every accessor works on the same
	 * object.
	 */
	private SettingsAbility abilityInfo;
	
	/**
	 * Starts from a fresh default record that is shared with no settings entry.
	 */
	@Deprecated
	public MDAbility()
	{
		abilityInfo = new SettingsAbility();
	}
	
	public MDAbility(SettingsAbility _info)
	{
		this.abilityInfo = _info;
	}
	
	@Override
	public String getName()
	{
		return abilityInfo.name;
	}

	@Override
	public TargetType getTargetType()
	{
		return abilityInfo.target;
	}
	
	@Override
	public int getAmount()
	{
		return abilityInfo.amount;
	}
	
	@Override
	public AbilityType getType()
	{
		return abilityInfo.type;
	}
	
	@Override
	public String getWarmupAnnounce()
	{
		return abilityInfo.warmupAnnounce;
	}
	
	@Override
	public String getUsingAnnounce()
	{
		return abilityInfo.usingAnnounce;
	}

	public int getCooldown()
	{
		return abilityInfo.cooldown;
	}
	
	public int getWarmup()
	{
		return abilityInfo.warmup;
	}
	
	public String[] getOptions()
	{
		return abilityInfo.options;
	}
	
	@Override
	public void setTargetType(TargetType _target)
	{
		abilityInfo.target = _target;
	}
	
	@Override
	public void setAmount(int _amount)
	{
		abilityInfo.amount = _amount;
	}
	
	@Override
	public void setAbilityType(AbilityType _type)
	{
		abilityInfo.type = _type;
	}
	
	@Override
	public void setWarmupAnnounce(String _announce)
	{
		abilityInfo.warmupAnnounce = _announce;
	}

	/**
	 * Stores the varargs array as passed; a call with no arguments stores an empty array.
	 */
	public void setOptions(String... _options)
	{
		abilityInfo.options = _options;
	}
	
	@Override
	public void setUsingAnnounce(String _announce)
	{
		abilityInfo.usingAnnounce = _announce;
	}
	
	@Override
	public void setCooldown(int _cd)
	{
		abilityInfo.cooldown = _cd;
	}

	@Override
	public void setWarmup(int warmup)
	{
		abilityInfo.warmup = warmup;
	}

	@Override
	public void setName(String name)
	{
		abilityInfo.name = name;
	}
}
