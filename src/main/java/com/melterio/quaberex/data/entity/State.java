/*
 * Three states declared in lowercase, so name() returns these exact lowercase spellings.
 */
package com.melterio.quaberex.data.entity;

public enum State {
    initialized,
    uncomfortable,
    satisfied
}
