package com.zallafen.android.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/** Swaps the queue entry at index with its neighbour offset (-1 up, +1 down) and saves the queue. */
public final class MoveBrawlerListener implements View.OnClickListener {
    public final int offset;
    public final int index;
    public final QueueScreen screen;

    public MoveBrawlerListener(int offset, int index, QueueScreen screen) {
        this.offset = offset;
        this.index = index;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        List queue = new ArrayList(BrawlerQueue.INSTANCE.loadQueue());
        int target = index + offset;
        if (index < 0 || index >= queue.size() || target < 0 || target >= queue.size()) {
            return;
        }
        Collections.swap(queue, index, target);
        BrawlerQueue.INSTANCE.saveQueue(new JSONArray(queue).toString(), BrawlerConfigs.loadBrawlerCatalog(screen).keySet());
        screen.buildQueueScreen();
    }
}
