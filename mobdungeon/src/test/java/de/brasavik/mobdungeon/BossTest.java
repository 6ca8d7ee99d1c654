/*
 * Integration tests for bosses that drive a simulated server through text commands, where each run
 * returns what the server printed. fight writes the dungeon, boss and ability settings, registers
 * a Watcher, logs alice in and joins her to d1, runs any extra lines, and only then readies alice,
 * so the boss "king" spawns as the first wave. Most tests then skip the server's own loop, build a
 * BossAbilityTask and run it one tick at a time through step and fire. The short sleeps between
 * steps let real time pass, which the task's warmup, delay and cooldown checks depend on.
 */
package de.brasavik.mobdungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brasavik.mobdungeon.BaseClasses.BossAbilityTask;
import de.brasavik.mobdungeon.BaseClasses.MDBoss;
import de.brasavik.mobdungeon.api.Boss;
import de.brasavik.mobdungeon.events.monster.BossDeathEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

public class BossTest extends ServerTest
{
	/**
	 * The first wave "bw" spawns exactly one mob, the boss king, and "w2" is the spider wave that
	 * SPAWN abilities call up through the option 'wave:w2:2'.
	 */
	static final String WAVES = "{'waves':[{'name':'bw','mobCount':1,'mobs':[{'name':'boss:king','probability':100}],'rewards':[]},"
		+ "{'name':'w2','mobCount':1,'mobs':[{'name':'spider','probability':100}],'rewards':[]}]}";
	
	/**
	 * Options are pasted raw inside the brackets, so callers pass entries already quoted and
	 * comma-separated, such as "'range:5','angle:90'". The announce texts "<name> comes" and
	 * "%name% uses <name>" are what the tests search for in the output.
	 */
	static String ability(String name, String type, String target, int amount, int warmup, int cooldown, String options)
	{
		return "{'name':'" + name + "','type':'" + type + "','target':'" + target + "','amount':" + amount + ",'warmup':" + warmup + ",'cooldown':" + cooldown
			+ ",'options':[" + options + "],'warmupAnnounce':'" + name + " comes','usingAnnounce':'%name% uses " + name + "'}";
	}
	
	/**
	 * Boss king (a zombie of 30 hp and damage 3, with these abilities, order, global warmup and delay) spawns at 2 64 -1
	 * as the first wave of d1, facing alice at the entrance 2 64 2; the lines given run before alice is ready.
	 */
	FightTest.Watcher fight(String abilities, String bossFields, String... before) throws Exception
	{
		// bossFields is spliced in before king's closing brace, so a caller can close the object
		// itself and append more bosses, as abilitiesComeInOrderOrAtRandom does.
		this.start(FightTest.confs(WAVES, new String[]{"'waves':['bw'],'spawns':[[2,64,-1]]"}, "bosses.conf",
			"{'bosses':[{'name':'king','monster':'zombie','hp':30,'damage':3,'spawnMessage':'I am awake!','deathMessage':'Nooo!'," + bossFields + "}]}",
			"abilities.conf", "{'abilities':[" + abilities + "]}"));
		FightTest.Watcher w = new FightTest.Watcher();
		// Registered before the join so the watcher hears every dungeon event from then on, which
		// lets a test inspect the last one.
		this.server.getPluginManager().registerEvents(w, this.server.getPlugin());
		this.run("login alice 10 64 10", "op alice", "alice: md join d1");
		// These lines run before alice is ready, so other players can join and ready up before the
		// fight starts.
		this.run(before);
		this.run("alice: md ready");
		return w;
	}
	
	Boss king()
	{
		return this.manager().getDungeonByName("d1").getCurrentLevel().getCurrentBoss();
	}
	
	/** Runs the task once, as the scheduler does, giving what it printed. */
	String step(BossAbilityTask task)
	{
		// A delay of one tick followed by "tick 1" runs the task exactly once and returns only
		// that tick's output.
		this.server.getScheduler().scheduleSyncDelayedTask(this.server.getPlugin(), task, 1);
		return this.run("tick 1");
	}
	
	/** Runs the task until it has fired the given number of abilities (warmups 0), giving their names. */
	List<String> fire(BossAbilityTask task, int times) throws InterruptedException
	{
		List<String> used = new ArrayList<String>();
		for(int i = 0; i < times; i++)
		{
			this.step(task);
			Thread.sleep(2);
			// With warmup 0, the first step selects the ability and the second one uses it, so
			// only the second step's output is searched. "none" is recorded when nothing fired,
			// for example when every ability is on cooldown.
			Matcher m = Pattern.compile(">\\w+ uses (\\w+)").matcher(this.step(task));
			used.add(m.find() ? m.group(1) : "none");
			Thread.sleep(2);
		}
		return used;
	}
	
	@Test
	public void aBossHitsWithItsDamageTakesHitsOnItsHpUsesItsAbilitiesAndDies() throws Exception
	{
		FightTest.Watcher w = this.fight(ability("heal", "HEAL", "SELF", 10, 0, 60, "") + "," + ability("slam", "DAMAGE", "AOE", 1, 1, 60, "'range:5'"),
			"'abilitiesOrder':'order','abilities':['heal','slam'],'globalWarmup':2,'abilityDelay':0");
		assertTrue(this.run("tick 100").contains("[to alice] <king>I am awake!"));
		int id = this.king().getEntity().getEntityId();
		// King's damage of 3 takes alice from 20 to 17.
		assertTrue(this.run("hit " + id + " alice").contains("3 damage, health 17"));
		// Each hit reads entity health 15, yet the boss's own 30 HP falls to 15 after three hits.
		// That leaves room for the heal of 10 (to 25) and the later 4 hits (to 5) before the fifth
		// hit kills it.
		for(int i = 0; i < 3; i++)
			assertTrue(this.run("hit alice " + id + " 5").contains("5 damage, health 15"));
		// At 50 ms a tick, 20 ticks is one second, which is still inside the global warmup of 2,
		// so king says nothing. The next 140 ticks give heal and slam time to announce and fire in
		// order. Slam's range of 5 reaches alice, who stands 3 blocks away.
		this.server.getScheduler().setTickMillis(50);
		assertFalse(this.run("tick 20").contains("<king>"));
		String out = this.run("tick 140");
		int heal = out.indexOf("[to alice] <king>heal comes"), healed = out.indexOf("[to alice] <king>king uses heal");
		int slam = out.indexOf("[to alice] <king>slam comes"), slammed = out.indexOf("[to alice] <king>king uses slam");
		assertTrue(0 <= heal && heal < healed && healed < slam && slam < slammed, out);
		assertTrue(this.server.getPlayer("alice").getHealth() < 17);
		// Ticks take no time again, so the killing hits below are not delayed by ability timing.
		this.server.getScheduler().setTickMillis(0);
		for(int i = 0; i < 4; i++)
			assertTrue(this.run("hit alice " + id + " 5").contains("5 damage, health 15"));
		out = this.run("hit alice " + id + " 5");
		assertTrue(out.contains("[to alice] <king>Nooo!") && out.contains("dead"), out);
		assertTrue(w.heard.get(w.heard.size() - 1) instanceof BossDeathEvent);
	}
	
	@Test
	public void eachAbilityTakesItsTargetsInTheOrderGiven() throws Exception
	{
		// Alice stands 2 blocks from king, bob 3 blocks behind it and carol 11. Slam hits alice
		// and bob, the cone only pushes alice in front, poison and the fireball take the nearest
		// (alice), and carol stays out of reach at 20 health.
		this.fight(ability("buff", "POTION", "SELF", 0, 0, 60, "'type:SPEED'") + "," + ability("slam", "DAMAGE", "AOE", 1, 0, 60, "'range:5'") + ","
			+ ability("push", "KNOCKBACK", "CONE", 2, 0, 60, "'range:5','angle:90'") + ","
			+ ability("poison", "POTION", "SINGLE", 1, 0, 60, "'target:NEAREST','type:POISON','duration:100'") + ","
			+ ability("fire", "FIREBALL", "SINGLE", 0, 0, 60, "'target:NEAREST','range:2'") + "," + ability("summon", "SPAWN", "SELF", 0, 0, 60, "'wave:w2:2'"),
			"'abilitiesOrder':'order','abilities':['buff','slam','push','poison','fire','summon'],'globalWarmup':0,'abilityDelay':0",
			"login bob", "op bob", "bob: md join d1", "bob: md ready", "login carol", "op carol", "carol: md join d1", "carol: md ready");
		this.run("tp alice 2 64 1", "tp bob 2 64 -4", "tp carol 2 64 -12", "tick 100");
		Boss king = this.king();
		BossAbilityTask task = new BossAbilityTask(this.manager(), "d1", king);
		assertEquals(List.of("buff", "slam", "push", "poison", "fire", "summon"), this.fire(task, 6));
		String mobs = this.run("entities");
		int id = king.getEntity().getEntityId();
		assertTrue(mobs.contains(id + " ZOMBIE at world 2.0 64.0 -1.0, health 20/20, target alice, effects [SPEED(10t, amplifier 0)]"), mobs);
		assertTrue(mobs.contains("FIREBALL at world 2.0 65.0 -1.0, shooter " + id + ", yield 2.0, bounce false, direction 0.00 0.00 21474836"), mobs);
		assertEquals(2, FightTest.count(mobs, "SPIDER at world 2.0 64.0 -1.0"), mobs);
		String alice = this.run("look alice"), bob = this.run("look bob");
		assertTrue(alice.contains("effects: [POISON(100t, amplifier 1)], velocity 0.00 0.00 2.00"), alice);
		assertTrue(bob.contains("effects: none, velocity 0.00 0.00 0.00"), bob);
		assertTrue(this.server.getPlayer("alice").getHealth() < 20 && this.server.getPlayer("bob").getHealth() < 20);
		assertEquals(20, this.server.getPlayer("carol").getHealth());
	}
	
	@Test
	public void globalWarmupWarmupDelayAndCooldownHoldAbilitiesBack() throws Exception
	{
		this.fight(ability("zap", "POTION", "SELF", 0, 1, 2, "'type:SPEED'") + "," + ability("calm", "POTION", "SELF", 0, 0, 60, "'type:JUMP'"),
			"'abilitiesOrder':'order','abilities':['zap','calm'],'globalWarmup':1,'abilityDelay':1");
		this.run("tick 100");
		BossAbilityTask task = new BossAbilityTask(this.manager(), "d1", this.king());
		// The ability delay of 1 second has not passed yet, so the first step announces nothing.
		assertFalse(this.step(task).contains("<king>"));
		Thread.sleep(1100);
		String out = this.step(task) + this.step(task);
		// Zap's 1-second warmup has started but not finished, so it is announced but not used.
		assertTrue(out.contains("<king>zap comes") && !out.contains("uses zap"), out);
		Thread.sleep(1100);
		out = this.step(task) + this.step(task);
		assertTrue(out.contains("<king>king uses zap") && !out.contains("calm"), out);
		Thread.sleep(1100);
		out = this.step(task);
		Thread.sleep(2);
		out += this.step(task);
		// Calm's warmup is 0, so it is announced and used within two steps. Zap stays out because
		// its cooldown of 2 has not run out.
		assertTrue(out.contains("<king>calm comes") && out.contains("<king>king uses calm") && !out.contains("zap"), out);
		Thread.sleep(1100);
		// About 2.2 seconds have passed since zap was used, which is past its cooldown of 2, so it
		// is announced again.
		assertTrue(this.step(task).contains("<king>zap comes"));
	}
	
	@Test
	public void abilitiesComeInOrderOrAtRandom() throws Exception
	{
		String abilities = ability("a", "POTION", "SELF", 0, 0, 60, "") + "," + ability("b", "POTION", "SELF", 0, 0, 60, "") + ","
			+ ability("c", "POTION", "SELF", 0, 0, 60, "") + "," + ability("d", "POTION", "SELF", 0, 0, 60, "") + ","
			+ ability("x", "POTION", "SELF", 0, 0, 0, "") + "," + ability("y", "POTION", "SELF", 0, 0, 0, "");
		// The extra bosses are duo (ordered), joker (no order key) and jester (random), all
		// sharing abilities x and y, whose cooldown of 0 lets them repeat.
		this.fight(abilities, "'abilitiesOrder':'order','abilities':['a','b','c']}, {'name':'duo','monster':'zombie','hp':30,'abilitiesOrder':'order',"
			+ "'abilities':['x','y']}, {'name':'joker','monster':'zombie','hp':30,'abilities':['x','y']}, {'name':'jester','monster':'zombie','hp':30,"
			+ "'abilitiesOrder':'random','abilities':['x','y']");
		this.run("tick 100");
		assertEquals(List.of("a", "b", "c"), this.fire(new BossAbilityTask(this.manager(), "d1", this.king()), 3));
		// an ability given later keeps its cooldown
		this.king().setAbilities("d");
		// Once d fires, all four abilities are on a 60-second cooldown, so the next round fires
		// nothing.
		assertEquals(List.of("d", "none"), this.fire(new BossAbilityTask(this.manager(), "d1", this.king()), 2));
		assertEquals(List.of("x", "y", "x", "y"), this.fire(new BossAbilityTask(this.manager(), "d1", this.spawn("duo")), 4));
		Set<String> used = new HashSet<String>(this.fire(new BossAbilityTask(this.manager(), "d1", this.spawn("joker")), 40));
		assertEquals(Set.of("x", "y"), used);
		List<String> random = this.fire(new BossAbilityTask(this.manager(), "d1", this.spawn("jester")), 40);
		assertEquals(Set.of("x", "y"), new HashSet<String>(random));
		// A random run of 40 choices is taken as too unlikely to match duo's strict x, y
		// alternation.
		assertFalse(random.equals(this.fire(new BossAbilityTask(this.manager(), "d1", this.spawn("duo")), 40)), random.toString());
	}
	
	@Test
	public void abilitiesReachOnlyTheirTargetsAndABadOneDoesNotStopTheBoss() throws Exception
	{
		this.fight(ability("mend", "HEAL", "AOE", 5, 0, 60, "'target:NEAREST','range:3'") + "," + ability("sting", "POTION", "SINGLE", 1, 0, 60, "'target:ATTACKER'") + ","
			+ ability("odd", "POTION", "SELF", 1, 0, 60, "'type:NOSUCH'") + "," + ability("fire", "FIREBALL", "SINGLE", 0, 0, 60, "'target:NEAREST'") + ","
			+ ability("calm", "POTION", "SELF", 0, 0, 60, "'type:JUMP'"),
			"'abilitiesOrder':'order','abilities':['mend','sting','odd','fire','calm'],'globalWarmup':0,'abilityDelay':0",
			"login bob", "op bob", "bob: md join d1", "bob: md ready");
		this.run("tick 100");
		// Adding to this list makes the two extra zombies count as level mobs for the area heal.
		List<LivingEntity> mobs = this.manager().getDungeonByName("d1").getCurrentLevel().getMobs();
		LivingEntity near = this.server.getWorld().spawnCreature(new Location(this.server.getWorld(), 3, 64, -1), EntityType.ZOMBIE);
		LivingEntity far = this.server.getWorld().spawnCreature(new Location(this.server.getWorld(), 2, 64, 15), EntityType.ZOMBIE);
		mobs.add(near);
		mobs.add(far);
		int id = this.king().getEntity().getEntityId();
		// Each zombie drops from 20 to 12 and king's entity drops to 19. Alice becomes king's
		// attacker for sting, then she and bob are moved out of the heal's range.
		this.run("hit alice " + near.getEntityId() + " 8", "hit alice " + far.getEntityId() + " 8", "hit alice " + id + " 1", "tp alice 2 64 3", "tp bob 2 64 -3");
		BossAbilityTask task = new BossAbilityTask(this.manager(), "d1", this.king());
		assertEquals(List.of("mend", "sting"), this.fire(task, 2));
		// The near zombie, 1 block away, is healed by 5 from 12 to 17. The far one, 16 blocks away
		// and outside range 3, stays at 12.
		assertEquals(17, near.getHealth());
		assertEquals(12, far.getHealth());
		assertTrue(this.run("look alice").contains("effects: [POISON(10t, amplifier 1)]"));
		assertTrue(this.run("look bob").contains("effects: none"));
		// nobody within 16 blocks for the fireball, and a potion type that does not exist
		this.run("tp alice 2 64 17", "tp bob 2 64 18");
		// An unknown potion type and a fireball with no target in range do not stop the task,
		// since calm still fires and leaves its effect on king.
		assertEquals(List.of("odd", "fire", "calm"), this.fire(task, 3));
		String mobList = this.run("entities");
		assertTrue(mobList.contains(id + " ZOMBIE at world 2.0 64.0 -1.0, health 19/20, target alice, effects [JUMP(10t, amplifier 0)]") && !mobList.contains("FIREBALL"), mobList);
	}
	
	Boss spawn(String name)
	{
		// Builds a fresh boss from the settings and spawns it at king's point, outside any level's
		// wave handling.
		Boss boss = new MDBoss(this.manager().getSettings().getBosses().get(name), this.manager().getSettings());
		boss.spawn(new Location(this.server.getWorld(), 2, 64, -1));
		return boss;
	}
	
	@Test
	public void theNextWaveComesOnceTheBossAndItsMinionsAreDead() throws Exception
	{
		this.fight(ability("summon", "SPAWN", "SELF", 0, 0, 60, "'wave:w2:2'"), "'abilities':['summon'],'globalWarmup':0,'abilityDelay':0");
		this.run("tick 100");
		this.fire(new BossAbilityTask(this.manager(), "d1", this.king()), 1);
		List<LivingEntity> minions = new ArrayList<LivingEntity>(this.manager().getDungeonByName("d1").getCurrentLevel().getMobs());
		// The level's mob list holds only the two summoned spiders, not the boss.
		assertEquals(2, minions.size());
		for(LivingEntity minion : minions)
			this.run("hit alice " + minion.getEntityId() + " 20");
		// Killing the minions alone does not start the next wave.
		assertFalse(this.run("tick 100").contains("Wave"));
		int id = this.king().getEntity().getEntityId();
		// Six hits of 5 take king's 30 HP to 0.
		for(int i = 0; i < 6; i++)
			this.run("hit alice " + id + " 5");
		String out = this.run("tick 100");
		// King's death starts wave 2 exactly once.
		assertTrue(out.contains("Wave #2!") && !out.contains("Wave #3!"), out);
	}
}
