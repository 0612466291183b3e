/*
 * Keeps a map of State handlers keyed by id, plus the current id. Each event goes to the current
 * handler, and the id it returns becomes the new state. Events are handled either on the caller's
 * thread through processEvent or, in own-thread mode, queued and handled on a worker started by
 * start3; each mode rejects the other mode's calls.
 */
package app.session;

import app.api.contract.Event;
import app.net.http.BlockingWorker;

import java.util.ArrayList;
import java.util.HashMap;

public class StateMachine {

    private boolean ownThread;
    private ProcessingThread processingThread;
    protected HashMap<Integer, State> states = new HashMap<>();
    protected int currentState;

    public StateMachine(ArrayList<State> states, int initialState, boolean ownThread) {
        // Subclasses may pass an empty list and fill the protected map afterwards.
        for(State s : states) {
            this.states.put(s.getStateId(), s);
        }
        this.currentState = initialState;
        this.ownThread = ownThread;
    }

    private synchronized int dispatchEvent(Event event) {
        // -1 means no active state, events are ignored
        if ( this.currentState != -1 ) {
            // Every id a handler returns must be registered; otherwise get returns null on the
            // next event and handleEvent throws NullPointerException.
            this.currentState = states.get(this.currentState).handleEvent(event);
        }
        return this.currentState;
    }

    public synchronized int getState() {
        return currentState;
    }

    public int processEvent(Event event) {
        if(ownThread) {
            throw new UnsupportedOperationException("Call to processEvent not permitted in own thread mode");
        }
        // Runs the handler synchronously under this object's lock and returns the new state.
        return dispatchEvent(event);
    }

    public void queueEvent(Event event) {
        if(!ownThread) {
            throw new UnsupportedOperationException("Call to queue permitted only in own thread mode");
        }
        processingThread.enqueue(event);
    }

    public void start3() {
        if(!ownThread) {
            throw new UnsupportedOperationException("Call to start permitted only in own thread mode");
        }

        // A live worker blocks a second start; a finished one is replaced.
        if(processingThread != null && processingThread.isAlive()) {
            throw new UnsupportedOperationException("State machine is already started");
        }
        processingThread = new ProcessingThread();
        processingThread.start();
    }

    public void stop() {
        if(!ownThread) {
            throw new UnsupportedOperationException("Call to stop permitted only in own thread mode");
        }

        // Must follow start3, because processingThread is null before it.
        processingThread.interrupt();
        processingThread = null;
    }

    private class ProcessingThread extends BlockingWorker<Event> {

        public ProcessingThread() {
            super("StateMachineQueueProcessingThread");
        }

        @Override
        public void process(Event element) {
            dispatchEvent(element);
        }
    }
}
