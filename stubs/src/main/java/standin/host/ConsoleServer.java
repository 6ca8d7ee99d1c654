// Stand-in host (see stubs/): a console Bukkit server that loads one plug-in and plays its world from text lines.
package standin.host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private static final String[] ARMOUR_SLOTS = {"boots", "leggings", "chestplate", "helmet"};

    private final File pluginFile;
    private final File workDir;
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    private final PrintStream out;
    private final HostPluginManager pluginManager;
    private final HostScheduler scheduler;
    private final ServicesManager services = new ServicesManager();
    private final HostEconomy economy = new HostEconomy();
    private final HostWorld world;
    private final Server server;
    private final CommandSender console = new ConsoleSender();
    private final Map<String, HostPlayer> players = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private JavaPlugin plugin;
    private boolean enabled;
    private boolean stopped;

    // Thrown for a malformed line; printed as "? <reason>".
    private static final class BadLine extends RuntimeException {
        BadLine(String reason) {
            super(reason);
        }
    }

    // The console: every permission; its messages print as "[to CONSOLE] <text>".
    private final class ConsoleSender implements CommandSender {
        @Override
        public void sendMessage(String message) {
            for (String line : stripColors(String.valueOf(message)).split("\n")) {
                out.println("[to CONSOLE] " + line);
            }
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    // pluginFile: the plug-in jar or classes directory; workDir: where plugins/<name> lives; sink: where everything prints.
    public ConsoleServer(File pluginFile, File workDir, PrintStream sink) {
        this.pluginFile = pluginFile;
        this.workDir = workDir.toPath().toAbsolutePath().normalize().toFile();
        this.out = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                captured.write(b);
                sink.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                captured.write(b, off, len);
                sink.write(b, off, len);
            }

            @Override
            public void flush() {
                sink.flush();
            }
        }, true, StandardCharsets.UTF_8);
        this.pluginManager = new HostPluginManager(out);
        this.scheduler = new HostScheduler(out);
        this.world = new HostWorld("world", pluginManager, out);
        this.server = new Server(pluginManager, scheduler, services, world);
        Bukkit.setServer(server);
        Bukkit.setOutput(out);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java -cp <stubs.jar and its lib/*> standin.host.ConsoleServer <plug-in jar or classes dir>");
            System.exit(2);
        }
        ConsoleServer server = new ConsoleServer(new File(args[0]), new File("."), System.out);
        server.start();
        boolean echo = System.console() == null; // piped script: echo each line so the output reads as a transcript
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) {
            String t = line.trim();
            if (echo && !t.isEmpty() && !t.startsWith("#")) {
                System.out.println("> " + t);
            }
            server.execute(line);
        }
        server.stop();
    }

    // Loads plugin.yml, the Vault stand-in and economy, the main class and its commands, then enables the plug-in.
    public String start() {
        return capture(() -> {
            if (plugin != null) {
                throw new IllegalStateException("already started");
            }
            try {
                load();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load plug-in " + pluginFile + ": " + e, e);
            }
            try {
                // Only onEnable runs; Bukkit calls the plug-in's onLoad before enabling it, and
                // this JavaPlugin has no onLoad to call.
                plugin.onEnable();
                enabled = true;
                out.println("[Server] Enabled " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            } catch (Throwable e) {
                out.println("[Server] Error occurred while enabling " + plugin.getName());
                e.printStackTrace(out);
                server.unregisterCommands();
            }
        });
    }

    private void load() throws Exception {
        new File(workDir, "plugins").mkdirs();
        Map<?, ?> yml = readPluginYml();
        // Only name, main, version and commands are read; Bukkit also reads depend and softdepend
        // and loads those plug-ins first, while here Vault is the one other plug-in.
        String name = text(yml.get("name"));
        String main = text(yml.get("main"));
        String version = text(yml.get("version"));
        if (name == null || main == null) {
            throw new IllegalArgumentException("plugin.yml needs name and main");
        }
        // This Vault has no code of its own and only carries the host's economy, unlike the real
        // Vault, which registers an Economy for whichever economy plug-in it finds.
        JavaPlugin vault = new JavaPlugin() {
        };
        vault.init(server, new PluginDescriptionFile("Vault", "stand-in", vault.getClass().getName()),
                new File(workDir, "plugins" + File.separator + "Vault"));
        pluginManager.addPlugin(vault);
        services.register(Economy.class, economy, vault);

        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, ConsoleServer.class.getClassLoader());
        plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, new PluginDescriptionFile(name, version, main), new File(workDir, "plugins" + File.separator + name));
        if (yml.get("commands") instanceof Map<?, ?> commands) {
            for (Map.Entry<?, ?> e : commands.entrySet()) {
                PluginCommand command = new PluginCommand(String.valueOf(e.getKey()), plugin);
                // Only aliases and usage are taken from a command's entry; Bukkit also reads its
                // description, permission and permission-message.
                if (e.getValue() instanceof Map<?, ?> info) {
                    List<String> aliases = new ArrayList<>();
                    if (info.get("aliases") instanceof List<?> list) {
                        list.forEach(a -> aliases.add(String.valueOf(a)));
                    } else if (info.get("aliases") != null) {
                        aliases.add(String.valueOf(info.get("aliases")));
                    }
                    command.setAliases(aliases);
                    command.setUsage(text(info.get("usage")));
                }
                server.registerCommand(command);
            }
        }
        pluginManager.addPlugin(plugin);
    }

    private Map<?, ?> readPluginYml() throws IOException {
        Object root;
        if (pluginFile.isDirectory()) {
            File f = new File(pluginFile, "plugin.yml");
            if (!f.isFile()) {
                throw new IOException("no plugin.yml in " + pluginFile);
            }
            root = new Yaml().load(Files.readString(f.toPath(), StandardCharsets.UTF_8));
        } else {
            try (JarFile jar = new JarFile(pluginFile)) {
                ZipEntry entry = jar.getEntry("plugin.yml");
                if (entry == null) {
                    throw new IOException("no plugin.yml in " + pluginFile);
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    root = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            }
        }
        if (!(root instanceof Map<?, ?> map)) {
            throw new IOException("plugin.yml is not a map");
        }
        return map;
    }

    // Disables the plug-in (onDisable), cancels its tasks; later lines are refused.
    public String stop() {
        return capture(this::doStop);
    }

    private void doStop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (enabled) {
            enabled = false;
            try {
                plugin.onDisable();
            } catch (Throwable e) {
                out.println("[Server] Error occurred while disabling " + plugin.getName());
                e.printStackTrace(out);
            }
            // Bukkit's disable also unregisters the plug-in's listeners and services; here only
            // onDisable runs and the scheduled tasks are cancelled, so the listeners stay
            // registered.
            scheduler.cancelTasks(plugin);
            out.println("[Server] Disabled " + plugin.getName());
        }
    }

    // Runs one console line; returns exactly what it printed (also written to the output stream).
    public String execute(String line) {
        return capture(() -> {
            String l = line.trim();
            if (l.isEmpty() || l.startsWith("#")) {
                return;
            }
            if (stopped) {
                out.println("? the server is stopped");
                return;
            }
            try {
                handle(l);
            } catch (BadLine e) {
                out.println("? " + e.getMessage());
            } catch (NumberFormatException e) {
                out.println("? not a number: " + e.getMessage());
            } catch (RuntimeException e) {
                out.println("? " + e);
                e.printStackTrace(out);
            }
        });
    }

    // Collects what r prints; System.out and System.err are redirected meanwhile, as a real server logs them too.
    private String capture(Runnable r) {
        PrintStream sysOut = System.out;
        PrintStream sysErr = System.err;
        captured.reset();
        System.setOut(out);
        System.setErr(out);
        try {
            r.run();
        } finally {
            out.flush();
            System.setOut(sysOut);
            System.setErr(sysErr);
        }
        String s = captured.toString(StandardCharsets.UTF_8);
        captured.reset();
        return s;
    }

    private void handle(String l) {
        int colon = l.indexOf(':');
        if (colon > 0 && l.substring(0, colon).matches("\\S+")) {
            String who = l.substring(0, colon);
            runCommand(who.equalsIgnoreCase("console") ? console : player(who), l.substring(colon + 1).trim());
            return;
        }
        String[] t = l.split("\\s+");
        switch (t[0]) {
            case "login" -> login(t);
            case "op" -> {
                need(t, 2, "op <player>");
                permissionsOf(t[1]).add("*");
                out.println("op " + t[1] + ": ok");
            }
            case "perm" -> {
                need(t, 3, "perm <player> <node>");
                permissionsOf(t[1]).add(t[2]);
                out.println("perm " + t[1] + " " + t[2] + ": ok");
            }
            case "move" -> move(t);
            case "tp" -> {
                need(t, 5, "tp <player> <x> <y> <z>");
                HostPlayer p = player(t[1]);
                boolean ok = p.teleport(location(t, 2, p.getLocation()));
                out.println("tp " + p.getName() + ": " + (ok ? "ok, at " + p.getLocation() : "cancelled"));
            }
            case "sign" -> sign(l);
            case "click" -> click(t);
            case "break" -> breakBlock(t);
            case "place" -> place(t);
            case "ignite" -> {
                need(t, 4, "ignite <x> <y> <z>");
                Block b = block(t, 1);
                report("ignite " + coords(b) + " (" + b.getType() + ")", fire(new BlockIgniteEvent(b)), "ok");
            }
            case "damageblock" -> {
                need(t, 5, "damageblock <player> <x> <y> <z>");
                HostPlayer p = player(t[1]);
                Block b = block(t, 2);
                report("damageblock " + p.getName() + " " + coords(b) + " (" + b.getType() + ")", fire(new BlockDamageEvent(p, b)), "ok");
            }
            case "hit" -> hit(t);
            case "burn" -> burn(t);
            case "explode" -> explode(t);
            case "quit", "kick" -> {
                need(t, 2, t[0] + " <player>");
                HostPlayer p = player(t[1]);
                // The player goes offline whatever the handlers do; on Bukkit a cancelled
                // PlayerKickEvent keeps the player online.
                pluginManager.callEvent(t[0].equals("quit") ? new PlayerQuitEvent(p) : new PlayerKickEvent(p, "Kicked by the console"));
                players.remove(p.getName().toLowerCase(Locale.ROOT));
                world.removeEntity(p);
                out.println(t[0] + " " + p.getName() + ": offline");
            }
            case "give" -> give(t);
            case "tick" -> {
                int n = t.length > 1 ? Integer.parseInt(t[1]) : 20;
                if (n < 0) {
                    throw new BadLine("usage: tick [<n>] with n >= 0");
                }
                for (int i = 0; i < n; i++) {
                    scheduler.tick();
                }
                out.println("tick " + n + ": now tick " + scheduler.getCurrentTick());
            }
            case "look" -> {
                need(t, 2, "look <player>");
                look(player(t[1]));
            }
            case "entities" -> entities();
            case "block" -> {
                need(t, 4, "block <x> <y> <z>");
                Block b = block(t, 1);
                out.println("block " + coords(b) + ": " + b.getType() + (b.getState() instanceof Sign s ? " " + signText(s.getLines()) : ""));
            }
            case "stop" -> doStop();
            default -> throw new BadLine("unknown line: " + t[0]);
        }
    }

    // The sender types "/<command line>": found by name or alias; a false result shows the command's usage.
    private void runCommand(CommandSender sender, String commandLine) {
        String cl = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        if (cl.isBlank()) {
            throw new BadLine("no command given");
        }
        String[] words = cl.trim().split("\\s+");
        PluginCommand command = server.getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
        }
    }

    private void login(String[] t) {
        need(t, 2, "login <player> [<x> <y> <z>]");
        String name = t[1];
        if (players.containsKey(name.toLowerCase(Locale.ROOT))) {
            throw new BadLine(name + " is already online");
        }
        Location at = t.length >= 5 ? location(t, 2, null) : new Location(world, 0, 64, 0);
        HostPlayer p = world.addEntity(new HostPlayer(world, world.nextEntityId(), name, at, permissionsOf(name)));
        players.put(name.toLowerCase(Locale.ROOT), p);
        out.println("login " + name + ": id " + p.getEntityId() + " at " + p.getLocation());
    }

    // PlayerMoveEvent; a teleport made by a handler wins over the move, as on a real server.
    private void move(String[] t) {
        need(t, 5, "move <player> <x> <y> <z>");
        HostPlayer p = player(t[1]);
        Location from = p.getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(p, from, location(t, 2, from));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println("move " + p.getName() + ": cancelled");
        } else if (!p.getLocation().toString().equals(from.toString())) {
            out.println("move " + p.getName() + ": teleported to " + p.getLocation());
        } else {
            p.setLocation(event.getTo());
            out.println("move " + p.getName() + ": ok, at " + p.getLocation());
        }
    }

    // A SIGN_POST is placed (BlockPlaceEvent), then written (SignChangeEvent); either cancelled puts the old block back.
    private void sign(String l) {
        String[] t = l.split("\\s+", 6);
        need(t, 6, "sign <player> <x> <y> <z> <line1>|<line2>...");
        HostPlayer p = player(t[1]);
        Block old = block(t, 2);
        String[] given = t[5].split("\\|", -1);
        String[] lines = new String[4];
        for (int i = 0; i < 4; i++) {
            lines[i] = i < given.length ? given[i] : "";
        }
        String head = "sign " + p.getName() + " " + coords(old);
        Block placed = world.setBlock(old.getX(), old.getY(), old.getZ(), Material.SIGN_POST, null);
        if (fire(new BlockPlaceEvent(placed, p))) {
            world.putBlock(old);
            out.println(head + ": place cancelled");
            return;
        }
        SignChangeEvent change = new SignChangeEvent(placed, p, lines);
        if (fire(change)) {
            world.putBlock(old);
            out.println(head + ": sign change cancelled");
            return;
        }
        world.setBlock(old.getX(), old.getY(), old.getZ(), Material.SIGN_POST, change.getLines());
        out.println(head + ": " + signText(change.getLines()));
    }

    private void click(String[] t) {
        need(t, 6, "click <player> left|right <x> <y> <z>");
        HostPlayer p = player(t[1]);
        Action action = switch (t[2].toLowerCase(Locale.ROOT)) {
            case "left" -> Action.LEFT_CLICK_BLOCK;
            case "right" -> Action.RIGHT_CLICK_BLOCK;
            default -> throw new BadLine("click needs left or right, not " + t[2]);
        };
        Block b = block(t, 3);
        PlayerInteractEvent event = new PlayerInteractEvent(p, action, b);
        boolean cancelled = fire(event);
        String use = event.useInteractedBlock() == Event.Result.DEFAULT ? "" : ", use of block " + event.useInteractedBlock();
        out.println("click " + p.getName() + " " + t[2] + " " + coords(b) + " (" + b.getType() + "): " + (cancelled ? "cancelled" : "ok") + use);
    }

    private void breakBlock(String[] t) {
        need(t, 5, "break <player> <x> <y> <z>");
        HostPlayer p = player(t[1]);
        Block b = block(t, 2);
        if (b.getType() == Material.AIR) {
            throw new BadLine("nothing to break at " + coords(b));
        }
        boolean cancelled = fire(new BlockBreakEvent(b, p));
        if (!cancelled) {
            // The block just becomes AIR; a Bukkit server would also drop the broken block as an
            // item.
            world.setBlock(b.getX(), b.getY(), b.getZ(), Material.AIR, null);
        }
        report("break " + p.getName() + " " + coords(b), cancelled, b.getType() + " broken");
    }

    private void place(String[] t) {
        need(t, 6, "place <player> <x> <y> <z> <material>");
        HostPlayer p = player(t[1]);
        Block old = block(t, 2);
        Material m = material(t[5]);
        Block placed = world.setBlock(old.getX(), old.getY(), old.getZ(), m, null);
        boolean cancelled = fire(new BlockPlaceEvent(placed, p));
        if (cancelled) {
            world.putBlock(old);
        }
        report("place " + p.getName() + " " + coords(old), cancelled, m + " placed");
    }

    private void hit(String[] t) {
        need(t, 3, "hit <attacker> <target> [<damage>]");
        HostEntity attacker = entity(t[1]);
        HostLiving target = living(t[2]);
        int amount = t.length > 3 ? Integer.parseInt(t[3]) : 5;
        EntityDamageEvent event = target.damage(amount, attacker, DamageCause.ENTITY_ATTACK);
        out.println("hit " + attacker.label() + " -> " + target.label() + ": " + damageResult(target, event));
    }

    // The entity catches fire (if not burning yet), then takes FIRE_TICK damage.
    private void burn(String[] t) {
        need(t, 2, "burn <entity> [<damage>]");
        HostLiving target = living(t[1]);
        if (target.getFireTicks() <= 0) {
            target.setFireTicks(20);
        }
        EntityDamageEvent event = target.damage(t.length > 2 ? Integer.parseInt(t[2]) : 1, null, DamageCause.FIRE_TICK);
        out.println("burn " + target.label() + ": " + damageResult(target, event) + ", fire ticks " + target.getFireTicks());
    }

    private static String damageResult(HostLiving target, EntityDamageEvent event) {
        if (event == null) {
            return "already dead";
        }
        if (event.isCancelled()) {
            return "cancelled";
        }
        return event.getDamage() + " damage, health " + target.getHealth() + (target.isDead() ? ", dead" : "");
    }

    // EntityExplodeEvent; if not cancelled a mob or fireball is gone with the blast (a player stays).
    private void explode(String[] t) {
        need(t, 2, "explode <entity>");
        HostEntity e = entity(t[1]);
        // The event is built without a block list, so no blocks are destroyed and no nearby entity
        // is hurt, unlike a Bukkit explosion; only the exploding entity itself can go.
        boolean cancelled = fire(new EntityExplodeEvent(e, e.getLocation()));
        if (!cancelled && !(e instanceof HostPlayer)) {
            e.remove();
        }
        report("explode " + e.label(), cancelled, e instanceof HostPlayer ? "ok" : "ok, " + e.label() + " removed");
    }

    private void give(String[] t) {
        need(t, 3, "give <player> <material> [<amount>]");
        HostPlayer p = player(t[1]);
        ItemStack item = new ItemStack(material(t[2]), t.length > 3 ? Integer.parseInt(t[3]) : 1);
        Map<Integer, ItemStack> left = p.getInventory().addItem(item);
        out.println("give " + p.getName() + ": " + item + (left.isEmpty() ? "" : ", no room for " + left.get(0)));
    }

    private void look(HostPlayer p) {
        out.println(p.getName() + " (id " + p.getEntityId() + ") at " + p.getLocation() + ", health " + p.getHealth() + "/"
                + p.getMaxHealth() + ", food " + p.getFoodLevel() + ", " + p.getGameMode()
                + String.format(Locale.ROOT, ", money %.2f", economy.getBalance(p.getName())));
        List<String> items = new ArrayList<>();
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                items.add(i + ":" + contents[i]);
            }
        }
        out.println("  inventory: " + (items.isEmpty() ? "empty" : String.join(", ", items)));
        List<String> armour = new ArrayList<>();
        ItemStack[] worn = p.getInventory().getArmorContents();
        for (int i = 0; i < worn.length; i++) {
            armour.add(ARMOUR_SLOTS[i] + " " + (worn[i] == null ? "-" : worn[i]));
        }
        out.println("  armour: " + String.join(", ", armour));
        out.println("  effects: " + (p.getPotionEffects().isEmpty() ? "none" : p.getPotionEffects())
                + ", velocity " + p.getVelocity() + (p.getFireTicks() > 0 ? ", fire ticks " + p.getFireTicks() : ""));
    }

    private void entities() {
        int shown = 0;
        for (HostEntity e : world.getEntities()) {
            if (e instanceof HostCreature c) {
                String target = c.getTarget() == null ? "none" : ((HostEntity) c.getTarget()).label();
                out.println(c.getEntityId() + " " + c.getType() + " at " + c.getLocation() + ", health " + c.getHealth() + "/"
                        + c.getMaxHealth() + ", target " + target
                        + (c.getFireTicks() > 0 ? ", fire ticks " + c.getFireTicks() : "")
                        + (c.getPotionEffects().isEmpty() ? "" : ", effects " + c.getPotionEffects()));
                shown++;
            } else if (e instanceof HostFireball f) {
                String shooter = f.getShooter() == null ? "none" : ((HostEntity) f.getShooter()).label();
                out.println(f.getEntityId() + " FIREBALL at " + f.getLocation() + ", shooter " + shooter + ", yield " + f.getYield()
                        + ", bounce " + f.doesBounce() + ", direction " + f.getDirection());
                shown++;
            }
        }
        if (shown == 0) {
            out.println("no entities");
        }
    }

    private boolean fire(Event event) {
        pluginManager.callEvent(event);
        return event instanceof Cancellable && ((Cancellable) event).isCancelled();
    }

    private void report(String head, boolean cancelled, String result) {
        out.println(head + ": " + (cancelled ? "cancelled" : result));
    }

    private static void need(String[] t, int n, String usage) {
        if (t.length < n) {
            throw new BadLine("usage: " + usage);
        }
    }

    private Set<String> permissionsOf(String name) {
        return permissions.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new HashSet<>());
    }

    private HostPlayer player(String name) {
        HostPlayer p = players.get(name.toLowerCase(Locale.ROOT));
        if (p == null) {
            throw new BadLine("no player online named " + name);
        }
        return p;
    }

    // A player name or an entity id.
    private HostEntity entity(String ref) {
        if (ref.matches("\\d+")) {
            HostEntity e = world.getEntity(Integer.parseInt(ref));
            if (e == null) {
                throw new BadLine("no entity with id " + ref);
            }
            return e;
        }
        return player(ref);
    }

    private HostLiving living(String ref) {
        if (entity(ref) instanceof HostLiving l) {
            return l;
        }
        throw new BadLine("entity " + ref + " is not a living entity");
    }

    private Location location(String[] t, int i, Location keepView) {
        double x = Double.parseDouble(t[i]);
        double y = Double.parseDouble(t[i + 1]);
        double z = Double.parseDouble(t[i + 2]);
        return keepView == null ? new Location(world, x, y, z) : new Location(world, x, y, z, keepView.getYaw(), keepView.getPitch());
    }

    private Block block(String[] t, int i) {
        return world.getBlockAt(Integer.parseInt(t[i]), Integer.parseInt(t[i + 1]), Integer.parseInt(t[i + 2]));
    }

    // By name (any case) or by numeric id.
    private static Material material(String s) {
        Material m = s.matches("\\d+") ? Material.getMaterial(Integer.parseInt(s)) : Material.getMaterial(s.toUpperCase(Locale.ROOT));
        if (m == null) {
            throw new BadLine("unknown material " + s);
        }
        return m;
    }

    private static String text(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static String coords(Block b) {
        return b.getX() + " " + b.getY() + " " + b.getZ();
    }

    private static String signText(String[] lines) {
        return "[" + String.join("|", lines) + "]";
    }

    static String stripColors(String s) {
        return s.replaceAll("\u00A7.", "");
    }

    public HostPlayer getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public HostWorld getWorld() {
        return world;
    }

    public HostEconomy getEconomy() {
        return economy;
    }

    public HostScheduler getScheduler() {
        return scheduler;
    }

    public HostPluginManager getPluginManager() {
        return pluginManager;
    }

    public Server getServer() {
        return server;
    }

    public CommandSender getConsole() {
        return console;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isStopped() {
        return stopped;
    }
}
