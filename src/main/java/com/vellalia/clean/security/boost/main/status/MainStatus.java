/*
 * Holds the virus, junk, risk, boost, protection and last-scan figures for the main screen and
 * runs them through a chain of StatusState steps. refresh asks the current state to evaluate. That
 * state either publishes one CardInfo through the listener and sets statusCode, or swaps in the
 * next state and calls refresh again.
 */
package com.vellalia.clean.security.boost.main.status;

import com.vellalia.clean.security.boost.main.status.state.StatusState;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;

public class MainStatus {
    /**
     * The constructor does not set this, so it stays 0 until a state publishes its card.
     */
    public int statusCode;
    public StatusState state;
    public int virusCount;
    public int junkCount;
    public boolean protectionEnabled;
    public boolean boostable;
    public boolean junkFound;
    public int riskCount;
    public long daysSinceScan;
    private StatusListener listener;

    public MainStatus(StatusState state, int virusCount, int junkCount, int riskCount,
                      boolean boostable, boolean junkFound, long daysSinceScan,
                      boolean protectionEnabled, StatusListener listener) {
        this.state = state;
        this.virusCount = virusCount;
        this.junkCount = junkCount;
        this.protectionEnabled = protectionEnabled;
        this.riskCount = riskCount;
        this.boostable = boostable;
        this.junkFound = junkFound;
        this.daysSinceScan = daysSinceScan;
        this.listener = listener;
    }

    /**
     * A null listener drops the card, but the calling state still writes its statusCode
     * afterwards.
     */
    public void publishCard(CardInfo item) {
        if (listener != null) listener.onCardReady(item);
    }

    public void refresh() {
        state.evaluate(this);
    }
}
