/*
 * Supplies a parent row's child items and whether the row starts out expanded.
 */
package com.jalberix.wialon.presentation.support.grouprecyclerview;

import java.util.List;

/**
 * A parent row of a GroupRecyclerAdapter with its children.
 */
public interface Parent<C> {
    List<C> getChildList();

    boolean isDefaultExpanded();
}
