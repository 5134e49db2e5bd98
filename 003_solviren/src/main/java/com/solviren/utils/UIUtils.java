/*
 * Builds a Swing panel that places two components side by side on one line, c1 first.
 */
package com.solviren.utils;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class UIUtils {

    public static JPanel linePanel (JComponent c1, JComponent c2 ) {
        JPanel result = new JPanel();
        result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));
        result.add(c1);
        result.add(c2);
        return result;
    }
}
