/*
 * A window contract: a title setter and a visibility switch, with the same signatures as AWT's
 * setTitle and setVisible.
 */
package com.solviren.UI.interfaces;

/**
 * WindowInterface
 */
public interface WindowInterface {

    public void setTitle(String title);

    public void setVisible(boolean b);
}
