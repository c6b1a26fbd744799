/*
 * Plain bean with a name and an amount, used by the Excel export and Jackson tests; the
 * no-argument constructor and setters let it be filled from JSON.
 */
package com.cysabex.core.common.util;

public class Item {
  private String name;
  private Double amount;

  public Item() {}

  public Item(String name, Double amount) {
    this.name = name;
    this.amount = amount;
  }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public Double getAmount() { return amount; }
  public void setAmount(Double amount) { this.amount = amount; }
}
