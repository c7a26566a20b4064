package com.jalberix.wialon.presentation.support.grouprecyclerview;

import java.util.List;

/**
 * A parent row of a GroupRecyclerAdapter: its child rows and whether it starts expanded.
 */
public interface Parent<C> {

    List<C> getChildList();

    boolean isDefaultExpanded();
}
