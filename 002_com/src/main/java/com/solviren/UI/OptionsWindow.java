/*
 * Provides one modal options dialog. getInstance reloads the controls from Options on every call,
 * so edits left by cancel are gone the next time it opens. Ok stores the choices in Options and
 * saves them, applies the three column choices to the table model and puts the table back into
 * editing its current cell. Cancel only closes the dialog.
 */
package com.solviren.UI;

import com.solviren.UI.components.ETAShower;
import com.solviren.toDoList.core.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Edits the options; the column choices apply to the table at once.
 */
public class OptionsWindow extends JDialog {

    private static OptionsWindow instance = null;

    /** the window, showing the options as they are now */
    public static OptionsWindow getInstance() {
        if (instance == null) {
            instance = new OptionsWindow();
        }
        instance.updateFromOptions();
        return instance;
    }

    JCheckBox showETA = new JCheckBox("Show ETA column");
    JCheckBox showDeadline = new JCheckBox("Show Deadline column");
    JCheckBox showTime = new JCheckBox("Show Time spent column");
    JCheckBox autostart = new JCheckBox("Start the next task when a task is done");
    ETAShower defaultETA = new ETAShower();
    JButton ok = new JButton("Ok");

    private OptionsWindow() {
        // Modal, with the main window as its owner.
        super(MainWindow.getInstance(), "Options", true);
        setLocationRelativeTo(MainWindow.getInstance());
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        pane.add(showETA);
        pane.add(showDeadline);
        pane.add(showTime);
        pane.add(autostart);
        JPanel etaPane = new JPanel();
        defaultETA.showTo(etaPane, "Default ETA:");
        pane.add(etaPane);

        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Options options = Options.getInstance();
                options.setShowETAinTable(showETA.isSelected());
                options.setShowDeadlineInTable(showDeadline.isSelected());
                options.setShowTimeInTable(showTime.isSelected());
                options.setAutostartTask(autostart.isSelected());
                options.setETA(defaultETA.getValue());
                options.save();
                // Only the three column choices go to the table model; the autostart and default
                // ETA choices are only stored in Options.
                MyTableModel model = MyTableModel.getInstance();
                model.setVisibleETA(showETA.isSelected());
                model.setVisibleDeadline(showDeadline.isSelected());
                model.setVisibleTimeInTable(showTime.isSelected());
                // After the columns change, the table edits its current cell again.
                MyEditTable.getInstance().editCurrentCell();
                // dispose closes the window, but the instance is kept and reused by getInstance.
                dispose();
            }
        });
        JButton cancel = new JButton("cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel writes nothing to Options or to the table.
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        pane.add(buttons);
        setContentPane(pane);
    }

    private void updateFromOptions() {
        Options options = Options.getInstance();
        showETA.setSelected(options.getShowETAinTable());
        showDeadline.setSelected(options.getShowDeadlineInTable());
        showTime.setSelected(options.getShowTimeInTable());
        autostart.setSelected(options.getAutostartTask());
        defaultETA.setValue(options.getETA());
    }
}
