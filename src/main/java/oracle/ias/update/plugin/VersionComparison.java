package oracle.ias.update.plugin;

/**
 * Compares dot-separated numeric versions part by part. Missing trailing parts count as zero.
 */
public class VersionComparison
{
    /**
     * Compare two version strings
     * @param v1 version 1
     * @param v2 version 2
     * @return returns a negative integer, zero, or a positive integer as v1 is less
     * than, equal to, or greater than v2.
     * @throws NumberFormatException
     */
    public static int compare(String v1, String v2) throws NumberFormatException
    {
        if (v1 == null || v2 == null)
        {
            /*
             * Cannot compare version if null values are passed in
             */
            throw new NumberFormatException();
        }
        
        /*
         * Version strings containing a '+' or '-' are not allowed.
         * Trailing .  (example "11.1.1.3.") is not allowed.
         */
        v1 = v1.trim();
        v2 = v2.trim();

        // Rejecting '-' keeps negative parts out of Integer.valueOf. A trailing '.' must be
        // rejected here because split drops trailing empty strings, so "1.2." would otherwise
        // equal "1.2".
        if (v1.contains("+") || v1.contains("-") || v1.endsWith("."))
        {
            throw new NumberFormatException(v1);
        }
        
        if (v2.contains("+") || v2.contains("-") || v2.endsWith("."))
        {
            throw new NumberFormatException(v2);
        }        
        
        String[] part1 = v1.split("\\.");
        String[] part2 = v2.split("\\.");

        if (part1.length < 1 || part2.length <  1)
        {
            throw new NumberFormatException();
        }
        
        int limit = Math.min(part1.length, part2.length);
        
        for (int i = 0; i < limit; i++)
        {            
            String digit1 = part1[i];
            String digit2 = part2[i];
            

            // An empty part comes from a leading or doubled dot, as in ".1" or "1..2", or from an
            // empty version string.
            if (digit1 == null || digit2 == null || 
                digit1.isEmpty() ||
                digit2.isEmpty())
            {
                throw new NumberFormatException();
            }
            
            // A part that is not a number or exceeds the int range throws NumberFormatException.
            int n1 = Integer.valueOf(digit1);
            int n2 = Integer.valueOf(digit2);
            
            if (n1 - n2 == 0)
            {
                continue;
            }
            
            // Only 1 or -1 is returned, never the difference of the parts.
            return n1 > n2 ? 1 : -1;
        }
        
        /*
         * If we get here the common digit pairs are the same
         * Now check extra digits on the longer string
         */
        
        //Extra digits only count if they are non-zero, so 1.2 == 1.2.0
        if (part2.length < part1.length)
        {
            for (int i = part2.length; i < part1.length; i++)
            {
                int suffix = Integer.valueOf(part1[i]);
                if (suffix != 0)
                {
                    return 1;
                }
            }
        }

        if (part1.length < part2.length)
        {
            for (int i = part1.length; i < part2.length; i++)
            {
                int suffix = Integer.valueOf(part2[i]);
                if (suffix != 0)
                {
                    return -1;
                }
            }
        }

        return 0;
    }
}
