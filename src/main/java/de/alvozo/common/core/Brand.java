package de.alvozo.common.core;

/**
 * Enum for the different brands of the application
 *
 */

public enum Brand
{
  /**
   * getBrand never returns ALL; NONE stands for a missing or unrecognised brand property.
   */
  ALL,
  RANDOLF,
  COSMICCOMPASS,
  OPEN,
  NONE
}
