package oracle.ias.update;

import java.util.HashMap;

/**
 * Class used to track enabled product features.
 */
public enum Feature
{
  /** Is enabled that upgrade to use SSL-encrypted connection to DB? */
  SSL_DB_CONNECTIONS,

  /** Is enabled online readiness checks? */
  ONLINE_READINESS_CHECKS,

  /** Is example of feature. Intended to assist developers in adding new features. */
  SAMPLE;

  private static final HashMap<Feature, Boolean> s_features;

  /**
   * Every enum value gets an entry, so the lookup in isEnabled always finds one for a non-null
   * feature.
   */
  static
  {
    s_features = new HashMap<Feature, Boolean>();

    // load enabled features from system properties (ua.<FEATURE>.enabled)

    for (Feature feature : Feature.values())
    {
      String propName = "ua." + feature.name() + ".enabled";
      String propVal = System.getProperty(propName, "false");

      // Only the exact lowercase string "true" enables a feature; "TRUE" or "yes" leave it
      // disabled, e.g. -Dua.SAMPLE.enabled=true.
      s_features.put(feature, propVal.equals("true"));
    }
  }

  /**
   * @param feature enum value of a feature to check <br/>
   * @return true if feature is enabled <br/>
   */
  public static boolean isEnabled(Feature feature)
  {
    return s_features.get(feature);
  }
}
