/*
 * Stand-in for the WebLogic domain configuration library: a domain's configuration cannot be read.
 */
package com.oracle.cie.domain;

public class DomainConfigException extends Exception
{
  public DomainConfigException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
