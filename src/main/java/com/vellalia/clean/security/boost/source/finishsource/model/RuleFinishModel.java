/*
 * Finish model of type 1 that holds FinishRule entries. getRules returns the live list, which
 * starts empty, for callers to fill.
 */
package com.vellalia.clean.security.boost.source.finishsource.model;

import java.util.ArrayList;
import java.util.List;

public class RuleFinishModel extends FinishModelBase {
    private List<FinishRule> rules = new ArrayList();

    public RuleFinishModel() {
        setType(1);
    }

    public List<FinishRule> getRules() {
        return this.rules;
    }
}
