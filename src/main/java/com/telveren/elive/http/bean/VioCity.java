/*
 * Plain serializable holder for a city's carCode, name and violation_ref. It has getters and
 * setters only, with no parsing or checks, so any string, including null, is stored as given.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;

public class VioCity implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String carCode;

  /**
   * Returns a literal equal to serialVersionUID instead of reading the field, so changing one
   * value leaves the other as it was.
   */
  public static long getSerialversionuid()
  {
    return 1L;
  }

  public String getCarCode()
  {
    return this.carCode;
  }

  public String getName()
  {
    return this.name;
  }

  public String getViolation_ref()
  {
    return this.violation_ref;
  }

  public void setCarCode(String carCode)
  {
    this.carCode = carCode;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setViolation_ref(String violationRef)
  {
    this.violation_ref = violationRef;
  }

  private String name;
  private String violation_ref;
}
