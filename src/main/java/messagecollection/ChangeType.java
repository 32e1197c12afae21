/*
 * Four change kinds with no fields or logic, where NONE covers the case of no change.
 */
package messagecollection;

public enum ChangeType {
    ADD, DELETE, UPDATE, NONE
}
