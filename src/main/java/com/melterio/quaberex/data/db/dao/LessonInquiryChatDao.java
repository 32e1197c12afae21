/*
 * Declares a live Flowable of the LessonInquiryChat rows for one lesson id and an insert of a
 * whole batch of such rows.
 */
package com.melterio.quaberex.data.db.dao;

import io.reactivex.Flowable;

import com.melterio.quaberex.data.entity.LessonInquiryChat;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LessonInquiryChatDao {
    @NotNull
    public abstract Flowable<List<LessonInquiryChat>> getLessonInquiryChatListFlowable(int lessonId);

    public abstract void insertLessonInquiryChat(@NotNull List<LessonInquiryChat> lessonInquiryChat);
}
