/*
 * A Spout button type that inherits all of its behaviour from GenericButton unchanged.
 */
package de.brasavik.mobdungeon.spout;

import org.getspout.spoutapi.gui.GenericButton;

public class JoinButton extends GenericButton {
}
