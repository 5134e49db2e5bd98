package com.solviren.UI;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.toDoList.core.TodayTaskList;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The program's window; closing it saves the list and closes the database.
 */
public class MainWindow extends JFrame {

    private static MainWindow instance = null;

    public static MainWindow getInstance() {
        if (instance == null) {
            instance = new MainWindow();
        }
        return instance;
    }

    private MainWindow() {
        super("BriksToDo");
        setContentPane(MainPanel.getInstance());
        // windowClosing runs before the dispose, so the saving below still happens.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // the edits of the Details tab go into its task, as on the switch to the table
                if (!MainPanel.getInstance().tableIsSelected())
                    OneTaskPanel.getInstance().getTask();
                // Order matters: the Details edits go into the task first, then the list is saved,
                // and the database closes last.
                TodayTaskList.getInstance().save();
                SqlUtil.closeDatabase();
            }
        });
        setSize(640, 420);
        setLocationByPlatform(true);
    }
}
