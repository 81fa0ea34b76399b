/*
 * Declares an empty class with no fields or methods.
 */
package eu.pelnemex.conversations.litebig.others.utils;

public class Setting {
}
