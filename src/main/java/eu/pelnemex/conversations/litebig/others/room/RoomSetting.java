/*
 * Declares an empty class with no fields or methods of its own.
 */
package eu.pelnemex.conversations.litebig.others.room;

public class RoomSetting {
}
