/*
 * Receives the single card that a status evaluation settles on.
 */
package com.vellalia.clean.security.boost.main.status;

import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;

public interface StatusListener {
    void onCardReady(CardInfo info);
}
