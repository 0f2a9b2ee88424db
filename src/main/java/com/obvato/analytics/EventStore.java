/*
 * Abstract storage contract for queued analytics events, sessions and records; subclasses supply
 * the inserts, updates, counts, queries and deletes. Most methods return a long. The raw List and
 * Map types leave the element types to each implementation.
 */
package com.obvato.analytics;

import java.util.List;
import java.util.Map;

abstract class EventStore {
    EventStore() {
    }

    abstract long deleteEvent(long id);

    abstract long updateEventTime(long id, long time);

    abstract long updateEventField(long rowId, String ex);

    abstract long insertRecord(String rowId);

    abstract long insertWithType(String tp, int data);

    abstract long insertSession(String session, long start, long end, int typ);

    abstract long insertEventRow(String key, String data, long tp, int timeout, String id, long typ);

    abstract long insertEventMap(String tid, String key, String value, long ts, Map headers);

    /**
     * Raw List: each implementation decides what the elements are.
     */
    abstract long insertBatch(List batch);

    abstract List queryRecords(String table, long max);

    abstract void clearAll();

    abstract long countById(long id);

    abstract long countByName(String eventName);

    abstract long countBatch(List ids);

    abstract List queryBefore(String url, long end);

    abstract void trimOld();

    abstract long removeOlder(long eventId);

    abstract long removeByName(String id);

    abstract void clearTable();

    abstract long count();

    abstract long countWhere(String key);

    abstract List queryById(long id);

    abstract long deleteByName(String name);

    abstract List queryAll();

}
