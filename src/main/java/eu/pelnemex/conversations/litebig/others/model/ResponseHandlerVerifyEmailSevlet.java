/*
 * An empty Serializable class that carries no data, only its type.
 */
package eu.pelnemex.conversations.litebig.others.model;

import java.io.Serializable;

public class ResponseHandlerVerifyEmailSevlet implements Serializable {

}
