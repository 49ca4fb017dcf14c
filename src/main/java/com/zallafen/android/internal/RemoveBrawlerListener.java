package com.zallafen.android.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Removes a brawler's entry from the queue and saves the queue. */
public final class RemoveBrawlerListener implements View.OnClickListener {
    public final QueueScreen screen;
    public final String brawler;

    public RemoveBrawlerListener(QueueScreen screen, String brawler) {
        this.screen = screen;
        this.brawler = brawler;
    }

    @Override
    public final void onClick(View view) {
        List kept = new ArrayList();
        for (Object entry : BrawlerQueue.INSTANCE.loadQueue()) {
            if (!brawler.equals(((JSONObject) entry).optString("brawler"))) kept.add(entry);
        }
        BrawlerQueue.INSTANCE.saveQueue(new JSONArray(kept).toString(), BrawlerConfigs.loadBrawlerCatalog(screen).keySet());
        screen.buildQueueScreen();
    }
}
