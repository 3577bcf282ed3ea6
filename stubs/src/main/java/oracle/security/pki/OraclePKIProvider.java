/*
 * Stand-in for Oracle's PKI security provider (wallet key stores): a provider with no services.
 */
package oracle.security.pki;

import java.security.Provider;

public final class OraclePKIProvider extends Provider
{
  public OraclePKIProvider()
  {
    super("OraclePKI", "1.0", "Stand-in for the Oracle PKI provider");
  }
}
