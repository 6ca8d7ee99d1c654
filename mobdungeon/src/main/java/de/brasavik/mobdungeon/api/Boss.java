package de.brasavik.mobdungeon.api;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

/**
 * Represents a boss.
 */
public interface Boss
{
	/**
	 * Gets the name of the boss.
	 *
	 * @return The name of the boss.
	 */
	public String getName();

	/**
	 * Sets the name of the boss.
	 *
	 * @param a The name.
	 */
	public void setName(String a);

	/**
	 * Gets the display name on top of the boss.
	 *
	 * @return The name.
	 */
	public String getMonsterModel();

	/**
	 * Sets the string which will be the display name on top of the boss.
	 *
	 * @param a The name.
	 */
	public void setMonsterModel(String a);

	/**
	 * Gets the max. HP of the boss.
	 *
	 * @return The max. HP.
	 */
	public int getMaxHP();

	/**
	 * Sets the max. HP of the boss.
	 *
	 * @param a The new max. HP.
	 */
	public void setMaxHP(int a);

	/**
	 * Gets the current HP of the boss.
	 *
	 * @return The current HP.
	 */
	public int getCurrentHP();

	/**
	 * Sets the current HP of the boss.
	 * If the amount is bigger than the max. HP it sets it to the max. HP.
	 *
	 * @param a The new HP.
	 */
	public void setCurrentHP(int a);

	/**
	 * Gets a string array of all ability names the boss has.
	 *
	 * @return The ability names.
	 */
	public String[] getAbilityNames();

	/**
	 * Adds a set of new abilities to the boss.
	 * (Works only on creation.)
	 *
	 * @param abs The abilities.
	 */
	public void setAbilities(String ... abs);

	/**
	 * Gets the damage the boss does with normal attacks.
	 *
	 * @return The damage.
	 */
	public int getDamage();

	/**
	 * Sets the damage the boss does with normal attacks.
	 *
	 * @param a The new damage.
	 */
	public void setDamage(int a);

	/**
	 * Gets the next ability the boss is supposed to use.
	 * This can be null if no ability was selected. (Warmup not finished)
	 *
	 * @return The next ability.
	 */
	public Ability getNextAbility();

	/**
	 * Selects the next ability the boss should use.
	 *
	 * @return The next ability.
	 */
	public Ability selectNextAbility();

	/**
	 * Sets the next ability the boss should use.
	 *
	 * @param a The ability.
	 */
	public void setNextAbility(Ability a);

	/**
	 * Sets the next ability the boss should use.
	 *
	 * @param a The name of the ability.
	 */
	public void setNextAbility(String a);

	/**
	 * Gets the last ability the boss used.
	 *
	 * @return The ability.
	 */
	public Ability getLastAbility();

	/**
	 * Gets the (living) entity of the boss.
	 *
	 * @return The entity.
	 */
	public LivingEntity getEntity();

	/**
	 * Sets the entity of the boss.
	 *
	 * @param e The entity.
	 */
	public void setEntity(LivingEntity e);

	/**
	 * Gets the string which will be sent to nearby players when the spawns.
	 *
	 * @return The message.
	 */
	public String getSpawnMessage();

	/**
	 * Sets the string which will be sent to nearby players when the boss spawns.
	 *
	 * @param a The message.
	 */
	public void setSpawnMessage(String a);

	/**
	 * Gets the string which will be sent to nearby players when the boss dies.
	 *
	 * @return The name.
	 */
	public String getDeathMessage();

	/**
	 * Sets the string which will be sent to nearby players when the boss dies.
	 *
	 * @param a The message.
	 */
	public void setDeathMessage(String a);

	/**
	 * Makes the boss use a ability with a given name, provided if the ability is off cooldown.
	 *
	 * @param a The name of the ability.
	 */
	public void useAbility(String a);

	/**
	 * Makes the boss use the selected next ability.
	 */
	public void useAbility();

	/**
	 * Gets the index of the ability with the given name.
	 *
	 * @param a The name of the ability.
	 * @return The index, or -1 if the boss has no such ability.
	 */
	public int getAbilityIndex(String a);

	/**
	 * Checks if a ability with a given name is on cooldown.
	 *
	 * @param s The name of the ability.
	 * @return If the ability is on cooldown.
	 */
	public boolean isAbilityOnCooldown(String s);

	/**
	 * Gets the ability identified by a given name.
	 *
	 * @param a The name of the ability.
	 * @return The ability.
	 */
	public Ability getAbilityByName(String a);

	/**
	 * Checks if the boss has a ability with a given name.
	 *
	 * @param a The name.
	 * @return If the boss has the ability.
	 */
	public boolean hasAbility(String a);

	/**
	 * Gets all available abilities of the boss.
	 *
	 * @return The abilities.
	 */
	public List<Ability> getAvailableAbilities();

	/**
	 * Gets the delay for the global warmup.
	 * The global warmup usually depends on the length of other ability warmups.
	 *
	 * @return The delay.
	 */
	public int getGlobalWarmup();

	/**
	 * Sets the delay for the global warmup.
	 *
	 * @param a The delay.
	 */
	public void setGlobalWarmup(int a);

	/**
	 * Checks if the abilities should be in order.
	 *
	 * @return Checks if the abilities should be in order.
	 */
	public boolean abilitiesInOrder();

	/**
	 * Changes if the abilities should be in order.
	 *
	 * @param a If the abilities should be in order.
	 */
	public void setAbilitiesInOrder(boolean a);

	/**
	 * Damages the boss.
	 *
	 * @param dmg The damage.
	 */
	public void damage(int dmg);

	/**
	 * Heals the boss.
	 *
	 * @param amount The amount.
	 */
	public void heal(int amount);

	/**
	 * Gets the delay before starting the global warmup and starting a ability warmup.
	 *
	 * @return The delay.
	 */
	public int getAbilityDelay();

	/**
	 * Sets the delay before starting the global warmup and starting a ability warmup.
	 *
	 * @param a The delay.
	 */
	public void setAbilityDelay(int a);

	/**
	 * Spawns the boss.
	 *
	 * @param where The location.
	 */
	public void spawn(Location where);

	/**
	 * Adds a ability to the boss.
	 * Only works on creation.
	 *
	 * @param ab The ability.
	 */
	public void addAbility(Ability ab);

	/**
	 * Gets all abilities the boss has.
	 *
	 * @return The abilities.
	 */
	public Ability[] getAbilities();
}
