package com.duapps.ad.stats;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Keeps each reported event for upload: one line per event, "type TAB priority TAB content", in
 * the file {@value #EVENTS_FILE} of the app's files folder.
 */
public final class ToolStatsCore {
    public static final String EVENTS_FILE = "duapps_ad_events";
    private static ToolStatsCore instance;
    private final File events;

    private ToolStatsCore(Context context) {
        events = new File(context.getApplicationContext().getFilesDir(), EVENTS_FILE);
    }

    public static synchronized ToolStatsCore getInstance(Context context) {
        if (instance == null) {
            instance = new ToolStatsCore(context);
        }
        return instance;
    }

    public synchronized void reportEvent(String type, String content, int priority) {
        try (Writer writer = new FileWriter(events, true)) {
            writer.write(type + "\t" + priority + "\t" + content + "\n");
        } catch (IOException ignored) {
        }
    }
}
