/*
 * Base for one state: its id and a handler returning the next state's id.
 */
package app.session;

import app.api.contract.Event;

public abstract class State {

    protected int stateId;

    public State(int stateId) {
        this.stateId = stateId;
    }

    public int getStateId() {
        return stateId;
    }

    public abstract int handleEvent(Event event);
}
