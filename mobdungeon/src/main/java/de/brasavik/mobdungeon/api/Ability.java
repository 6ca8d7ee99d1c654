package de.brasavik.mobdungeon.api;

/**
 * Represents an ability.
 */
public interface Ability
{
	/**
	 * Gets the name of the ability.
	 *
	 * @return The name.
	 */
	public String getName();

	/**
	 * Sets the name of the ability.
	 *
	 * @param a The name.
	 */
	public void setName(String a);

	/**
	 * Gets the type of targeting.
	 *
	 * @return The type of targeting.
	 */
	public TargetType getTargetType();

	/**
	 * Sets the type of targeting.
	 *
	 * @param t The type of targeting.
	 */
	public void setTargetType(TargetType t);

	/**
	 * Gets the amounts of effect the ability has.
	 *
	 * @return The amount.
	 */
	public int getAmount();

	/**
	 * Sets the amount of effect the ability should have.
	 *
	 * @param a The amount.
	 */
	public void setAmount(int a);

	/**
	 * Gets the type of ability.
	 *
	 * @return The type.
	 */
	public AbilityType getType();

	/**
	 * Sets the type of ability.
	 *
	 * @param a The type..
	 */
	public void setAbilityType(AbilityType a);

	/**
	 * Gets the string which should be sent if someone is warming a ability.
	 *
	 * @return The message.
	 */
	public String getWarmupAnnounce();

	/**
	 * Sets the string which should be sent if someone is warming a ability.
	 *
	 * @param a The message.
	 */
	public void setWarmupAnnounce(String a);

	/**
	 * Gets the string which should be sent if a boss uses this ability.
	 *
	 * @return The message.
	 */
	public String getUsingAnnounce();

	/**
	 * Sets the string which should be sent if a boss uses this ability.
	 *
	 * @param a The message.
	 */
	public void setUsingAnnounce(String a);

	/**
	 * Gets the cooldown of the ability.
	 *
	 * @return The cooldown time.
	 */
	public int getCooldown();

	/**
	 * Sets the cooldown time.
	 *
	 * @param a The new cooldown time.
	 */
	public void setCooldown(int a);

	/**
	 * Gets the time for the warmup.
	 * When the value is greater than 0 players will be able to interrupt the ability if they get hit.
	 *
	 * @return The warmup time.
	 */
	public int getWarmup();

	/**
	 * Sets the time which the warmup takes.
	 *
	 * @param a The new time.
	 */
	public void setWarmup(int a);

	/**
	 * Gets optional parameters.
	 *
	 * @return The parameters.
	 */
	public String[] getOptions();

	/**
	 * Sets optional parameter.
	 *
	 * @param opt The parameters. (One string, space separated.)
	 */
	public void setOptions(String ... opt);
}
