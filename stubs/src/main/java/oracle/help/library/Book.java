/*
 * Stand-in for Oracle Help for Java: a book of help topics.
 */
package oracle.help.library;

public interface Book
{
}
