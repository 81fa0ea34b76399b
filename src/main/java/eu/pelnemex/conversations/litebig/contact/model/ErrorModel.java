/*
 * Empty class; it has no fields or methods and carries no data.
 */
package eu.pelnemex.conversations.litebig.contact.model;

public class ErrorModel {

}
