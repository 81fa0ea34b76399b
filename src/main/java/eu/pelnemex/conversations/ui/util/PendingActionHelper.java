/*
 * Keeps at most one deferred action: push replaces any earlier one, execute runs it and forgets
 * it, and undo forgets it without running it.
 */
package eu.pelnemex.conversations.ui.util;

/** Holds one action that runs later unless it is undone. */
public class PendingActionHelper {
    private PendingAction pendingAction;

    public void push(PendingAction action) {
        pendingAction = action;
    }

    public void execute() {
        if (pendingAction != null) {
            PendingAction action = pendingAction;
            // The field is cleared before running, so a nested call to execute finds nothing and
            // the action runs once.
            pendingAction = null;
            action.execute();
        }
    }

    public void undo() {
        pendingAction = null;
    }

    public interface PendingAction {
        void execute();
    }
}
