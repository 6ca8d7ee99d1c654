// Builds MobDungeon's two Spout screens (DungeonListScreen, ClassSelectScreen) on the stand-in console server and
// prints their widgets; colour codes print as [RED], [YELLOW], [GREEN]. Run from the project root (see README.md).
import de.brasavik.mobdungeon.MobDungeonMain;
import de.brasavik.mobdungeon.Settings.Settings;
import de.brasavik.mobdungeon.spout.ClassSelectScreen;
import de.brasavik.mobdungeon.spout.DungeonListScreen;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

import org.getspout.commons.ChatColor;
import org.getspout.spoutapi.gui.GenericListWidget;
import org.getspout.spoutapi.gui.GenericPopup;
import org.getspout.spoutapi.gui.ListWidgetItem;
import org.getspout.spoutapi.gui.Widget;

import standin.host.ConsoleServer;

public class Screens {
    static final String LEVEL = "{\"name\": \"%s\", \"world\": \"world\", \"waves\": [], \"spawns\": [[5,64,5]], \"edges\": [[0,60,0],[10,70,10]],"
            + " \"warps\": [{\"name\": \"lobby\", \"location\": [1,64,1]}, {\"name\": \"entrance\", \"location\": [2,64,2]}]}";

    public static void main(String[] args) throws Exception {
        Path work = Files.createTempDirectory("screens");
        Path data = Files.createDirectories(work.resolve("plugins/MobDungeon"));
        // castle and keep are finished (a level with corners, a spawn, lobby and entrance warps); tower has no level
        Files.writeString(data.resolve("dungeons.conf"), "{\"dungeons\": [{\"name\": \"castle\", \"enabled\": true, \"levels\": [\"hall\"]},"
                + " {\"name\": \"keep\", \"enabled\": true, \"levels\": [\"yard\"]}, {\"name\": \"tower\", \"enabled\": true}]}");
        Files.writeString(data.resolve("levels.conf"), "{\"levels\": [" + String.format(LEVEL, "hall") + ", " + String.format(LEVEL, "yard") + "]}");
        Files.writeString(data.resolve("classes.conf"), "{\"classes\": [{\"name\": \"knight\"}, {\"name\": \"archer\"}]}");

        ConsoleServer server = new ConsoleServer(new File("mobdungeon/target/mobdungeon.jar"), work.toFile(), new PrintStream(OutputStream.nullOutputStream()));
        server.start();
        // crypt: created by a player, so it runs in edit mode; keep: bob joins and is ready, so the fight runs
        for (String line : new String[] {"login alice", "login bob", "op alice", "op bob", "alice: md create crypt", "bob: md join keep", "bob: md ready"}) {
            System.out.print("> " + line + "\n" + server.execute(line));
        }
        MobDungeonMain plugin = (MobDungeonMain) server.getPlugin();
        Settings settings = MobDungeonMain.getDungeonManager().getSettings();
        print("DungeonListScreen", new DungeonListScreen(400, 240, settings.getDungeons(), plugin));
        print("ClassSelectScreen", new ClassSelectScreen(400, 240, new ArrayList<>(settings.getClasses().keySet()), plugin));
        print("DungeonListScreen with no dungeons", new DungeonListScreen(400, 240, Map.of(), plugin));
        server.stop();
    }

    static void print(String name, GenericPopup screen) {
        System.out.println("\n" + name + ":");
        for (Widget w : screen.getAttachedWidgets()) {
            if (!(w instanceof GenericListWidget list)) {
                System.out.println("  " + colours(w.toString()));
                continue;
            }
            System.out.println("  GenericListWidget with " + list.getItems().size() + " entries:");
            for (ListWidgetItem item : list.getItems()) {
                System.out.println("    " + colours(item.getText()));
            }
        }
    }

    static String colours(String s) {
        for (ChatColor c : ChatColor.values()) {
            s = s.replace(c.toString(), "[" + c.name() + "]");
        }
        return s;
    }
}
