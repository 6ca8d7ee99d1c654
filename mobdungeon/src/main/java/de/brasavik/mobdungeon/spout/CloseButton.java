/*
 * A Spout button labelled Close with a fixed size of 90 by 20.
 */
package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.GenericButton;

public class CloseButton extends GenericButton {

	public CloseButton(){
		this.setText("Close");
		this.setWidth(90).setHeight(20);
	}
}
