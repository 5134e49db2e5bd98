package com.solviren.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Joins several action links into one presentation. All links are built for the same id and
 * separated by the separator padded with spaces.
 */
public class CompositeActionUrl extends ActionUrl{

	private Collection actions;
	private String separator;
	
	public CompositeActionUrl(){
		this("|");
	}
	
	public CompositeActionUrl( String separator){
		// The inherited name and link stay null because this class overrides getPresentation and
		// its version does not read them.
		super(null,null);
		actions = new ArrayList();
		this.separator = separator;
	}
	
	public void addActionUrl ( ActionUrl action){
		if( action != null )
			actions.add( action );
	}
	
	public String getPresentation(String id) {
		StringBuffer result = new StringBuffer();
		for( Iterator it = actions.iterator(); it.hasNext(); ){
			result.append( ((ActionUrl) it.next()).getPresentation(id));
			// No separator follows the last link: two actions give "A | B", and no actions give an
			// empty string.
			if( it.hasNext()){
				result.append(" ").append(this.separator).append(" ");
			}
		}
		return result.toString();
	}
}
