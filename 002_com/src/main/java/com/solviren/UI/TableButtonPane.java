/*
 * Holds one card-layout panel that switches between two views for the shared table. One view has
 * arrow buttons that move the current row up or down; the other has a single Manual Sort button.
 * The singleton is created eagerly, and getPane hands out its panel for placement elsewhere.
 * showButtons and showArrows flip between the cards. Pressing Manual Sort switches the model to
 * manual order and then brings back the arrows.
 */
package com.solviren.UI;

import com.solviren.toDoList.core.SortOrder;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Manages the UI piece that shows either the row move arrow buttons
 * or the manual sort button.
 */
public class TableButtonPane {

    /**
     * Created when the class loads, so the constructor builds both cards the first time the class
     * is used.
     */
    private static TableButtonPane ourInstance = new TableButtonPane();

    public static TableButtonPane getInstance() {
        return ourInstance;
    }

    private static final String ARROWS = "Arrows";
    private static final String BUTTONS = "Buttons";
    /**
     * The panel is built with this same layout object because show is called on cards with the
     * panel as its argument.
     */
    private CardLayout cards = new CardLayout();
    private JPanel panel = new JPanel(cards);

    private TableButtonPane() {

        // These card names must match the names passed to cards.show; the arrows card is added
        // first and also shown explicitly below.
        panel.add(getArrows(), ARROWS);
        panel.add(getButtons(), BUTTONS);

        showArrows();
    }

    public void showButtons() {
        cards.show(panel, BUTTONS);
    }

    public void showArrows() {
        cards.show(panel, ARROWS);
    }

    private Component getButtons() {

        JPanel p = new JPanel(new GridBagLayout());

        JButton btn = new JButton("Manual Sort");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The model is re-sorted first, then the card is switched, and the header is
                // repainted last so it is drawn after the sort order has changed.
                MyTableModel.getInstance().sortBy(SortOrder.MANUAL);
                showArrows();
                MyEditTable.getInstance().repaintTableHeader();
            }
        });
        btn.setPreferredSize(new Dimension(200, 16));

        p.add(btn);

        return p;
    }

    private Component getArrows() {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));

        /** add up button */
        JButton upBtn = new JButton(Buttons.upImage);
        upBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MyEditTable.getInstance().moveCurrentRowUp();
            }
        });
        upBtn.setToolTipText("Move up   Ctrl-Up");
        upBtn.setPreferredSize(new Dimension(19, 19));
        p.add(upBtn);

        /** add down button */
        JButton downBtn = new JButton(Buttons.downImage);
        downBtn.setPreferredSize(new Dimension(19, 19));
        downBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MyEditTable.getInstance().moveCurrentRowDown();
            }
        });
        downBtn.setToolTipText("Move down   Ctrl-Down");
        p.add(downBtn);

        return p;
    }

    /**
     * Returns the single shared panel; a Swing component has only one parent, so adding it to a
     * second container removes it from the first.
     */
    public static Component getPane() {
        return getInstance().panel;
    }

}
