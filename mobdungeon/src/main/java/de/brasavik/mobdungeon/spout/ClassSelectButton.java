/*
 * Spout GUI button whose label is the given class name, fixed at 90 wide and 20 high.
 */
package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.GenericButton;

public class ClassSelectButton extends GenericButton
{
	public ClassSelectButton(String classname)
	{
		this.setText(classname);
		this.setHeight(20).setWidth(90);
	}
}
