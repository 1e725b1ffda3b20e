/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.vellalia.clean.security.boost.source.finishsource;

public interface FinishView {
}
