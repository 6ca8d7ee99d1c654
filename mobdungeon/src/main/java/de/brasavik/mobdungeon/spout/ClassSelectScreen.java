/*
 * Builds a Spout popup with a title and a list holding one entry per class name, in the order of
 * the given list; an empty list gives an empty list widget.
 */
package de.brasavik.mobdungeon.spout;

import de.brasavik.mobdungeon.MobDungeonMain;

import java.util.List;

import org.getspout.spoutapi.gui.GenericListWidget;
import org.getspout.spoutapi.gui.GenericPopup;

public class ClassSelectScreen extends GenericPopup {

	public ClassSelectScreen(int width, int height, List<String> classes, MobDungeonMain plugin){
		
		TitleLabel title = new TitleLabel("Select your class:", width, height);
		
		this.attachWidget(plugin, title);
		
		GenericListWidget list = new GenericListWidget();
		
		for(String clazz : classes){
			list.addItem(new ClassSelectEntry(clazz));
		}
		
		this.attachWidget(plugin, list);
	}
}
