package com.stfalcon.chatkit.commons.models;

/** Stand-in for ChatKit's user model (ChatKit is not served). */
public interface IUser {

    String getId();

    String getName();

    String getAvatar();
}
