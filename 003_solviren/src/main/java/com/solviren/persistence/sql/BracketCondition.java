/*
 * Closes a bracket in a condition chain, adding " ) " plus its action to the prepared text and no
 * values, and only delegates to its parent.
 */
package com.solviren.persistence.sql;

import java.util.List;

public class BracketCondition extends LogicCondition
{
	BracketCondition(BasicCondition parent) {super("",parent);}
	
	@Override
	public String preparedString(String toRight)
	{
		String ret=" ) "+action+toRight;
		if(parent!=null)
			return parent.preparedString(ret);
		else
			return ret;
	}
	
	@Override
	public void prepareValues(List<String> values)
	{
		if(parent!=null)
			parent.prepareValues(values);
	}
}
