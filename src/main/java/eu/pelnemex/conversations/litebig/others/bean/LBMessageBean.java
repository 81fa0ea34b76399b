/*
 * Declares no fields or methods, so instances carry no data.
 */
package eu.pelnemex.conversations.litebig.others.bean;

public class LBMessageBean {

}
