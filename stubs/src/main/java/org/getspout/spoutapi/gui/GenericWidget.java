// Stand-in for Spout's gui.GenericWidget (see stubs/): keeps position and size; toString shows the widget for printing.
package org.getspout.spoutapi.gui;

public abstract class GenericWidget implements Widget {
    protected int width;
    protected int height;
    protected int x;
    protected int y;

    @Override
    public Widget setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public Widget setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public Widget setX(int x) {
        this.x = x;
        return this;
    }

    @Override
    public Widget setY(int y) {
        this.y = y;
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    // What a subclass adds to toString, e.g. its text.
    protected String describe() {
        return "";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + describe() + " at " + x + "," + y + " size " + width + "x" + height;
    }
}
