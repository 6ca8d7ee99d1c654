/*
 * Runnable that lets a boss act on a schedule. Each run takes the abilities the Boss reports as
 * ready and chooses one. The effect applied here is for DAMAGE abilities with an AOE target. Every
 * fighter of the named dungeon within the ability's range of the boss entity takes the ability's
 * amount as damage.
 */
package de.brasavik.mobdungeon.BaseClasses;

import de.brasavik.mobdungeon.DungeonManager;

import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;

/**
 * Each run picks one random ability from those currently available. The task uses the Boss it is
 * given, whose entity the caller has set.
 */
public class BossAbilityTask implements Runnable {
	private String dungeon;
	private DungeonManager manager;
	private Boss b;
	
	public BossAbilityTask(DungeonManager m, String dungeonName, Boss boss){
		this.dungeon = dungeonName;
		this.manager = m;
		this.b = boss;
	}
	
	public void run() {
		if(b == null || dungeon == null || manager == null)
			return;
		
		List<Ability> abilities = b.getAvailableAbilities();
		if(abilities.size() == 0)
			return;
		Ability a = null;
		// A single candidate is taken directly; otherwise nextInt(size) picks an index from 0 to
		// size-1 uniformly.
		if(abilities.size() > 1){
			Random r = new Random();
			a = abilities.get(r.nextInt(abilities.size()));
		}else{
			a = abilities.get(0);
		}
		if(a == null)
			return;
		
		switch(a.getType()){
			case DAMAGE:
				switch(a.getTargetType()){
					case AOE:
					{
						// The dungeon is looked up by name on each run, and its fighters are
						// filtered to those within the ability's range of the boss entity's
						// current location.
						List<Player> playersCircle = Utilities.getPlayersInCircle(manager.getDungeonByName(dungeon).getFighters(), b.getEntity().getLocation(), a.getRange());
						for(Player p : playersCircle){
							// Passing the boss entity as the damage source attributes the hit to
							// the boss.
							p.damage(a.getAmount(), b.getEntity());
						}
						break;
					}
					case CONE:
					case SELF:
					case SINGLETARGET:
					default:
						break;
				}
				break;
			case FIREBALL:
				break;
			case HEAL:
				break;
			case KNOCKBACK:
				break;
			case POISON:
				break;
			case SPAWN:
				break;
		}
	}

}
