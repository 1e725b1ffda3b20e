/*
 * Declares how the tools list is built from feature on/off states and counts.
 */
package com.vellalia.clean.security.boost.source.tools;

import com.vellalia.clean.security.boost.source.tools.item.ToolItem;

import java.util.List;

public interface ToolItemSource {
    List<ToolItem> buildItems(boolean appLockOpened, int protectedCount, boolean browserOpened, boolean messageOpened, int intruderCount);
}
