/*
 * A node in a chain of SQL condition fragments linked through parent; toString(child) puts value
 * and action in front of the child's text and hands the result to the parent, so the root's text
 * comes first. E.g. a root with value x and action " = ", parent of a node with value '1', renders
 * as x = '1' when that node's toString() is called.
 */
package com.solviren.persistence.sql;

public abstract class BasicCondition {
    String value;
    String action = ""; 
    BasicCondition parent=null;
    
    public BasicCondition(){
        value="";
        }    
    
    public boolean haveParent(){
        return parent!=null;
        }
    
    public void setParent(BasicCondition parent){
        this.parent=parent;
        }        
    
    public BasicCondition(String value){
        this.value=value;
    }

    public BasicCondition(String name_value, BasicCondition parent){
        this.value=name_value;
        this.parent=parent;
    }

    public String toString(){
        return toString("");
        }
    
    public String toString(String childString){
        String s=value+action+childString;
        if (parent!=null)
            return parent.toString(s);
        else
            return s;
    }

}
