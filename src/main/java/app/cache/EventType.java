/*
 * Enum of two event type constants, CUSTOM and MESSAGE_COLLECTION_ACCESSED_AT.
 */
package app.cache;

public enum EventType {
    CUSTOM,
    MESSAGE_COLLECTION_ACCESSED_AT,
}
