/*
 * An integer spinner with step 1, bounded by min and max. showTo places it in a new panel between
 * an explanatory label and an optional trailing label. getValue and setValue read and write the
 * spinner's Integer.
 */
package com.solviren.UI.components;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * NumberEditor
 */
public class NumberEditor {

    private JSpinner spinnerEditor;
    public NumberEditor( int value, int min, int max) {
        // SpinnerNumberModel throws IllegalArgumentException when value is not between min and
        // max.
        SpinnerNumberModel numModel =
            new SpinnerNumberModel(value, min, max, 1);
        spinnerEditor = new JSpinner(numModel);
    }

    public void showTo(Container container, String textExplain,
                       String appendedText ) {
        JPanel panel = new JPanel();
        panel.add(new JLabel(textExplain));
        panel.add(spinnerEditor);
        // The trailing label is added only when appendedText is non-null.
        if(appendedText!= null)
            panel.add(new JLabel(appendedText));

        container.add(panel);
    }

    public int getValue() {
        // The cast holds because a model built from ints holds Integer values.
        return ((Integer)spinnerEditor.getValue()).intValue();
    }
    public void setValue(int value ) {
        spinnerEditor.setValue(value);
    }
}
