package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.GenericLabel;
import org.getspout.spoutapi.gui.WidgetAnchor;

public class TitleLabel extends GenericLabel {

	public TitleLabel(String text, int screenx, int screeny){
		this.setText(text);
		this.setAlign(WidgetAnchor.CENTER_CENTER);
		// Horizontally centred by integer halves; top at 5% of screen height, e.g. 240 gives y 12.
		this.setX(screenx / 2 - this.width / 2).setY((int) (screeny * 0.05));
	}
}
