/*
 * Runs whole fights on the test server. confs builds the settings for dungeon d1 with any number
 * of levels, and fight starts the server on them, registers a Watcher for wave-spawn and mob-death
 * events, and has alice join and get ready. The tests then advance time with "tick" lines, kill
 * mobs with "hit" lines and read state through d1. They check where wave mobs spawn and whom they
 * target, how rewards are recorded and paid out at the end, that each requirement type leads to
 * the next level, how an infinite level repeats its wave, and that cancelling either event stops
 * spawning or killing.
 */
package de.brasavik.mobdungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brasavik.mobdungeon.Settings.SettingsReward;
import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.Level;
import de.brasavik.mobdungeon.events.dungeon.WaveSpawnEvent;
import de.brasavik.mobdungeon.events.monster.MonsterDeathEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

public class FightTest extends ServerTest
{
	/**
	 * Three waves: w1 draws four mobs from zombie and skeleton and pays an item and 50 money, w2
	 * one spider for 25 money, and w3 one zombie for an item.
	 */
	static final String WAVES = "{'waves':[{'name':'w1','mobCount':4,'mobs':[{'name':'zombie','probability':100},{'name':'skeleton','probability':100}],"
		+ "'rewards':[{'item':'264','amount':2},{'item':'money','amount':50}]},"
		+ "{'name':'w2','mobCount':1,'mobs':[{'name':'spider','probability':100}],'rewards':[{'item':'money','amount':25}]},"
		+ "{'name':'w3','mobCount':1,'mobs':[{'name':'zombie','probability':100}],'rewards':[{'item':'266','amount':1}]}]}";
	
	/** Records the dungeon events it hears and cancels those of the class given. */
	public static class Watcher implements Listener
	{
		/**
		 * Holds both kinds of event in the order they fire.
		 */
		final List<Event> heard = new ArrayList<Event>();
		/**
		 * Null cancels nothing; tests set it after fight returns, so the join and ready run
		 * uncancelled.
		 */
		Class<?> cancel;
		
		@EventHandler
		public void onWave(WaveSpawnEvent e)
		{
			this.heard.add(e);
			// Only an exact class match cancels here, whereas onDeath below also matches
			// subclasses through isInstance.
			e.setCancelled(e.getClass() == this.cancel);
		}
		
		@EventHandler
		public void onDeath(MonsterDeathEvent e)
		{
			this.heard.add(e);
			e.setCancelled(this.cancel != null && this.cancel.isInstance(e));
		}
	}
	
	static String json(String s)
	{
		return s.replace('\'', '"');
	}
	
	/**
	 * Settings of dungeon d1 whose levels l1, l2... lie in boxes 40 blocks apart on x (level i around x = 40 i,
	 * entrance at x + 2, 64, 2), each level given by its waves, spawns and other fields; more confs may follow.
	 */
	static String[] confs(String waves, String[] levels, String... more)
	{
		String names = "", list = "";
		for(int i = 0; i < levels.length; i++)
		{
			// Worked case for i = 1: level l2 gets lobby 40 64 0, entrance 42 64 2, spectator 40
			// 70 0 and edges from 20 60 -20 to 60 80 20.
			int x = 40 * i;
			names += (i == 0 ? "" : ",") + "'l" + (i + 1) + "'";
			list += (i == 0 ? "" : ",") + "{'name':'l" + (i + 1) + "','world':'world'," + levels[i] + ",'warps':[{'name':'lobby','location':[" + x
				+ ",64,0]},{'name':'entrance','location':[" + (x + 2) + ",64,2]},{'name':'spectator','location':[" + x + ",70,0]}],'edges':[["
				+ (x - 20) + ",60,-20],[" + (x + 20) + ",80,20]]}";
		}
		// The dungeon lists its levels in array order, so l1 is level 0. Extra confs pass through
		// json too, file names included.
		List<String> all = new ArrayList<String>(List.of("dungeons.conf", json("{'dungeons':[{'name':'d1','enabled':true,'levels':[" + names + "]}]}"),
			"levels.conf", json("{'levels':[" + list + "]}"), "waves.conf", json(waves)));
		for(String m : more)
			all.add(json(m));
		return all.toArray(new String[0]);
	}
	
	/** Starts the server on these settings with a watcher; alice (at 10 64 10, holding stone) joins d1, the lines given run, alice is ready. */
	Watcher fight(String[] confs, String... before)
	{
		try
		{
			this.start(confs);
		}
		catch(Exception e)
		{
			// Wrapping the checked exception lets the test methods call fight without a throws
			// clause.
			throw new IllegalStateException(e);
		}
		Watcher w = new Watcher();
		// Registered before alice joins, so the watcher hears every dungeon event of the run.
		this.server.getPluginManager().registerEvents(w, this.server.getPlugin());
		// alice's home of 10 64 10 and her three stone are what the end-of-dungeon test expects
		// back.
		this.run("login alice 10 64 10", "op alice", "give alice stone 3", "alice: md join d1");
		// These lines run after alice's join but before her ready, so other fighters can join and
		// ready first; her ready is then the one that starts the fight.
		this.run(before);
		this.run("alice: md ready");
		return w;
	}
	
	Dungeon d1()
	{
		return this.manager().getDungeonByName("d1");
	}
	
	/** Kills the current level's mobs, each with one hit by alice. */
	void killAll()
	{
		// Iterates over a copy because each kill removes the mob from the level's list; 20 damage
		// is enough to kill a mob with 20 health.
		for(LivingEntity mob : new ArrayList<LivingEntity>(this.d1().getCurrentLevel().getMobs()))
			this.run("hit alice " + mob.getEntityId() + " 20");
	}
	
	static int count(String text, String part)
	{
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of matches. For example, "a,b," split on "," gives three pieces, hence two
		// matches. Pattern.quote makes the part match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
	
	@Test
	public void aWaveSpawnsAcrossTheSpawnsAgainstTheNearestFighterAndItsKillRecordsTheRewards()
	{
		// bob joins and readies inside fight, so alice's ready starts the fight at l1's entrance 2
		// 64 2.
		Watcher w = this.fight(confs(WAVES, new String[]{"'waves':['w1','w2'],'spawns':[[5,64,0],[-5,64,0]]"}), "login bob 10 64 10", "op bob", "bob: md join d1", "bob: md ready");
		assertTrue(this.d1().isActive());
		assertTrue(this.run("look alice").contains("alice (id 1) at world 2.0 64.0 2.0"));
		// bob at -6 64 0 is about 1 block from spawn -5 64 0 and 11 from 5 64 0, while alice at 2
		// 64 2 is about 3.6 from the latter. Each spawn's mobs target the nearer fighter.
		this.run("tp bob -6 64 0");
		assertFalse(this.run("tick 99").contains("Wave"));
		// The first wave comes exactly 100 ticks after the start. Its four mobs split two per
		// spawn, one zombie and one skeleton each.
		assertTrue(this.run("tick 1").contains("[to alice] [MobDungeon] Wave #1!"));
		String mobs = this.run("entities");
		assertEquals(1, count(mobs, "ZOMBIE at world 5.0 64.0 0.0, health 20/20, target alice"), mobs);
		assertEquals(1, count(mobs, "SKELETON at world 5.0 64.0 0.0, health 20/20, target alice"), mobs);
		assertEquals(1, count(mobs, "ZOMBIE at world -5.0 64.0 0.0, health 20/20, target bob"), mobs);
		assertEquals(1, count(mobs, "SKELETON at world -5.0 64.0 0.0, health 20/20, target bob"), mobs);
		LivingEntity first = this.d1().getCurrentLevel().getMobs().get(0);
		// A 10-damage hit leaves the mob at half health, so only the wave event has been heard;
		// the second hit kills it and adds the death event.
		this.run("hit alice " + first.getEntityId() + " 10");
		assertEquals(1, w.heard.size());
		this.run("hit alice " + first.getEntityId() + " 10");
		assertEquals(first, ((MonsterDeathEvent)w.heard.get(1)).getEntity());
		assertEquals(3, this.d1().getCurrentLevel().getMobs().size());
		this.killAll();
		this.run("explode alice");
		List<String> rewards = new ArrayList<String>();
		for(SettingsReward r : this.d1().getPlayerByName("alice").getRewards())
			rewards.add(r.item + " " + r.amount);
		// Clearing w1 records its two rewards on alice, with amounts as doubles.
		assertEquals(List.of("264 2.0", "money 50.0"), rewards);
		assertFalse(this.run("tick 99").contains("Wave"));
		String out = this.run("tick 1");
		assertTrue(out.contains("Wave #2!") && !out.contains("Wave #3!"), out);
	}
	
	@Test
	public void clearedWavesLeadToTheNextLevelAndPastTheLastWaveEveryoneGoesHomeWithTheRewards()
	{
		// "w2:2" makes the second wave spawn twice w2's mob count, 2 mobs as asserted below.
		// Clearing both waves meets l1's wave_cleared requirement of 2.
		this.fight(confs(WAVES, new String[]{"'waves':['w1','w2:2'],'requirement':{'type':'wave_cleared','amount':2},'spawns':[[5,64,0],[-5,64,0]]",
			"'waves':['w3'],'requirement':{'type':'time_spent','amount':60},'spawns':[[45,64,0]]"}));
		this.run("tick 100");
		this.killAll();
		this.run("tick 100");
		assertEquals(2, this.d1().getCurrentLevel().getMobs().size());
		this.killAll();
		// After the last kill l1 stays current for 199 ticks, and the 200th starts l2 with alice
		// at its entrance, 42 64 2.
		this.run("tick 199");
		assertEquals(0, this.d1().currentLevel());
		assertTrue(this.run("tick 1").contains("The fight begins now!"));
		assertEquals(1, this.d1().currentLevel());
		assertTrue(this.run("look alice").contains("at world 42.0 64.0 2.0"));
		this.run("tick 100");
		this.killAll();
		String out = this.run("tick 100");
		assertTrue(out.contains("[to alice] [MobDungeon] Dungeon ended."), out);
		assertNull(this.d1());
		out = this.run("tick 1", "look alice");
		// Back home after one tick with 75 money, the 50 from w1 plus the 25 from w2. The doubled
		// w2 still paid only once, and the item rewards were added after the stone.
		assertTrue(out.contains("at world 10.0 64.0 10.0, health 20/20, food 20, SURVIVAL, money 75.00"), out);
		assertTrue(out.contains("inventory: 0:STONE x3, 1:DIAMOND x2, 2:GOLD_INGOT x1"), out);
	}
	
	/** Level l1 with the given fields and one spawn; after its first wave, alice kills the first mobs given. The next level starts once, without l1's mobs. */
	void nextLevelComesAfter(String l1, int kills, int ticks)
	{
		// Stops any earlier server so this can run several times in one test.
		if(this.server != null)
			this.server.stop();
		this.fight(confs(WAVES, new String[]{l1 + ",'spawns':[[5,64,0]]", "'waves':['w3'],'spawns':[[45,64,0]]"}));
		this.run("tick 100");
		List<LivingEntity> mobs = new ArrayList<LivingEntity>(this.d1().getCurrentLevel().getMobs());
		for(int i = 0; i < kills; i++)
			this.run("hit alice " + mobs.get(i).getEntityId() + " 20");
		this.run("tick " + (ticks - 1));
		assertEquals(0, this.d1().currentLevel(), l1);
		// Exactly one start message and an empty world show that l1's leftover mobs were removed
		// and l2's first wave has not yet spawned.
		assertEquals(1, count(this.run("tick 1"), "The fight begins now!"), l1);
		assertEquals(1, this.d1().currentLevel());
		assertEquals("no entities", this.run("entities").trim(), l1);
	}
	
	@Test
	public void eachRequirementStartsTheNextLevel()
	{
		this.nextLevelComesAfter("'waves':['w2','w2'],'requirement':{'type':'waves_cleared','amount':1}", 1, 200);
		this.nextLevelComesAfter("'waves':['w1'],'requirement':{'type':'mobs_killed','amount':1}", 3, 100);
		this.nextLevelComesAfter("'waves':['w1'],'requirement':{'type':'time_spent','amount':8}", 0, 60);
	}
	
	@Test
	public void anInfiniteLevelRepeatsItsLastWaveMultipliedAndSplitOverTheSpawns()
	{
		// Each wave spawns w1's 4 mobs times 2, that is 8, over three spawns: 2, 2 and 4.
		this.fight(confs(WAVES, new String[]{"'waves':['w1:2'],'wavemode':'infinite','spawns':[[5,64,0],[-5,64,0],[0,64,19]]"}));
		for(int wave = 1; wave <= 2; wave++)
		{
			assertTrue(this.run("tick 100").contains("Wave #" + wave + "!"));
			String mobs = this.run("entities");
			assertEquals(2, count(mobs, "at world 5.0 64.0 0.0"), mobs);
			assertEquals(2, count(mobs, "at world -5.0 64.0 0.0"), mobs);
			// no fighter within 16 blocks of this spawn: its mobs spawn without a target
			assertEquals(4, count(mobs, "at world 0.0 64.0 19.0, health 20/20, target none"), mobs);
			this.killAll();
		}
		// Multiplying a wave does not change the stored mobCount of w1.
		assertEquals(4, this.manager().getSettings().getWaves().get("w1").mobCount);
	}
	
	@Test
	public void listenersCancelAWaveSpawnOrAMobKill()
	{
		String[] confs = confs(WAVES, new String[]{"'waves':['w2','w2'],'spawns':[[5,64,0]]"});
		Watcher w = this.fight(confs);
		// With the wave event cancelled, the announcement still goes out but no mob spawns.
		w.cancel = WaveSpawnEvent.class;
		assertTrue(this.run("tick 100").contains("Wave #1!"));
		assertEquals(1, w.heard.size());
		assertEquals("no entities", this.run("entities").trim());
		// Stopped so that fight can start a fresh server on the same confs.
		this.server.stop();
		w = this.fight(confs);
		w.cancel = MonsterDeathEvent.class;
		this.run("tick 100");
		Level l = this.d1().getCurrentLevel();
		this.killAll();
		// The cancelled death leaves the spider alive and the kill count at 0, so the wave never
		// clears and w2's second run does not come.
		assertEquals(1, l.getMobs().size());
		assertEquals(0, l.getMobsKilled());
		assertFalse(this.run("tick 200").contains("Wave #2!"));
	}
}
