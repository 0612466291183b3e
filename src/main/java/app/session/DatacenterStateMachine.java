/*
 * Tracks which backend datacenter a client should log in to and how far that attempt has got, on
 * top of the generic StateMachine. ServiceRedirected events supply a BackendTopologyConfig, and
 * getCurrentDc picks a datacenter from it while passing failedDcs along. The anonymous State
 * handlers move between logged out, logging in, logged in and recovery. Login failures and
 * qualifying disconnects are counted in loginErrors, and each time the count reaches five the
 * current datacenter is marked failed, which may end the whole walk. Events arrive through a Guava
 * EventBus after register, but the machine ignores them until restoreState sets a real state,
 * because it starts at NO_STATE.
 */
package app.session;

import app.api.contract.Event;
import app.api.facade.ApiModelConverter;
import app.attachment2.HostAddress;
import app.attachment2.HostReachabilityChecker;
import app.attachment2.ServerConfig;
import app.chat.model.BackendTopologyConfig;
import app.chat.model.NodeGroup;
import app.chat.model.SystemNode;
import app.net.command.InternalFailedEvent;
import app.net.http.Logger2;
import app.session.Events.Disconnected;
import app.session.Events.LogOut;
import app.session.Events.RedirectDataReceived;
import app.session.Events.ServiceRedirected;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DatacenterStateMachine extends StateMachine {

    public static final int STATE_LOGGED_OUT = 0;
    public static final int STATE_LOGGING_IN = 1;
    public static final int STATE_LOGGED_IN = 2;
    public static final int STATE_RECOVERY = 3;

    /**
     * Same value as STATE_LOGGED_OUT, so a handler returning it lands in loginState.
     */
    public static final int STATE_NONE = 0;
    /**
     * Initial state given to the constructor; StateMachine.dispatchEvent skips every event while
     * currentState is -1, so restoreState must run before any handler can fire.
     */
    public static final int NO_STATE = -1;

    /**
     * Threshold for loginErrors. When a failure brings the count to this value, the current
     * datacenter goes into failedDcs and the count restarts at zero; e.g. failures one to four
     * only count, and the fifth marks the datacenter.
     */
    private static final int MAX_LOGIN_ERRORS = 5;
    private static final boolean TRACE_EVENTS = false;

    private Logger2 logger = Logger2.getLogger(DatacenterStateMachine.class);
    private EventBus eventBus;
    /**
     * Counted failures for the current datacenter. It is zeroed on redirects in the logged-out and
     * logged-in states, on login, and when the threshold is hit.
     */
    private int loginErrors;
    private BackendTopologyConfig redirectData;
    /**
     * Datacenter ids handed to the converter by getCurrentDc; ids are added only by
     * handleLoginFailure and handleDisconnect.
     */
    private List<String> failedDcs = new ArrayList<>();
    /**
     * Datacenter ids already attempted in this walk. A pick that is already here signals that the
     * candidates are used up, which clears redirectData and both lists.
     */
    private List<String> triedDcs = new ArrayList<>();


    public DatacenterStateMachine() {
        // Passes an empty list and NO_STATE, then fills the inherited map with the four handlers
        // keyed by their own ids.
        super(new ArrayList<State>(), NO_STATE, false);
        this.states.put(loginState.getStateId(), loginState);
        this.states.put(connectedState.getStateId(), connectedState);
        this.states.put(loggedInState.getStateId(), loggedInState);
        this.states.put(recoveryState.getStateId(), recoveryState);
    }


    @Subscribe
    public void onEvent(Event event) {
        // Receives each Event posted to the registered bus and routes it through the synchronized
        // processEvent.
        this.processEvent(event);
    }

    public void register(EventBus eventBus) {
        // Drops any earlier bus first, so the machine is never subscribed to two buses and
        // eventBus always names the one it listens on.
        unregister();
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    public void unregister() {
        if ( this.eventBus != null ) {
            this.eventBus.unregister(this);
            this.eventBus = null;
        }
    }

    public BackendTopologyConfig getRedirectData() {
        return redirectData;
    }

    /**
     * Sets currentState directly without running a handler; this is the only way in this class to
     * leave NO_STATE. lastState must be one of the four registered ids, or the next dispatch finds
     * no map entry.
     */
    public void restoreState(BackendTopologyConfig redirectData, int lastState) {
        logger.verbose("redirectData: " + redirectData + ", state: " + lastState);
        this.redirectData = redirectData;
        this.currentState = lastState;
    }

    @Override
    public synchronized int processEvent(Event e) {
        logger.debug("Process event " + e.getTypeName() + " in state: " + this.currentState);
        // StateMachine stores the id returned by the current handler as the new state and returns
        // it.
        int newState = super.processEvent(e);
        logger.debug("Processed event: " + e.getTypeName() + ", new state: " + newState);
        return newState;
    }

    /**
     * Recomputed on every call from redirectData and failedDcs, so two calls on either side of a
     * change to failedDcs can return different datacenters; null while no redirect data is held.
     */
    private app.chat.model.ServerConfig getCurrentDc() {
        if(redirectData != null) {
            return ApiModelConverter.getRedirectDatacenterExcluding(redirectData, failedDcs);
        }
        return null;
    }

    /**
     * Logged-out state: only a redirect leaves it, moving to STATE_LOGGING_IN with a fresh error
     * count.
     */
    private State loginState = new State(STATE_LOGGED_OUT) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {
                case Events.SERVICE_REDIRECTED_CODE:
                    ServiceRedirected redir = (ServiceRedirected) event;
                    redirectData = redir.getRedirectData();

                    // getCurrentDc runs here while failedDcs still holds the previous list; the
                    // pick is recorded as tried, so a later redirect back to it ends the walk.
                    if(getCurrentDc() != null) {
                        triedDcs.add(getCurrentDc().getId());
                    }
                    failedDcs.clear();
                    loginErrors = 0;

                    return STATE_LOGGING_IN;
                default:
                    return stateId;
            }
        }
    };

    /**
     * Logging-in state: redirects walk the datacenters, disconnects and failures feed the error
     * counter, and a login reconciles the active datacenter while staying in this state.
     */
    private State connectedState = new State(STATE_LOGGING_IN) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {
                case Events.SERVICE_REDIRECTED_CODE:

                    ServiceRedirected redirEvent = (ServiceRedirected) event;
                    logger.verbose("Redirection received, already iterated Dcs: " + triedDcs);
                    redirectData = redirEvent.getRedirectData();

                    app.chat.model.ServerConfig currentDcConfig = getCurrentDc();
                    String currentDc = currentDcConfig == null ? null : currentDcConfig.getId();
                    // A repeat redirect landing on an already tried datacenter, or on none at all,
                    // means the list has been walked through, so everything resets. Example: tried
                    // [A], pick B gives [A, B] and stays; a later pick of A resets.
                    if(currentDc == null || triedDcs.contains(currentDc)) {
                        logger.verbose("All Dcs iterated and not logged");
                        redirectData = null;
                        triedDcs.clear();
                        failedDcs.clear();
                        return STATE_LOGGED_IN;
                    }

                    // New datacenter: remember it and keep waiting here for the login outcome.
                    triedDcs.add(currentDc);
                    return stateId;

                case Events.DISCONNECTED_CODE:
                    Disconnected disc = (Disconnected) event;
                    logger.verbose("Disconnected: " + disc);
                    // Only some disconnects count. handleDisconnect returns the given state unless
                    // reaching the threshold ends the walk.
                    return handleDisconnect(disc, getState());

                case 301989893:
                    InternalFailedEvent failedEvent = (InternalFailedEvent) event;
                    // The returned state is used, so exhaustion leaves STATE_LOGGING_IN as well.
                    return handleFailedEvent(failedEvent, getState());

                // These three event types count directly as login failures, without the
                // connectivity checks applied to failed events.
                case 536870917:
                case 536870920:
                case 536870923:
                    return handleLoginFailure(getState());

                case Events.LOGGED_IN_CODE:

                    // A successful login ends the walk, so all bookkeeping is reset before the
                    // active datacenter is reconciled.
                    triedDcs.clear();
                    failedDcs.clear();
                    loginErrors = 0;

                    // The host of the last connection endpoint identifies the node that served the
                    // login. The break leads to returning stateId, so the machine stays in
                    // STATE_LOGGING_IN.
                    applyRedirect(redirectData, ServerConfig.getLastConnectionEndpoint());
                    break;

                case Events.LOG_OUT_CODE:

                    LogOut logoutEvent = (LogOut) event;
                    triedDcs.clear();
                    failedDcs.clear();
                    // When the logout keeps redirect data, the lists are still cleared but the
                    // state and redirectData stay. Otherwise redirectData is dropped and the
                    // machine returns to logged out.
                    if(!logoutEvent.isPreserveRedirectData()) {
                        redirectData = null;
                        return STATE_NONE;
                    }
            }
            return stateId;
        }
    };

    /**
     * Logged-in state: a new redirect starts recovery, and a full logout returns to logged out.
     */
    private State loggedInState = new State(STATE_LOGGED_IN) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {
                case Events.SERVICE_REDIRECTED_CODE:
                    ServiceRedirected redirEvent = (ServiceRedirected) event;
                    redirectData = redirEvent.getRedirectData();

                    if(getCurrentDc() != null) {
                        triedDcs.add(getCurrentDc().getId());
                    }
                    failedDcs.clear();
                    loginErrors = 0;

                    // Unlike in the logged-out state, a redirect here leads to STATE_RECOVERY
                    // rather than STATE_LOGGING_IN.
                    return STATE_RECOVERY;

                case Events.LOG_OUT_CODE:

                    LogOut logoutEvent = (LogOut) event;
                    triedDcs.clear();
                    failedDcs.clear();
                    if(!logoutEvent.isPreserveRedirectData()) {
                        redirectData = null;
                        return STATE_LOGGED_OUT;
                    }
            }
            return stateId;
        }
    };

    /**
     * Recovery state: handles the same events as the logging-in state, but using up the
     * datacenters leads to STATE_LOGGED_OUT instead of STATE_LOGGED_IN, and a login moves on to
     * STATE_LOGGING_IN.
     */
    private State recoveryState = new State(STATE_RECOVERY) {
        @Override
        public int handleEvent(Event event) {
            switch (event.getEventType()) {

                case Events.SERVICE_REDIRECTED_CODE:
                    ServiceRedirected redirEvent = (ServiceRedirected) event;
                    logger.verbose("Redirection received, already iterated Dcs: " + triedDcs);
                    redirectData = redirEvent.getRedirectData();

                    app.chat.model.ServerConfig currentDcConfig = getCurrentDc();
                    String currentDc = currentDcConfig == null ? null : currentDcConfig.getId();
                    // Same exhaustion test as in the logging-in state, but here it falls back to
                    // logged out.
                    if(currentDc == null || triedDcs.contains(currentDc)) {
                        logger.verbose("All Dcs iterated and not logged");
                        redirectData = null;
                        triedDcs.clear();
                        failedDcs.clear();
                        return STATE_LOGGED_OUT;
                    }

                    triedDcs.add(currentDc);
                    return stateId;


                case Events.DISCONNECTED_CODE:

                    Disconnected disc = (Disconnected) event;
                    return handleDisconnect(disc, getState());

                case 301989893:
                    InternalFailedEvent failedEvent = (InternalFailedEvent) event;
                    return handleFailedEvent(failedEvent, getState());

                case 536870917:
                case 536870920:
                case 536870923:
                    return handleLoginFailure(getState());

                case Events.LOGGED_IN_CODE:

                    triedDcs.clear();
                    failedDcs.clear();
                    loginErrors = 0;

                    // Reconciles the active datacenter exactly as the logging-in state does, then
                    // leaves recovery.
                    applyRedirect(redirectData, ServerConfig.getLastConnectionEndpoint());

                    return STATE_LOGGING_IN;

                case Events.LOG_OUT_CODE:

                    LogOut logoutEvent = (LogOut) event;
                    triedDcs.clear();
                    failedDcs.clear();
                    if(!logoutEvent.isPreserveRedirectData()) {
                        redirectData = null;
                        return STATE_LOGGED_OUT;
                    }
            }
            return stateId;
        }
    };

    /**
     * Counts a disconnect as a login error only when its reason is 1 or 2, HostReachabilityChecker
     * reports online and ServerConfig reports the server unavailable. Any other disconnect,
     * including one while offline, leaves the count and state unchanged. Reaching the threshold
     * then repeats the steps of handleLoginFailure: mark the datacenter failed, pick again, and
     * either end the walk or record the new pick as tried.
     */
    private int handleDisconnect(Disconnected disc, int state) {
        if (disc.getReason() == 1
                || disc.getReason() == 2) {
            if(HostReachabilityChecker.isOnline()) {
                logger.verbose("Internet is OK");
                if(!ServerConfig.isServerAvailable()) {
                    logger.verbose("Problem with reachability to server");
                    loginErrors++;
                    logger.verbose("loginErrors: " + loginErrors);

                    if(loginErrors >= MAX_LOGIN_ERRORS) {

                        // The datacenter is marked failed before the next getCurrentDc call, so
                        // that call can return a different one.
                        if(getCurrentDc() != null) {
                            failedDcs.add(getCurrentDc().getId());
                        }
                        loginErrors = 0;
                        logger.verbose("Max. login errors, add Dc to failed Dcs list, failedDcs: " + failedDcs);

                        if(getCurrentDc() == null) {
                            logger.verbose("All Dcs iterated and failed, transition to STATE_HEADQUARTERS_RECOVERY_MODE");
                            redirectData = null;
                            triedDcs.clear();
                            failedDcs.clear();
                            // The fallback depends on the caller: recovery drops to logged out,
                            // and the logging-in state returns STATE_LOGGED_IN.
                            if ( state == STATE_RECOVERY ) {
                                return STATE_LOGGED_OUT;
                            }
                            return STATE_LOGGED_IN;
                        } else {
                            String currentDc = getCurrentDc().getId();
                            if(triedDcs.contains(currentDc)) {
                                logger.verbose("All Dcs iterated and not logged, transition to STATE_HEADQUARTERS_RECOVERY_MODE");
                                redirectData = null;
                                triedDcs.clear();
                                failedDcs.clear();
                                if ( state == STATE_RECOVERY ) {
                                    return STATE_LOGGED_OUT;
                                }
                                return STATE_LOGGED_IN;
                            }

                            triedDcs.add(currentDc);
                        }
                    }
                }
            } else {
                logger.verbose("Seems like internet is not available");
            }
        }
        return state;
    }

    /**
     * Only a failure with errno -2, for one of the three listed failed event types and while
     * online, counts as a login failure; every other failure returns state unchanged.
     */
    private int handleFailedEvent(InternalFailedEvent failedEvent, int state) {
        if(failedEvent.getErrno() == -2) {
            logger.verbose("Failed event due to connection issue");
            if(failedEvent.getFailedEventType() == 536870915
                    || failedEvent.getFailedEventType() == 536870918
                    || failedEvent.getFailedEventType() == 536870921) {
                if(HostReachabilityChecker.isOnline()) {
                    logger.verbose("Internet is OK");
                    return handleLoginFailure(state);
                }

                logger.verbose("Seems like internet is not available");
            }
        }
        return state;
    }

    /**
     * Worked case: triedDcs is [A] and the current pick is A. The fifth failure puts A in
     * failedDcs and resets the count. If the next pick is B, which is not in triedDcs, B is added
     * and the state is kept. If no pick remains, or the pick was already tried, redirectData and
     * both lists are cleared and the fallback state is returned.
     */
    private int handleLoginFailure(int state) {
        logger.verbose("Failed event is of login type");
        loginErrors++;
        logger.verbose("loginErrors: " + loginErrors);
        if(loginErrors >= MAX_LOGIN_ERRORS) {

            if(getCurrentDc() != null) {
                failedDcs.add(getCurrentDc().getId());
            }
            loginErrors = 0;
            logger.verbose("Max. login errors, add Dc to failed Dcs list, failedDcs: " + failedDcs);

            if(getCurrentDc() == null) {
                logger.verbose("All Dcs iterated and failed");
                redirectData = null;
                triedDcs.clear();
                failedDcs.clear();
                if ( state == STATE_RECOVERY ) {
                    return STATE_LOGGED_OUT;
                }
                return STATE_LOGGED_IN;
            } else {
                String currentDc = getCurrentDc().getId();
                if(triedDcs.contains(currentDc)) {
                    logger.verbose("All Dcs iterated and not logged");
                    redirectData = null;
                    triedDcs.clear();
                    failedDcs.clear();
                    if ( state == STATE_RECOVERY ) {
                        return STATE_LOGGED_OUT;
                    }
                    return STATE_LOGGED_IN;
                }

                triedDcs.add(currentDc);
            }
        }
        return state;
    }

    /**
     * Scans every node group for the first node whose internet address equals the connected host,
     * and makes that node's datacenter the active one. RedirectDataReceived is posted only when
     * the active datacenter actually changes, and the scan stops at the first match. With no
     * match, nothing changes.
     */
    private void applyRedirect(BackendTopologyConfig redirectData, HostAddress connectedHost) {
        try {
            for ( NodeGroup ng : redirectData.getBackendTopology().getNodeGroups() ) {
                for ( SystemNode node : ng.getNodes() ) {
                    if ( node.getInternetAddress().equals(connectedHost.getHost())) {
                        if ( redirectData.getActiveDatacenter().equals(node.getDatacenter()) ) {
                            logger.debug("Active node currently matches active datacenter");
                        } else {
                            logger.debug("Active datacenter set to " + node.getDatacenter());
                            redirectData.setActiveDatacenter(node.getDatacenter());
                            eventBus.post(new RedirectDataReceived(redirectData));
                        }
                        return;
                    }
                }
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Returns a datacenter only for API version 2, with redirect data held and the machine in
     * STATE_LOGGING_IN or STATE_RECOVERY; otherwise it returns null.
     */
    public app.chat.model.ServerConfig getActiveDatacenter() {
        if ( ServerConfig.isApiVersion2() && ( redirectData != null )) {
            int state = getState();
            if ((state == STATE_LOGGING_IN) || (state == STATE_RECOVERY)) {
                return this.getCurrentDc();
            }
        }
        return null;
    }

}
