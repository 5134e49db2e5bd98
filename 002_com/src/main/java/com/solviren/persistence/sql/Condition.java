/*
 * Operand node of the condition chain: it holds a field name formatted by the configured server's
 * formatField. Each comparison method stores its operator in this node's action and returns a new
 * LogicCondition that holds the formatted value, with this node as its parent. For example,
 * var("a").Equal("1") is rendered from the returned node as the field text, " = ", then the value
 * text.
 */
package com.solviren.persistence.sql;

import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.DateField;

import java.util.Date;

public class Condition extends BasicCondition {

	public Condition() {
	}

	public Condition(String value) {
		super(SqlUtil.getSqlServer().formatField(value));
	}

	public Condition(String value, BasicCondition basicCondition) {
		super(SqlUtil.getSqlServer().formatField(value), basicCondition);
	}

	public static Condition var(java.lang.String name) {
		return new Condition(name);
	}

	/**
	 * Returns empty text, so a chain must be rendered from its final LogicCondition, whose
	 * toString(String) still reaches this node through the parent link.
	 */
	public String toString() {
		return "";
	}

	public LogicCondition Equal(String value) {
		return addOperation(" = ", value);
	}

	public LogicCondition NotNull() {
		return addOperation(" IS NOT NULL ", null);
	}

	public LogicCondition LessThan(String value) {
		return addOperation(" < ", value);
	}

	public LogicCondition MoreThan(String value) {
		return addOperation(" > ", value);
	}

	private LogicCondition addOperation(String operation, String value) {
		// Overwrites any operator set earlier, so each Condition should receive exactly one
		// comparison.
		action = operation;
		return new LogicCondition(value, this);
	}

	public LogicCondition Equal(boolean val) {
		return Equal(BooleanField.booleanValue(val));
	}

	public LogicCondition Equal(Date dateValue) {
		return Equal(DateField.dateValue(dateValue));
	}

	public LogicCondition Equal(int intVal) {
		return Equal(String.valueOf(intVal));
	}
}
