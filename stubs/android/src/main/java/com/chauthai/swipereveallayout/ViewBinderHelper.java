// Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout), which no
// registry serves. Keeps each row's open state by item id while RecyclerView recycles the layouts,
// and can keep at most one row open.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> mOpenIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    /**
     * Ties the layout to the item id and shows the item's stored state at once.
     */
    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        mLayouts.values().remove(swipeLayout);
        mLayouts.put(id, swipeLayout);
        swipeLayout.setOnStateChangeListener(null);
        if (mOpenIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout layout, boolean opened) {
                if (!opened) {
                    mOpenIds.remove(id);
                    return;
                }
                if (mOpenOnlyOne) {
                    // Closing another row removes its id, so walk a copy.
                    for (String openId : new HashSet<>(mOpenIds)) {
                        SwipeRevealLayout other = mLayouts.get(openId);
                        if (other != null && other != layout) {
                            other.close(true);
                        }
                    }
                    mOpenIds.clear();
                }
                mOpenIds.add(id);
            }
        });
    }
}
