/*
 * Builds a Spout popup that lists dungeon names under a title and colours each name by its state.
 * A name with no loaded Dungeon object is coloured from its stored settings alone. Otherwise edit
 * mode is checked first, then whether it is active, then whether it is finished. An empty map
 * shows a centred notice instead of a list.
 */
package de.brasavik.mobdungeon.spout;

import de.brasavik.mobdungeon.BaseClasses.PluginMessages;
import de.brasavik.mobdungeon.DungeonManager;
import de.brasavik.mobdungeon.MobDungeonMain;
import de.brasavik.mobdungeon.Settings.SettingsDungeon;
import de.brasavik.mobdungeon.api.Dungeon;

import java.util.Map;

import org.getspout.commons.ChatColor;
import org.getspout.spoutapi.gui.GenericLabel;
import org.getspout.spoutapi.gui.GenericListWidget;
import org.getspout.spoutapi.gui.GenericPopup;
import org.getspout.spoutapi.gui.WidgetAnchor;

public class DungeonListScreen extends GenericPopup {

	public DungeonListScreen(int width, int height, Map<String, SettingsDungeon> dungeons, MobDungeonMain plugin){
		
		TitleLabel title = new TitleLabel("List of dungeons:", width, height);
		
		this.attachWidget(plugin, title);
		
		// With no dungeons the popup shows only the title and a red notice at mid-height, and no
		// list widget is attached.
		if(dungeons.size() == 0){
			GenericLabel noDungeons = new GenericLabel();
			noDungeons.setText(ChatColor.RED + PluginMessages.MISC_NO_DUNGEONS_AVAIBLE.getRaw());
			noDungeons.setAlign(WidgetAnchor.CENTER_CENTER);
			noDungeons.setX(width / 2 - noDungeons.getWidth() / 2).setY(height / 2);
			this.attachWidget(plugin, noDungeons);
			return;
		}
		
		GenericListWidget list = new GenericListWidget();
		DungeonManager manager = MobDungeonMain.getDungeonManager();
		for(Map.Entry<String, SettingsDungeon> entry : dungeons.entrySet()){
			Dungeon d = manager.getDungeonByName(entry.getKey());
			// No loaded dungeon goes with this name: it shows plain when its settings mark it
			// finished, and yellow while it is still being built.
			if(d == null){
				if(entry.getValue().isFinishedBuilding())
					list.addItem(new DungeonListEntry(entry.getKey()));
				else
					list.addItem(new DungeonListEntry(ChatColor.YELLOW + entry.getKey()));
				continue;
			}
			
			// Edit mode is tested first, so a dungeon that is both in edit mode and active shows
			// red, not green.
			if(d.isInEditMode())
				list.addItem(new DungeonListEntry(ChatColor.RED + entry.getKey()));
			else if(d.isActive())
				list.addItem(new DungeonListEntry(ChatColor.GREEN + entry.getKey()));
			else{
				if(!d.isFinishedBuilding())
					list.addItem(new DungeonListEntry(ChatColor.YELLOW + entry.getKey()));
				else
					list.addItem(new DungeonListEntry(entry.getKey()));
			}
		}
		
		this.attachWidget(plugin, list);
	}
}
