/*
 * Stand-in for the Oracle home inventory library. It reads the plain file
 * <Oracle home>/inventory/featuresets.txt, one entry a line ('#' starts a comment):
 *   featureset <name> [<component> ...]   an installed feature set with its components
 *   productdir <directory>                a product directory (relative to the Oracle home, or absolute)
 * A home without the file has no feature sets and no listed product directories.
 */
package com.oracle.cie.gdr.external;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InventoryFactory
{
  private InventoryFactory()
  {
  }

  public static OracleHomeInventory getOracleHomeInventory(File oracleHome) throws InventoryException
  {
    Collection<FeatureSet> featureSets = new ArrayList<FeatureSet>();
    for (String[] entry : read(oracleHome, "featureset"))
    {
      List<Component> components = new ArrayList<Component>();
      for (String name : Arrays.asList(entry).subList(2, entry.length))
      {
        components.add(() -> name);
      }
      featureSets.add(new FeatureSet()
      {
        public String getName()
        {
          return entry[1];
        }

        public List<Component> getComponents()
        {
          return components;
        }
      });
    }
    return () -> featureSets;
  }

  public static InventoryUtil getInventoryUtil(File oracleHome) throws InventoryException
  {
    Set<File> dirs = new LinkedHashSet<File>();
    for (String[] entry : read(oracleHome, "productdir"))
    {
      File dir = new File(entry[1]);
      dirs.add(dir.isAbsolute() ? dir : new File(oracleHome, entry[1]));
    }
    Map<String, Set<File>> result =
      dirs.isEmpty() ? Collections.<String, Set<File>>emptyMap() : Collections.singletonMap(oracleHome.getPath(), dirs);
    return (relationship, sorting, includeThisHome) -> result;
  }

  private static List<String[]> read(File oracleHome, String kind) throws InventoryException
  {
    List<String[]> entries = new ArrayList<String[]>();
    File file = new File(new File(oracleHome, "inventory"), "featuresets.txt");
    if (!file.isFile())
    {
      return entries;
    }
    try
    {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
      {
        String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
        if (words.length > 1 && words[0].equals(kind))
        {
          entries.add(words);
        }
      }
    }
    catch (IOException ex)
    {
      throw new InventoryException(file.getPath(), ex);
    }
    return entries;
  }
}
