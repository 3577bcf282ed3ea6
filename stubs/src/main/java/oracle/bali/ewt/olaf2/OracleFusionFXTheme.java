/*
 * Stand-in for Oracle's look-and-feel theme: Swing's Ocean theme.
 */
package oracle.bali.ewt.olaf2;

import javax.swing.plaf.metal.OceanTheme;

public class OracleFusionFXTheme extends OceanTheme
{
}
