/*
 * Builds the application's main panel as one eagerly created singleton: a toolbar sits on top and
 * a tabbed pane sits below, holding the single-task details panel and the task table. Both tabs
 * show the same Task, taken from OneTaskPanel. Each time the tab changes, the change listener
 * copies edits from the tab being left into that view, then saves the task. The table panel starts
 * cell editing when a row is selected, so choosing a row puts the user straight into its editor.
 */
package com.solviren.UI;

import com.solviren.toDoList.core.Task;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MainPanel extends JPanel {

    boolean DEBUG = false;
    MyEditTable table;
    JTabbedPane tabbedPane;
    OneTaskPanel oneTask;

    /**
     * These are tab indices and must match the order of the addTab calls in the constructor;
     * reordering the tabs without changing these breaks the mnemonics, the change listener and
     * tableIsSelected.
     */
    private final int ONE_TASK = 0;
    private final int MULTI_TASKS = 1;





    //getInstance method

    public static MainPanel getInstance() {
        return ourInstance;
    }

    /**
     * This is built when the class initialises, so the first getInstance call also creates the
     * OneTaskPanel and MyEditTable singletons and the whole tab layout.
     */
    private static MainPanel ourInstance = new MainPanel();

    //private constructor
    private MainPanel() {
        super( new BorderLayout() );

        tabbedPane = new JTabbedPane();
        oneTask = OneTaskPanel.getInstance();
        JPanel tablePanel = getTablePanel();

        tabbedPane.addTab("Details", oneTask);
        tabbedPane.addTab("Task List", tablePanel);
        tabbedPane.setMnemonicAt(ONE_TASK, KeyEvent.VK_D);
        tabbedPane.setMnemonicAt(MULTI_TASKS, KeyEvent.VK_L);

        //This listener is needed to update field and table values
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Swing fires this after the selection has changed, so idx is the tab just opened
                // and the other tab is the one being left.
                JTabbedPane tab = (JTabbedPane) e.getSource();
                Task task = OneTaskPanel.getInstance().getTask();
                int idx = tab.getSelectedIndex();
                // When moving to Details, the subject typed in the table is copied into the task
                // and the details fields are refreshed; nothing is copied when getTextFromField
                // returns null.
                if(idx == ONE_TASK){
                    //prev selected: Table
                    String subject = MyEditTable.getInstance().getTextFromField();
                    if(subject != null){
                        task.setSubject(subject);
                        //update basic fields tab
                        OneTaskPanel.getInstance().updateFromTask();
                        //focus subject field
                        OneTaskPanel.getInstance().focusSubject();

                    }
                } else if (idx == MULTI_TASKS){
                    // When moving to the list, the table is brought up to date from the same task.
                    MyEditTable.getInstance().updateTask(task);
                }
                // This runs on every tab change, even when no subject was copied.
                task.save();
            }
        });

        //When the task list tab gains focus, pass the focus on to the table
        tabbedPane.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // When focus reaches the tab strip while the list tab is open, it is passed on to
                // the table; the result of the request is printed to standard output.
                int idx = ((JTabbedPane) e.getSource()).getSelectedIndex();
                if(idx == MULTI_TASKS){
                    System.out.println(" req focus in window: " + MyEditTable.getInstance().requestFocusInWindow());
                }
            }
        });

        add(getToolBar(), BorderLayout.NORTH);
        add(tabbedPane, BorderLayout.CENTER);
    }



    public boolean tableIsSelected(){
        // True only while the task list tab is the one shown.
        return tabbedPane.getSelectedIndex() == MULTI_TASKS;
    }

    private JPanel getTablePanel(){
        //Create the table
        table = MyEditTable.getInstance();
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                //Ignore extra generated messages
                if(listSelectionEvent.getValueIsAdjusting())
                    return;

                ListSelectionModel lsm= (ListSelectionModel) listSelectionEvent.getSource();
                if(!lsm.isSelectionEmpty()){
                    // With several rows selected, the lowest row index is the one edited.
                    int selected = lsm.getMinSelectionIndex();

                    table.editCellAt(selected, MyTableModel.getInstance().getDataColumn());
                }

            }
        });
        table.setPreferredScrollableViewportSize(new Dimension(500, 70));


        //Create a scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(table);
        // JTable.editCellAt returns false without editing when row 0 does not exist, so an empty
        // table is left alone here.
        table.editCellAt(0, 0);

        //Add the scroll pane to this panel.
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(scrollPane, BorderLayout.CENTER);
        // The table buttons sit above the scrolling table.
        tablePanel.add(TableButtonPane.getPane(), BorderLayout.NORTH);
        return tablePanel;
    }




    private JToolBar getToolBar(){
        JToolBar bar = new JToolBar();
        JButton button = new JButton("history");
        button.setMnemonic(KeyEvent.VK_H);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                HistoryWindow.showHistory();
            }
        });
        // Non-focusable buttons leave keyboard focus in the table or field being edited when they
        // are clicked.
        button.setFocusable(false);
        bar.add(button);

        button = new JButton("options");
        button.setMnemonic(KeyEvent.VK_P);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                OptionsWindow options = OptionsWindow.getInstance();
                // The window is one reused instance, so it is packed again on every open to size
                // it to its current content.
                options.pack();
                options.setVisible(true);
            }
        });
        button.setFocusable(false);
        bar.add(button);

        button = new JButton("generate report");
        button.setMnemonic(KeyEvent.VK_G);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ReportWindow report = ReportWindow.getInstance();
                report.pack();
                report.setVisible(true);
            }
        });
        button.setFocusable(false);
        bar.add(button);

        button = new JButton("About");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showAboutDialog();
            }
        });
        button.setFocusable(false);
        bar.add(button);
        return bar;
    }

    private void showAboutDialog(){
        // The message starts with <html>, so JOptionPane renders it as HTML, centred on the main
        // window.
        JOptionPane.showMessageDialog(MainWindow.getInstance(),
                "<html>BriksToDo v0.7<br>Developed by <a href=\"http://devstudio.example\">DevStudio</a>.<br>For latest version please visit our site <a href=\"http://devstudio.example\">http://devstudio.example</a></html>",
                "About",
                JOptionPane.PLAIN_MESSAGE);

    }


}
