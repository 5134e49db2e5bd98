package com.solviren.UI.interfaces;

/**
 * Declares nothing of its own; it carries only WindowInterface's setTitle and setVisible.
 */
public interface MainWindowInterface extends WindowInterface {

}
