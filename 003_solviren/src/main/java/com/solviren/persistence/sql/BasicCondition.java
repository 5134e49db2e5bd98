/*
 * Base node of a condition chain linked through parent; text is built by putting this node's value
 * and action before the text to its right, then passing the result to the parent, so the root
 * comes first.
 */
package com.solviren.persistence.sql;

import java.util.List;
import java.util.Vector;

public abstract class BasicCondition
{
	String value;
	String action="";

	BasicCondition parent=null;
	
	public BasicCondition()
	{
		value="";
	}
	
	public boolean haveParent()
	{
		return parent!=null;
	}
	
	public void setParent(BasicCondition condition)
	{
		parent=condition;
	}
	
	public BasicCondition(String value)
	{
		this.value=value;
	}
	
	public BasicCondition(String value, BasicCondition parent)
	{
		this.value=value;
		this.parent=parent;
	}
	
	@Override
	public String toString()
	{
		return toString("");
	}
	
	public String toString(String toRight)
	{
		// For a parent "a" with action " = " and a child "x", this yields "a = x".
		String ret=value+action+toRight;
		if(parent!=null)
			return parent.toString(ret);
		else
			return ret;
	}

	
	public String preparedString()
	{
		return preparedString("");
	}
	
	abstract String preparedString(String toRight);
	
	public List<String> prepareValues()
	{
		Vector<String> values=new Vector<String>();
		prepareValues(values);
		return values;
	}

	abstract public void prepareValues(List<String> values);

}
