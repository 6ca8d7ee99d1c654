// Stand-in for Spout's gui.Widget (see stubs/): position and size; the setters chain.
package org.getspout.spoutapi.gui;

public interface Widget {
    Widget setWidth(int width);

    Widget setHeight(int height);

    Widget setX(int x);

    Widget setY(int y);

    int getWidth();

    int getHeight();

    int getX();

    int getY();
}
