/*
 * Adds no behaviour to SharedLibrary; the constructor passes its four values straight through.
 */
package oracle.ias.update.wls;

import oracle.ias.update.plugin.SharedLibrary;

public class WLSSharedLibrary extends SharedLibrary {
    public WLSSharedLibrary(String libName, String version, String targets, String sourcePath) {
        super(libName, version, targets, sourcePath);
    }
}
