/*
 * An empty Swing JList subclass that only declares that it implements ListInterface.
 */
package com.solviren.UI;

import com.solviren.UI.interfaces.ListInterface;

import javax.swing.JList;

public class List extends JList implements ListInterface {
}
