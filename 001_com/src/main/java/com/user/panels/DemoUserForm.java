/*
 * Defines a form for the tutorial.persist.User type with FirstName, LastName and Age fields, only
 * FirstName carrying a display description.
 */
package com.user.panels;

import com.solviren.forms.AbstractForm;
import com.solviren.persistence.Types;

public class DemoUserForm extends AbstractForm {
    public void define() {
        setType(Types.get("tutorial.persist.User"));

        addObjectField("FirstName")
            .setDescription("First Name");

        addObjectField("LastName");

        addObjectField("Age");
    }
}
