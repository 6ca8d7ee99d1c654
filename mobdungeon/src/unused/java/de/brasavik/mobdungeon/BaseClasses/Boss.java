/*
 * Holds a boss's settings, its spawned entity and per-ability timing. Use and warmup start times
 * are stored in milliseconds, keyed by ability name. startWarmup and useAbility record these
 * times, and canActivateAbility checks both. An ability is ready only once a warmup has been
 * started and has elapsed, and any cooldown has passed. getAvailableAbilities applies that check
 * to every held Ability, which is how BossAbilityTask picks candidates.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.Settings.SettingsBoss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.LivingEntity;

public class Boss
{
	private SettingsBoss bossInfo = new SettingsBoss();
	private int currentHP;
	private Ability[] abilities = new Ability[0];
	/**
	 * Ability name to the time in milliseconds it was last used.
	 */
	private Map<String,Long> cooldowns = new HashMap<String,Long>();
	/**
	 * Ability name to the time in milliseconds its warmup began; an ability with no entry here has
	 * not finished warmup.
	 */
	private Map<String,Long> warmups = new HashMap<String,Long>();
	private LivingEntity bossEntity = null;
	
	public Boss()
	{
	}
	
	public Boss(SettingsBoss boss)
	{
		this();
		this.bossInfo = boss;
	}
	
	public String getName()
	{
		return bossInfo.name;
	}
	
	public String getMonsterName()
	{
		return bossInfo.monster;
	}
	
	public int getHP()
	{
		return bossInfo.hp;
	}
	
	public int getCurrentHP()
	{
		return this.currentHP;
	}
	
	public String[] getAbilityNames()
	{
		return bossInfo.abilites;
	}
	
	public Ability[] getAbilities()
	{
		return this.abilities;
	}
	
	public int getDamage()
	{
		return bossInfo.damage;
	}
	
	public Ability getNextAbility()
	{
		// Math.random() is below 1, so the index stays within 0..length-1; for example, 0.9 with 3
		// abilities gives index 2.
		int random = (int)(Math.random() * this.abilities.length);
		return abilities[random];
	}
	
	public LivingEntity getEntity(){
		return this.bossEntity;
	}
	
	public void setEntity(LivingEntity entity){
		this.bossEntity = entity;
	}
	
	public void useAbility(String name){
		if(!hasAbility(name))
			return;
		Ability ability = this.getAbilityByName(name);
		if(ability == null)
			return;
		// Records the use time that isOnCooldown measures from.
		this.cooldowns.put(name, System.currentTimeMillis());
	}
	
	public boolean isOnCooldown(String name){
		if(!this.cooldowns.containsKey(name))
			return false;
		Ability a = getAbilityByName(name);
		// For example, an ability used at 10000 ms with cooldown 5 stays on cooldown until the
		// clock passes 15000.
		if(this.cooldowns.get(name) + a.getCooldown() * 1000 < System.currentTimeMillis())
			return false;
		return true;
	}
	
	public boolean canActivateAbility(String name){
		if(this.isOnCooldown(name))
			return false;
		if(!this.finishedWarmup(name))
			return false;
		return true;
	}
	
	public void startWarmup(String name){
		Ability ability = getAbilityByName(name);
		if(ability == null)
			return;
		this.warmups.put(name, System.currentTimeMillis());
	}
	
	public boolean finishedWarmup(String name){
		if(!this.hasAbility(name))
			return false;
		if(!this.warmups.containsKey(name))
			return false;
		Ability a = getAbilityByName(name);
		if(a == null)
			return false;
		// For example, warmup 3 started at 2000 ms counts as finished once the clock reaches 5000.
		if(this.warmups.get(name) + a.getWarmup() * 1000 > System.currentTimeMillis())
			return false;
		return true;
	}
	
	public Ability getAbilityByName(String name){
		// The name must appear in the configured name list and also match the name of a held
		// Ability object.
		if(!this.hasAbility(name))
			return null;
		for(Ability a : abilities){
			if(a.getName().equals(name))
				return a;
		}
		return null;
	}
	
	public boolean hasAbility(String name){
		// Checks the configured names from the settings, not the Ability objects in abilities.
		for(String ability : getAbilityNames()){
			if(ability.equals(name))
				return true;
		}
		return false;
	}
	
	public List<Ability> getAvailableAbilities(){
		List<Ability> availableAbilities = new ArrayList<Ability>();
		for(Ability a : abilities){
			if(this.canActivateAbility(a.getName()))
				availableAbilities.add(a);
		}
		return availableAbilities;
	}
	
	public void useAbility(String name, Dungeon d){
		if(d == null || !hasAbility(name))
			return;
		useAbility(this.getAbilityByName(name), d);
	}
	
	public void useAbility(Ability ability, Dungeon d){
		if(d == null || ability == null)
			return;
		switch(ability.getTargetType()){
			case SELF:
				break;
			case SINGLETARGET:
				break;
			case AOE:
				break;
			case CONE:
				break;
		}
	}
}
