package com.solviren.UI;

import com.solviren.UI.interfaces.WindowInterface;

import javax.swing.JFrame;

/**
 * Window backed by a plain JFrame.
 */
public class Window implements WindowInterface {

    /**
     * Each Window owns a separate JFrame, created with the instance.
     */
    JFrame window = new JFrame();

    /**
     * Set the title of the window.
     * @param title the new window title
     */
    public void setTitle(String title) {
        window.setTitle(title);
    }

    /**
     * (Show/Hide) the window.
     * @param visible true -> show, false -> hide
     */
    public void setVisible(boolean visible) {
        // Hiding does not dispose the frame, so it can be shown again.
        window.setVisible(visible);
    }


}
