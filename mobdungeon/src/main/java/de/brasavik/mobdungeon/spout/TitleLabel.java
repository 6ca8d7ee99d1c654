/*
 * A popup title label. Its x centres it by its own width, and its y sits at five percent of screen
 * height, for example 12 when the height is 240.
 */
package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.GenericLabel;
import org.getspout.spoutapi.gui.WidgetAnchor;

public class TitleLabel extends GenericLabel {

	public TitleLabel(String text, int screenWidth, int screenHeight){
		this.setText(text);
		this.setAlign(WidgetAnchor.CENTER_CENTER);
		this.setX(screenWidth / 2 - this.width / 2).setY((int) (screenHeight * 0.05));
	}
}
