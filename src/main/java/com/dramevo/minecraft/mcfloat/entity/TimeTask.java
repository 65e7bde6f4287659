/*
 * Holds growth, level, two increment values and a map of integer task entries as a plain data
 * object, with a getter and setter per field and no logic tying them together.
 */
package com.dramevo.minecraft.mcfloat.entity;

import java.util.HashMap;

public class TimeTask
{
  private int growth;
  private int incValue;
  private int level;
  private int nextIncValue;
  private HashMap<Integer, Integer> tasks;

  public int getGrowth()
  {
    return this.growth;
  }

  public int getIncValue()
  {
    return this.incValue;
  }

  public int getLevel()
  {
    return this.level;
  }

  public int getNextIncValue()
  {
    return this.nextIncValue;
  }

  public HashMap<Integer, Integer> getTasks()
  {
    return this.tasks;
  }

  public void setGrowth(int growth)
  {
    this.growth = growth;
  }

  public void setIncValue(int incValue)
  {
    this.incValue = incValue;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public void setNextIncValue(int nextIncValue)
  {
    this.nextIncValue = nextIncValue;
  }

  /**
   * Stores the given map itself, so later changes the caller makes to it show through getTasks.
   */
  public void setTasks(HashMap<Integer, Integer> tasks)
  {
    this.tasks = tasks;
  }
}
