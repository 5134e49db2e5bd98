package com.solviren.persistence;

import com.solviren.persistence.utils.Pair;

/**
 * Implemented by objects that give their fields as name/value pairs for a presentation;
 * DEFAULT_PRESENTATION is the details view.
 */
public interface Listable {
        /////////////////////
        //      Constants
        /////////////////////

	//normal presentation is when you are seing an object on its details page
        public static final int DEFAULT_PRESENTATION = 0;

        //////////////////
        //     Methods
        //////////////////

        public Pair[] getRenderableFields(int presentation);

}
