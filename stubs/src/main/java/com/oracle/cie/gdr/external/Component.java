/*
 * Stand-in for the Oracle home inventory library: see InventoryFactory for the file it reads.
 */
package com.oracle.cie.gdr.external;

public interface Component
{
  String getName();
}
