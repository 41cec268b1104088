/*
 * Serializable holder for vehicle and document fields: car number, engine number, car ID number,
 * ID card number, registration card number, fetchFrom, a types array, and two int lengths for the
 * engine and car ID numbers. Nothing here checks a number against its length, so every value is
 * stored exactly as set.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;

public class ViolationParam implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String carNumber;

  /**
   * Returns a literal equal to serialVersionUID instead of reading the field.
   */
  public static long getSerialversionuid()
  {
    return 1L;
  }

  /**
   * The two lengths are primitive ints, so an instance whose lengths were never set reports 0
   * rather than null.
   */
  public int getCarIdLength()
  {
    return this.carIdLength;
  }

  public String getCarIdNo()
  {
    return this.carIdNo;
  }

  public String getCarNumber()
  {
    return this.carNumber;
  }

  public String getEngineNo()
  {
    return this.engineNo;
  }

  public int getEngineNoLength()
  {
    return this.engineNoLength;
  }

  public String getFetchFrom()
  {
    return this.fetchFrom;
  }

  public String getIdcardNo()
  {
    return this.idcardNo;
  }

  public String getRegcardNo()
  {
    return this.regcardNo;
  }

  /**
   * Returns the stored array itself, not a copy, so writing into it changes this object. setTypes
   * likewise keeps the caller's array.
   */
  public String[] getTypes()
  {
    return this.types;
  }

  public void setCarIdLength(int carIdLength)
  {
    this.carIdLength = carIdLength;
  }

  public void setCarIdNo(String carIdNo)
  {
    this.carIdNo = carIdNo;
  }

  public void setCarNumber(String carNumber)
  {
    this.carNumber = carNumber;
  }

  public void setEngineNo(String engineNo)
  {
    this.engineNo = engineNo;
  }

  public void setEngineNoLength(int engineNoLength)
  {
    this.engineNoLength = engineNoLength;
  }

  public void setFetchFrom(String fetchFrom)
  {
    this.fetchFrom = fetchFrom;
  }

  public void setIdcardNo(String idcardNo)
  {
    this.idcardNo = idcardNo;
  }

  public void setRegcardNo(String regcardNo)
  {
    this.regcardNo = regcardNo;
  }

  public void setTypes(String[] types)
  {
    this.types = types;
  }

  private String engineNo;
  private int engineNoLength;
  private int carIdLength;
  private String fetchFrom;
  private String carIdNo;
  private String idcardNo;
  private String regcardNo;
  private String[] types;
}
