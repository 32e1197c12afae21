/*
 * Lists the chat menu entries, each pairing an icon drawable resource with a Korean title, read
 * through getters. Several entries share an icon, for example PAYMENT, PAYMENT_LIST_INSTRUCTOR and
 * BOOK.
 */
package com.melterio.quaberex.data.entity;

import com.melterio.quaberex.R;

import org.jetbrains.annotations.NotNull;

public enum ChatDetailMenu {
    PAYMENT(R.drawable.ic_chat_menu_voucher, "이용권 구매"),

    PAYMENT_LIST_GOLFER(R.drawable.ic_chat_menu_voucher_list, "내 이용권"),
    PAYMENT_LIST_INSTRUCTOR(R.drawable.ic_chat_menu_voucher, "이용권 목록"),

    REVIEW(R.drawable.ic_chat_menu_review, "후기작성"),
    APPOINTMENT(R.drawable.ic_chat_menu_appointment, "약속잡기"),
    FREQUENTLY_USED_PHRASES(R.drawable.ic_chat_menu_frequency, "자주쓰는문구"),
    PHOTO(R.drawable.ic_chat_menu_photo, "앨범"),
    LOCATION(R.drawable.ic_chat_menu_location, "장소"),
    BOOK(R.drawable.ic_chat_menu_voucher, "스크린 예약"),
    DATE(R.drawable.ic_chat_menu_appointment, "날짜추가");

    /**
     * Not unique across entries, so compare the enum constant itself rather than this id.
     */
    private final int iconResourceId;
    @NotNull private final String title;

    ChatDetailMenu(int iconResourceId, String title) {
        this.iconResourceId = iconResourceId;
        this.title = title;
    }

    public final int getIconResourceId() {
        return iconResourceId;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

}
