/*
 * Reuses ManageAdminForm, giving it the title and submit name for adding an admin.
 */
package com.user.panels;

public class AddAdminForm extends ManageAdminForm
{
  public AddAdminForm() {
    setTitle("Add Admin Information");
  }


  protected String getSubmitName() {
    return "Add Admin";
  }

  
}
