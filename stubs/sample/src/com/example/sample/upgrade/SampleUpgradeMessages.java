/*
 * Stand-in product: the message bundle of the sample product's upgrade plugins.
 */
package com.example.sample.upgrade;

import oracle.ias.update.BaseResourceBundle;

/**
 * Key and text pairs with {n} placeholders; a key plus "-ID" pairs that message with a code such
 * as SAMPLE-00001.
 */
public class SampleUpgradeMessages extends BaseResourceBundle
{
  public static final Object[][] s_contents =
  {
    { "SAMPLE_CONFIG_DIR_LABEL", "Sample configuration directory" },
    { "SAMPLE_CONFIG_DIR_DESC", "Specify the configuration directory of the Sample Product in the domain." },
    { "SAMPLE_KEEP_BACKUP", "&Keep a backup of the Sample Product configuration" },
    { "SAMPLE_SCHEMA_VERSION", "Schema {0} of component {1} is at version {2} with status {3}." },
    { "SAMPLE_SCHEMA_VERSION-ID", "SAMPLE-00001" },
    { "SAMPLE_SCHEMA_NOT_VALID", "Schema {0} has the registry status {1}; only a VALID schema can be upgraded." },
    { "SAMPLE_SCHEMA_NOT_VALID-ID", "SAMPLE-00002" },
    { "SAMPLE_SCHEMA_UPGRADED", "Schema {0} was upgraded to version {1}." },
    { "SAMPLE_SCHEMA_UPGRADED-ID", "SAMPLE-00003" },
    { "SAMPLE_CONFIG_UPGRADED", "The Sample Product configuration of domain {0} was upgraded." },
    { "SAMPLE_CONFIG_UPGRADED-ID", "SAMPLE-00004" },
    { "SAMPLE_POST_SCHEMA", "Restart the servers of the domain that use schema {0}." },
    { "SAMPLE_POST_CONFIG", "Review the Sample Product settings in {0} before you start the domain." },
  };
}
