/*
 * Stand-in for the Oracle home inventory library: see InventoryFactory for the file it reads.
 */
package com.oracle.cie.gdr.external;

import java.io.File;
import java.util.Map;
import java.util.Set;

public interface InventoryUtil
{
  Map<String, Set<File>> getFederatedProductDirectories(FederatedRelationship relationship,
                                                        FederatedSorting sorting,
                                                        boolean includeThisHome) throws InventoryException;
}
