// Working replacement for the maker's junk-clean SDK (not published), written from the app's
// calls: one group of junk (its type, which is also its index on the clean screen, its items and
// their reported size).
package com.superx.android.cleanlibrary.model;

import java.util.ArrayList;
import java.util.List;

public class JunkGroup {
    protected int type;
    protected long size;
    protected List<BaseJunk> junkList = new ArrayList<>();
    /** Set once a size has been reported for the group. */
    private boolean finished;

    public int getType() {
        return type;
    }

    public void setIndex(int index) {
        this.type = index;
    }

    public List<BaseJunk> getJunks() {
        return junkList;
    }

    public void setJunks(List<BaseJunk> junks) {
        this.junkList = junks;
    }

    public long getSize() {
        return size;
    }

    public void setTotalSize(long size) {
        this.size = size;
        this.finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
