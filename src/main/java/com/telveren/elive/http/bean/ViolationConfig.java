/*
 * Serializable holder for one violation configuration: a name, a description, a ViolationParam and
 * a raw Map of types. It has plain accessors only.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;
import java.util.Map;

public class ViolationConfig implements Serializable
{
  private static final long serialVersionUID = 1L;

  public String getDescription()
  {
    return this.description;
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Stays null until setParam is called, since no default ViolationParam is created.
   */
  public ViolationParam getParam()
  {
    return this.param;
  }

  /**
   * types is a raw Map kept by reference, so key and value types are not enforced and the caller's
   * map shares its entries with this object.
   */
  public Map getTypes()
  {
    return this.types;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setParam(ViolationParam param)
  {
    this.param = param;
  }

  public void setTypes(Map types)
  {
    this.types = types;
  }

  private ViolationParam param;
  private String description;
  private Map types;
  private String name;
}
