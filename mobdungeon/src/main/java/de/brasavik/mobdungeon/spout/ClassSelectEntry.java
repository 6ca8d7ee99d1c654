/*
 * A Spout list row that shows one class name as its text.
 */
package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.ListWidgetItem;

public class ClassSelectEntry extends ListWidgetItem {

	public ClassSelectEntry(String classname){
		this.setText(classname);
	}
}
