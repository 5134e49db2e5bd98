/*
 * Base node of a chain that renders a SQL condition: each node holds its own text and a trailing
 * operator, and rendering starts at the last node and passes the text built so far up to its
 * parent, which puts its own text in front.
 */
package com.solviren.persistence.sql;

public abstract class BasicCondition {
	
	String value;
	
	String action="";
	
	BasicCondition parent=null;

	public BasicCondition(){
		value="";
	}
	
	public boolean haveParent(){
		return parent!=null;
	}
	
	public void setParent(BasicCondition condition){
		parent=condition;
	}
	
	public BasicCondition(String value){
		this.value=value;
	}
	
	public BasicCondition(String value,BasicCondition parent){
		this.value=value;
		this.parent=parent;	
	}
	
	public String toString(){
		return toString("");
	}
	
	public String toString(String valuesToTheRight){
		// With value "x", action " = " and input "1", s is "x = 1" before the parent adds its part
		// on the left.
		String s= value+action+valuesToTheRight;
		if(parent!=null){
			return parent.toString(s);
		}return s;		
	}
}
