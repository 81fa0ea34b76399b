/*
 * Declares no fields or methods; it only marks instances as Serializable.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.io.Serializable;

public class DataToko implements Serializable {

}
