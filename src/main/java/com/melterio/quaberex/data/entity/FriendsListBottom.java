/*
 * ContactItem subtype with no fields; its constructor passes false to the parent.
 */
package com.melterio.quaberex.data.entity;

public final class FriendsListBottom extends ContactItem {

    public FriendsListBottom() {
        super(false);
    }
}
