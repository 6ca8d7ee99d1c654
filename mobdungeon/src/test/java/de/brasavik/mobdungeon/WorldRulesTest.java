/*
 * Exercises the plug-in's world rules through console commands that log players in, give
 * permissions, place signs, place and break blocks, move, hit, burn and explode, then checks the
 * printed results and the dungeon manager's state. Each test begins with startWorld, which writes
 * d1 with one level, one wave of zombies and a warrior class, and d2 whose level has edges only.
 * ClassListener is registered on the server's plugin manager in the class sign tests to record,
 * and optionally cancel, class selections.
 */
package de.brasavik.mobdungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brasavik.mobdungeon.api.Dungeon;
import de.brasavik.mobdungeon.api.PlayerState;
import de.brasavik.mobdungeon.events.player.PlayerSelectClassEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import standin.host.HostPlayer;

/**
 * Entrance and class signs, protection of dungeon areas, player and mob rules.
 * Dungeon d1 (level l1, box 0 60 0 to 20 80 20) is finished; d2 (level l2, around 110 64 110) is not.
 */
public class WorldRulesTest extends ServerTest
{
	/**
	 * l1 has a spawn, a box and lobby, entrance and spectator warps; l2 has only its box, with no
	 * spawns, waves or warps.
	 */
	private static final String LEVELS = "{\"levels\":[{\"name\":\"l1\",\"world\":\"world\",\"waves\":[\"w1\"],\"spawns\":[[10.0,64.0,10.0]],"
			+ "\"edges\":[[0.0,60.0,0.0],[20.0,80.0,20.0]],\"warps\":[{\"name\":\"lobby\",\"location\":[2.0,64.0,2.0]},"
			+ "{\"name\":\"entrance\",\"location\":[8.0,64.0,8.0]},{\"name\":\"spectator\",\"location\":[18.0,64.0,18.0]}]},"
			+ "{\"name\":\"l2\",\"world\":\"world\",\"edges\":[[100.0,60.0,100.0],[120.0,80.0,120.0]]}]}";
	
	public static class ClassListener implements Listener
	{
		/**
		 * When set, each selection is cancelled after it is recorded, so refused selections still
		 * show up in chosen.
		 */
		boolean cancel;
		List<String> chosen = new ArrayList<String>();
		
		@EventHandler
		public void onSelect(PlayerSelectClassEvent event)
		{
			// Records player:class for every event it receives, cancelled ones included.
			this.chosen.add(event.getPlayer().getName() + ":" + event.getSelectedClass().name);
			event.setCancelled(this.cancel);
		}
	}
	
	private void startWorld(boolean drops) throws Exception
	{
		// drops becomes d1's allow_drops; the wave spawns two mobs drawn from a single zombie
		// entry with probability 100.
		this.start("dungeons.conf", "{\"dungeons\":[{\"name\":\"d1\",\"levels\":[\"l1\"],\"enabled\":true,\"allow_drops\":" + drops + "},"
				+ "{\"name\":\"d2\",\"levels\":[\"l2\"],\"enabled\":true}]}", "levels.conf", LEVELS,
				"waves.conf", "{\"waves\":[{\"name\":\"w1\",\"mobCount\":2,\"mobs\":[{\"name\":\"zombie\",\"probability\":100}]}]}",
				"classes.conf", "{\"classes\":[{\"name\":\"warrior\",\"items\":[\"267:1\",\"297:5\"],\"armor\":[306,307,308,309]}]}");
	}
	
	/**
	 * Returns null while d1 is not loaded in the manager, which several tests assert.
	 */
	private Dungeon d1()
	{
		return this.manager().getDungeonByName("d1");
	}
	
	@Test
	public void entranceSignIsRegisteredUnregisteredByBreakingAndJoinsWhoWalksOntoIt() throws Exception
	{
		this.startWorld(false);
		// The two entrance permissions let alice create and later delete the sign; the sign text
		// is given as lines split by |.
		String out = this.run("login alice 50 64 50", "perm alice mobdungeon.config.create.entrance", "perm alice mobdungeon.config.delete.entrance",
				"sign alice 50 63 52 [MD]|d1");
		assertTrue(out.contains("[to alice] [MobDungeon] Created sign to enter dungeon 'd1'."), out);
		assertEquals("d1", this.manager().getSettings().getSignAt(50, 63, 52, "world").dungeonName);
		out = this.run("break alice 50 63 52");
		assertTrue(out.contains("[to alice] [MobDungeon] Destroyed an entrance."), out);
		assertTrue(this.manager().getSettings().getSigns().isEmpty());
		// With both join permissions, stepping onto the sign joins d1 as a fighter and teleports
		// alice to l1's lobby warp at 2 64 2.
		out = this.run("sign alice 50 63 52 [MD]|d1", "perm alice mobdungeon.join", "perm alice mobdungeon.join.d1", "move alice 50 65 52");
		assertTrue(out.contains("move alice: teleported to world 2.0 64.0 2.0"), out);
		assertEquals(PlayerState.FIGHTER, this.d1().getPlayerByName("alice").getState());
	}
	
	@Test
	public void entranceSignNeedsItsPermissionsAndAPlaceOutsideFinishedDungeons() throws Exception
	{
		this.startWorld(false);
		// alice toggles d1's edit mode around the first sign, which lies inside d1's box; bob has
		// no permission; the third sign is in d2's box. The echoed plain text shows the first two
		// were not registered.
		String out = this.run("login alice 50 64 50", "login bob 60 64 60", "op alice", "alice: md editdungeon d1", "sign alice 5 64 5 [MD]|d1",
				"alice: md editdungeon d1", "sign bob 50 63 52 [MD]|d1", "sign alice 110 64 110 [MD]|d1");
		assertTrue(out.contains("sign alice 5 64 5: [[MD]|d1||]") && out.contains("sign bob 50 63 52: [[MD]|d1||]"), out);
		assertEquals(1, this.manager().getSettings().getSigns().size());
		assertNotNull(this.manager().getSettings().getSignAt(110, 64, 110, "world"));
		// bob cannot break alice's sign, and with mobdungeon.join alone his step onto it joins
		// nothing, so d1 is never loaded.
		out = this.run("sign alice 50 63 52 [MD]|d1", "break bob 50 63 52", "perm bob mobdungeon.join", "move bob 50 65 52");
		assertTrue(out.contains("break bob 50 63 52: cancelled") && out.contains("move bob: ok"), out);
		assertEquals(2, this.manager().getSettings().getSigns().size());
		assertNull(this.d1());
	}
	
	@Test
	public void classSignGivesTheClassItemsAndArmourAndFiresTheEvent() throws Exception
	{
		this.startWorld(false);
		ClassListener listener = new ClassListener();
		this.server.getPluginManager().registerEvents(listener, this.server.getPlugin());
		// bob needs join, the classes permission and the warrior permission, and right-clicks the
		// sign only after joining d1.
		String out = this.run("login alice 50 64 50", "login bob 60 64 60", "op alice", "sign alice 30 64 30 [MD]|warrior", "perm bob mobdungeon.join",
				"perm bob mobdungeon.classes", "perm bob mobdungeon.class.warrior", "bob: md join d1", "click bob right 30 64 30", "look bob");
		// look prints the inventory slots and the armour slots, which now hold the warrior's
		// configured items and armour.
		assertTrue(out.contains("inventory: 0:IRON_SWORD x1, 1:BREAD x5"), out);
		assertTrue(out.contains("armour: boots IRON_BOOTS x1, leggings IRON_LEGGINGS x1, chestplate IRON_CHESTPLATE x1, helmet IRON_HELMET x1"), out);
		assertEquals(List.of("bob:warrior"), listener.chosen);
		assertEquals("warrior", this.d1().getPlayerByName("bob").getClassName());
	}
	
	@Test
	public void classSignIsRefusedWithoutBothPermissionsAndLeftAloneWhenTheEventIsCancelled() throws Exception
	{
		this.startWorld(false);
		ClassListener listener = new ClassListener();
		listener.cancel = true;
		this.server.getPluginManager().registerEvents(listener, this.server.getPlugin());
		// bob has the warrior permission but not mobdungeon.classes, so the first click is refused
		// before any event fires.
		String out = this.run("login alice 50 64 50", "login bob 60 64 60", "op alice", "sign alice 30 64 30 [MD]|warrior",
				"perm bob mobdungeon.join", "perm bob mobdungeon.class.warrior", "bob: md join d1", "give bob stone 2", "click bob right 30 64 30");
		assertTrue(out.contains("[to bob] [MobDungeon] You don't have the permission for this command."), out);
		assertTrue(listener.chosen.isEmpty());
		out = this.run("perm bob mobdungeon.classes", "click bob right 30 64 30", "look bob");
		assertEquals(List.of("bob:warrior"), listener.chosen);
		// The event was cancelled, so the stone given earlier is still in slot 0 and the helmet
		// slot stays empty.
		assertTrue(out.contains("inventory: 0:STONE x2") && out.contains("helmet -"), out);
		assertEquals("", this.d1().getPlayerByName("bob").getClassName());
	}
	
	@Test
	public void finishedDungeonAreaIsProtected() throws Exception
	{
		this.startWorld(false);
		// Placing in finished d1 is refused until alice enters edit mode, then bob as a fighter
		// cannot break; after ready, stone will not ignite, TNT does, and bob's explosion is
		// cancelled.
		String out = this.run("login alice 50 64 50", "login bob 6 65 6", "op alice", "op bob", "place alice 5 64 5 stone",
				"alice: md editdungeon d1", "place alice 5 64 5 stone", "place alice 6 64 5 tnt", "break alice 5 64 5", "place alice 5 64 5 stone",
				"alice: md editdungeon d1", "bob: md join d1", "break bob 5 64 5", "bob: md ready", "ignite 5 64 5", "ignite 6 64 5", "explode bob");
		for(String line : new String[]{"place alice 5 64 5: cancelled", "place alice 5 64 5: STONE placed", "break alice 5 64 5: STONE broken",
				"break bob 5 64 5: cancelled", "ignite 5 64 5 (STONE): cancelled", "ignite 6 64 5 (TNT): ok", "explode bob: cancelled"})
			assertTrue(out.contains(line), line + " in\n" + out);
	}
	
	@Test
	public void igniteAndDamageDependOnTheInstanceBeingActiveAndOnlyFinishedAreasCount() throws Exception
	{
		this.startWorld(false);
		// Stone ignition and damage are cancelled while nobody is in d1, allowed once alice joins
		// before readying, and cancelled again after her ready starts the fight; the lever still
		// takes damage, and d2's area allows place and break.
		String out = this.run("login alice 50 64 50", "op alice", "alice: md editdungeon d1", "place alice 5 64 5 stone", "place alice 7 64 5 lever",
				"alice: md editdungeon d1", "ignite 5 64 5", "damageblock alice 5 64 5", "alice: md join d1", "ignite 5 64 5", "damageblock alice 5 64 5",
				"alice: md ready", "damageblock alice 5 64 5", "damageblock alice 7 64 5", "place alice 110 64 110 stone", "break alice 110 64 110");
		// The plug-in's own teleports on join and ready must not trip the teleport refusal.
		assertFalse(out.contains("Teleporting is not allowed"), out);
		// The trailing newlines and the ready! prefix tie each result to its place in the command
		// sequence.
		for(String line : new String[]{"ignite 5 64 5 (STONE): cancelled\n", "damageblock alice 5 64 5 (STONE): cancelled\n",
				"ignite 5 64 5 (STONE): ok\n", "damageblock alice 5 64 5 (STONE): ok\n", "ready!\ndamageblock alice 5 64 5 (STONE): cancelled\n",
				"damageblock alice 7 64 5 (LEVER): ok\n", "STONE placed", "STONE broken"})
			assertTrue(out.contains(line), line + " in\n" + out);
	}
	
	@Test
	public void playersLeaveOnQuitStayInsideAndBecomeCreativeSpectatorsOnDeath() throws Exception
	{
		this.startWorld(false);
		this.run("login alice 50 64 50", "login bob 60 64 60", "login carol 70 64 70", "op alice", "op bob", "op carol", "give alice stone 3",
				"alice: md join d1", "bob: md join d1", "carol: md join d1");
		HostPlayer alice = this.server.getPlayer("alice");
		HostPlayer bob = this.server.getPlayer("bob");
		// A teleport out of d1's box is refused with a message; the later tp to 3 64 3, inside the
		// box, goes through.
		String out = this.run("tp bob 100 64 100");
		assertTrue(out.contains("[to bob] [MobDungeon] Teleporting is not allowed.\ntp bob: cancelled"), out);
		// Set directly, so the assertion below shows bob is back in survival after the tp and the
		// tick.
		bob.setGameMode(GameMode.CREATIVE);
		// After alice quits and one tick runs, she is out of d1 and is back at her login spot with
		// her three stones.
		this.run("tp bob 3 64 3", "quit alice", "tick 1");
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		assertFalse(this.d1().getPlayerNames().contains("alice"));
		assertEquals("world 50.0 64.0 50.0 STONE x3", alice.getLocation() + " " + alice.getInventory().getContents()[0]);
		// carol's 50 damage kills bob, who becomes a spectator at l1's spectator warp 18 64 18 in
		// creative mode.
		this.run("hit carol bob 50");
		assertEquals(PlayerState.SPECTATOR, this.d1().getPlayerByName("bob").getState());
		assertEquals("world 18.0 64.0 18.0 CREATIVE", bob.getLocation() + " " + bob.getGameMode());
		// Killing carol, the last fighter, ends d1, so the manager no longer returns it.
		out = this.run("hit bob carol 50");
		assertTrue(out.contains("[to carol] [MobDungeon] Dungeon ended."), out);
		assertNull(this.d1());
	}
	
	@Test
	public void kickRestoresThePlayerAndPlayersOutsideDungeonsMoveAndDieFreely() throws Exception
	{
		this.startWorld(false);
		this.run("login alice 50 64 50", "login bob 60 64 60", "op alice", "op bob", "alice: md join d1", "bob: md join d1");
		HostPlayer bob = this.server.getPlayer("bob");
		// bob is put back at his login spot when kicked; zed, in no dungeon, may teleport into
		// d1's box and dies, dropping his dirt and respawning.
		String out = this.run("kick bob", "tick 1", "login zed 90 64 90", "give zed dirt 2", "tp zed 5 64 5", "hit zed zed 50");
		assertEquals(List.of("alice"), this.d1().getPlayerNames());
		assertEquals("world 60.0 64.0 60.0", bob.getLocation().toString());
		assertTrue(out.contains("tp zed: ok") && out.contains("drops of zed: DIRT x2\nrespawn zed"), out);
	}
	
	@Test
	public void dungeonMobsDoNotBurnAndDropNothing() throws Exception
	{
		this.startWorld(false);
		// After the ready and 100 ticks the current level is expected to hold at least one wave
		// mob.
		this.run("login bob 60 64 60", "op bob", "bob: md join d1", "bob: md ready", "tick 100");
		int id = this.d1().getCurrentLevel().getMobs().get(0).getEntityId();
		// The burn is cancelled with zero fire ticks, and the kill drops nothing because d1 was
		// started with drops off.
		String out = this.run("burn " + id, "hit bob " + id + " 50");
		assertTrue(out.contains("burn " + id + ": cancelled, fire ticks 0"), out);
		assertTrue(out.contains("drops of " + id + ": none"), out);
	}
	
	@Test
	public void dropsStayWhenTheDungeonAllowsThemAndOtherMobsBurn() throws Exception
	{
		this.startWorld(true);
		this.run("login bob 60 64 60", "op bob", "bob: md join d1", "bob: md ready", "tick 100");
		int id = this.d1().getCurrentLevel().getMobs().get(0).getEntityId();
		// A zombie spawned directly at 40 64 40 belongs to no dungeon and takes fire damage as
		// usual.
		int other = this.server.getWorld().spawnCreature(new Location(this.server.getWorld(), 40, 64, 40), EntityType.ZOMBIE).getEntityId();
		String out = this.run("hit bob " + id + " 50", "burn " + other);
		// With allow_drops true the wave mob drops its normal loot.
		assertTrue(out.contains("drops of " + id + ": ROTTEN_FLESH x1"), out);
		assertTrue(out.contains("burn " + other + ": 1 damage"), out);
	}
}
