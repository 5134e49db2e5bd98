/*
 * Shows the persistence library at work. define declares the two fields, main saves two books,
 * loads one back by its ID, and lists the books matching a condition. Nothing is deleted, so each
 * run adds two more rows, and the filtered list grows each time.
 */
package com.solviren.persistence.example;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.ObjectList;
import com.solviren.persistence.fields.LongField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.persistence.sql.Condition;

/**
 * The library's example: a persistent type, two saved books, one loaded by id and a list with a condition.
 */
public class Book extends DBPersistentObject {

    public void define() {
        addField("Title", new VarcharField(100));
        addField("Year", new LongField());
    }

    public static void main(String[] args) {
        Book book = new Book();
        book.set("Title", "Dune");
        // Values go in as strings, also for the LongField.
        book.set("Year", "1965");
        book.save();
        Book other = new Book();
        other.set("Title", "Neuromancer");
        other.set("Year", "1984");
        other.save();

        // Loads by ID alone, with no type given, so the result is typed as DBPersistentObject.
        DBPersistentObject loaded = DBPersistentObject.loadObject(book.getID());
        System.out.println("loaded by id: " + loaded.get("Title") + " (" + loaded.get("Year") + ")");

        // A new, unsaved Book serves only to name the table to query. On an empty table only
        // Neuromancer (1984) passes Year > 1970.
        ObjectList list = new Book().loadObjects(Condition.var("Year").MoreThan(1970));
        while (list.hasNext()) {
            DBPersistentObject found = list.next();
            System.out.println("published after 1970: " + found.get("Title") + " (" + found.get("Year") + ")");
        }
    }
}
