/*
 * Builds SQL conditions fluently: a Condition holds a formatted field name, and each operator
 * method records the operator on it and returns a LogicCondition that holds the compared value,
 * with this condition as parent. Typed overloads convert longs, booleans and dates to text first.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.DateField;

import java.util.Date;
import java.util.List;

public class Condition extends BasicCondition 
{
	public Condition(){}
	public Condition(String value)
	{
		super(SqlUtil.getSqlServer().formatField(value));
	}
	public Condition(String value, BasicCondition parent)
	{
		super(SqlUtil.getSqlServer().formatField(value),parent);
	}
	
	/**
	 * Always renders empty through this entry point; the chain's text is built from a later node
	 * through toString(String).
	 */
	@Override
	public String toString()
	{
		return "";
	}
	
	public LogicCondition Equal(String value)
	{
		return addOperation(" = ",value);
	}	
	
	public LogicCondition NotNull()
	{
		return addOperation(" IS NOT NULL ",null);
	}
	
	public LogicCondition LessThan(long value)
	{
		return LessThan(value+"");
	}
	
	public LogicCondition LessThan(String value)
	{
		return  addOperation(" < ",value);
	}
	
	public LogicCondition MoreThan(String value)
	{
		return  addOperation(" > ",value);
	}
	
	public LogicCondition MoreThanEqual(String value)
	{
		return addOperation(" >= ",value);
		 
	}
	
	public LogicCondition MoreThan(long value)
	{
		return  MoreThan(value+"");
	}
	
	public LogicCondition MoreThanEqual(long value)
	{
		return  MoreThanEqual(value+"");
	}

	public LogicCondition LessThan(Date date)
	{
		return LessThan(SqlUtil.getSqlServer().dateToString(date));
	}
	
	public LogicCondition MoreThanEqual(Date date)
	{
		return MoreThanEqual(SqlUtil.getSqlServer().dateToString(date));
	}
	
	/**
	 * Overwrites any earlier operator, so calling two operators on the same Condition leaves only
	 * the last one in its text; NotNull passes a null value.
	 */
	private LogicCondition addOperation(String operation,String value)
	{
		this.action=operation;
		return new LogicCondition(value,this);
	}
	
	public LogicCondition Equal(boolean value)
	{
		return Equal(BooleanField.booleanValue(value));
	}
	
	public LogicCondition Equal(Date date)
	{
		return Equal(DateField.dateValue(date));
	}
	
	public LogicCondition Equal(int id)
	{
		return Equal(String.valueOf(id));
	}
	
	/**
	 * Same concatenation as BasicCondition.toString(String), but it follows the prepared-string
	 * path, so each parent's prepared form is used.
	 */
	@Override
	public String preparedString(String toRight) 
	{
		String ret=value+action+toRight;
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
	public LogicCondition LessThanEqual(String value)
	{
		return addOperation(" <= ",value);
	}
	
	public LogicCondition LIKE(String value) 
	{
		return addOperation(" LIKE ",value);
	}
	
	public LogicCondition LessThanEqual(long value) 
	{
		return LessThanEqual(value+"");
	}
	
	public static Condition var(String name)
	{
		return new Condition(name);
	}
	
	/**
	 * Chains the field under a Condition for "(" so that the bracket text comes before the field
	 * name when strings are built.
	 */
	public static Condition openBracket(String name)
	{
		Condition cond=new Condition("(");
		return new Condition(name,cond);
	}
}
