/*
 * Holds a raw List of configurations. It starts as an empty ArrayList, so getConfigs yields null
 * only after setConfigs(null).
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViolationData implements Serializable
{
  public List getConfigs()
  {
    return this.configs;
  }

  public void setConfigs(List configs)
  {
    this.configs = configs;
  }

  private List configs = new ArrayList();

  private static final long serialVersionUID = 1L;
}
