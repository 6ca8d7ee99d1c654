// Stand-in for Spout's commons.ChatColor (see stubs/): toString gives the section sign and the colour's code.
package org.getspout.commons;

public enum ChatColor {
    GREEN('a'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
