/*
 * Has no fields and an empty constructor; only its type carries meaning.
 */
package eu.pelnemex.conversations.litebig.others.model;

public class UpdateUserEvent {

    public UpdateUserEvent(){
    }
}
