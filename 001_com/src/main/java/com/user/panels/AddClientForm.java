/*
 * Reuses ManageClientForm, giving it the title and submit name for adding a client.
 */
package com.user.panels;

public class AddClientForm extends ManageClientForm
{
  public AddClientForm() {
    setTitle("Add Client Information");
  }

  protected String getSubmitName() {
    return "Add Client";
  }
}
