package com.user.panels;

import com.solviren.forms.ListerPanel;

/**
 * Lists the objects of the library example; no login.
 */
public class LibraryListerPanel extends ListerPanel {
}
