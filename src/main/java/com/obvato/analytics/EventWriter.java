package com.obvato.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the recorded events until TaskDispatcher sends them: at most AppConfig.MAX_CACHE_SIZE,
 * the oldest dropped first.
 */
final class EventWriter {
    private static final EventWriter instance = new EventWriter();
    private final List<ReportCore.Record> records = new ArrayList<>();

    static EventWriter getInstance() {
        return instance;
    }

    synchronized void write(ReportCore.Record record) {
        if (records.size() >= AppConfig.MAX_CACHE_SIZE) {
            records.remove(0);
        }
        records.add(record);
    }

    /**
     * Puts back the events of a batch that could not be sent.
     */
    @SuppressWarnings("unchecked")
    synchronized void write(PendingEvent event) {
        records.addAll(0, (List<ReportCore.Record>) event.data);
        if (records.size() > AppConfig.MAX_CACHE_SIZE) {
            records.subList(0, records.size() - AppConfig.MAX_CACHE_SIZE).clear();
        }
    }

    synchronized List<ReportCore.Record> drain() {
        List<ReportCore.Record> batch = new ArrayList<>(records);
        records.clear();
        return batch;
    }
}
