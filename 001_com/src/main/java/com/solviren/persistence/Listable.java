/*
 * Lets an object supply name/value pairs to render for a presentation code, with 0 as the default.
 */
package com.solviren.persistence;

import com.solviren.persistence.utils.Pair;

public interface Listable {

	public static final int DEFAULT_PRESENTATION = 0;

	public abstract Pair[] getRenderableFields(int presentation);

}
