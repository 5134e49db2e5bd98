/*
 * Constructs a Task, then closes the database through SqlUtil.
 */
package com;

import com.solviren.persistence.sql.SqlUtil;
import com.solviren.toDoList.core.Task;

public class TestCom {

    public static void main(String[] args){
        new Task();

        SqlUtil.closeDatabase();

    }
}
