/*
 * Declares the stored operations on friend members: inserting one or many, clearing all of them or
 * removing one by member id, and reading them as one-shot RxJava Singles, either all or filtered
 * by phone, or as a Flowable of all members.
 */
package com.melterio.quaberex.data.db.dao;

import com.melterio.quaberex.data.entity.FriendMember;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FriendMemberDao {

    void insertFriendMember(@NotNull FriendMember friendMember);

    void insertFriendMembers(@NotNull List<FriendMember> friendMembers);

    void deleteFriendMember();

    @NotNull
    Single<List<FriendMember>> getFriendMemberByPhoneSingle(@NotNull String phone);

    @NotNull
    Single<List<FriendMember>> getFriendMembersSingle();

    @NotNull
    Flowable<List<FriendMember>> getFriendMembersFlowable();

    void deleteFriendByMemberId(@NotNull String memId);
}
