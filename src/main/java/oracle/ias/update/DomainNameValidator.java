package oracle.ias.update;

public class DomainNameValidator
{

  /** Domain name can contain - and _ */
  public static final String SPECIAL_CHARACTERS = "-_";


  /**
   * Does <code>c</code> denote a special character allowed in an identifier?
   *
   * @param c char to test. <br/>
   *
   * @return true if char denotes special character. <br/>
   */
  private static boolean isSpecialChar(char c)
  {
    if (SPECIAL_CHARACTERS.indexOf(c) >= 0)
    {
      // Is special character.

      return true;
    }

    return false;
  }

  /**
   * Is domain name valid? Valid names consist of one or more characters, each of which is a
   * letter, digit or an allowable special character (- or _). Names must have
   * at least one character and first character cannot be a digit. Also names must
   * contain at least one letter.
   * 
   * @param domainName A domain name to validate <br/>
   * 
   * @return true if domain name is valid. <br/>
   */
  public static boolean validate(String domainName)
  {
    // Null and empty names are rejected before any character is examined.
    if ((domainName == null) || (domainName.length() == 0))
    {
      return false;
    }

    boolean LETTER_FOUND = false;
    boolean isDigit;
    boolean isLetter;
    boolean validName = true;

    for (int i = 0; i < domainName.length(); i++)
    {
      // id's first character cannot be a digit

      isDigit = Character.isDigit(domainName.charAt(i));

      // Only the first character may not be a digit, e.g. "1abc" is rejected while "a1" is
      // allowed.
      if (isDigit && (i == 0))
      {
        return false;
      }

      isLetter = Character.isLetter(domainName.charAt(i));

      if (!isLetter && !isSpecialChar(domainName.charAt(i)) && !isDigit)
      {
        validName = false;

        // The first disallowed character ends the scan; the missing-letter check below cannot make
        // the result valid again.
        break;
      }

      if (isLetter)
      {
        LETTER_FOUND = true;
      }
    }

    // Names made only of digits and special characters fail here, e.g. "-_" or "_1".
    if (!LETTER_FOUND)
    {
      // There has to be at least 1 letter in the Domain Name

      validName = false;
    }
    return validName;
  }

}
