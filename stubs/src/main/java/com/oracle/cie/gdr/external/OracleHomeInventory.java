/*
 * Stand-in for the Oracle home inventory library: see InventoryFactory for the file it reads.
 */
package com.oracle.cie.gdr.external;

import java.util.Collection;

public interface OracleHomeInventory
{
  Collection<FeatureSet> getInstalledFeatureSets() throws InventoryException;
}
