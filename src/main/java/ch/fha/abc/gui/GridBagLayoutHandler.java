/*
 * Adds components to a GridBagLayout container in one call, building fresh constraints each time
 * from the given cell, span and weights.
 */
package ch.fha.abc.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * This class is a helper tool for a GridBagLayout. It eases
 * the usage of a GridBagLayout a little bit.
 */
public class GridBagLayoutHandler {
    public final static int
        HORIZONTAL = GridBagConstraints.HORIZONTAL,
        VERTICAL = GridBagConstraints.VERTICAL,
        BOTH = GridBagConstraints.BOTH;

    /**
     * Shared by every addItem call, so setFillMethod changes it for all later additions in any
     * container, not just one.
     */
    static public int
        fill = GridBagLayoutHandler.BOTH;

    public static void addItem(Container cont, Component c, int x, int y
		, int b, int h, double dx, double dy){
        GridBagConstraints
            gbc = new GridBagConstraints();
        gbc.fill = GridBagLayoutHandler.fill;
        // Two pixels of space above and to the left of each cell.
        gbc.insets = new Insets(2,2,0,0);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = b;
        gbc.gridheight = h;
        gbc.weightx = dx;
        gbc.weighty = dy;
        cont.add(c,gbc);
    }

    public static void setFillMethod(int fillMethod){
        fill = fillMethod;
    }
}
