/*
 * Date editor for a deadline: it passes "Deadline" to the DateEditor constructor, and the
 * one-argument showTo uses the caption "Deadline :".
 */
package com.solviren.UI.components;

import java.awt.Container;

public class DeadlineShower extends DateEditor {

    public DeadlineShower() { super("Deadline"); }

    public void showTo(Container container) {
        showTo(container, "Deadline :");
    }

}
