/*
 * Serializable holder for a province's alias, name and list of cities, with plain getters and
 * setters only.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;
import java.util.List;

public class VioProvince implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String alias;

  public static long getSerialversionuid()
  {
    return 1L;
  }

  public String getAlias()
  {
    return this.alias;
  }

  /**
   * city is a raw List, so element types are not checked. The getter and setter pass the same list
   * object in and out, so changes made through either reference are shared.
   */
  public List getCity()
  {
    return this.city;
  }

  public String getName()
  {
    return this.name;
  }

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  public void setCity(List city)
  {
    this.city = city;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  private List city;
  private String name;
}
