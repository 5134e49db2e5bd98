/*
 * Reuses ManageOrderForm, giving it the title and submit name for adding an order.
 */
package com.user.panels;

public class AddOrderForm extends ManageOrderForm
{
  public AddOrderForm() {
    setTitle("Add Order Information");
  }

  protected String getSubmitName() {
    return "Add Order";
  }

}
