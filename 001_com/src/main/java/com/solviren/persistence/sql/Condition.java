/*
 * Starts a condition from a column name formatted by the active SqlServer; each operator method
 * stores its operator in action and returns a new LogicCondition whose parent is this node.
 */
package com.solviren.persistence.sql;

public class Condition extends BasicCondition{
    
    public Condition(){

    }
    
    public Condition(String name){
        super(SqlUtil.getSqlServer().formatField(name));
    }
    
    public Condition(String name, BasicCondition parent){
        super(SqlUtil.getSqlServer().formatField(name) , parent);
    }
        
    public static Condition var(String name){
        return new Condition(name);
    }
    
    /**
     * A bare Condition renders as empty text; its name and operator appear only when a child calls
     * toString(String) on it as its parent.
     */
    public String toString(){
        return "";
    }
    
    public LogicCondition Equal(String value){
       return addOperation(" = ", value);
       }
    
    public LogicCondition NotNull(){
       return addOperation(" IS NOT NULL ", null);
       }
    
    public LogicCondition LessThan(String value){
       return addOperation(" < ", value);
       }
        

    public LogicCondition MoreThan(String value){
       return addOperation(" > ", value);
       }

    public LogicCondition LIKE(String value){
       return addOperation(" LIKE ", value);
       }

 
    private LogicCondition addOperation(String op, String value){
       // Overwrites action, so calling two operators on one Condition leaves only the last one in
       // any chain rendered from it.
       this.action=op;
       return new LogicCondition(value, this);
       }
      
}
