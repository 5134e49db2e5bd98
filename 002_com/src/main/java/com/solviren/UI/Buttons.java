/*
 * Holds the icons as shared constants. Each is loaded once, when the class initializes, from the
 * images folder resolved against this class's package on the class path.
 */
package com.solviren.UI;

import javax.swing.ImageIcon;

/**
 * The icons of the buttons, menu items and table cells.
 */
public class Buttons {

    public static final ImageIcon addTaskIcon = load("add.gif");
    public static final ImageIcon upImage = load("up.gif");
    public static final ImageIcon downImage = load("down.gif");
    public static final ImageIcon delImage = load("del.gif");
    public static final ImageIcon sortDownImage = load("sort_down.gif");
    public static final ImageIcon sortUpImage = load("sort_up.gif");

    private static ImageIcon load(String name) {
        return new ImageIcon(Buttons.class.getResource("images/" + name));
    }
}
