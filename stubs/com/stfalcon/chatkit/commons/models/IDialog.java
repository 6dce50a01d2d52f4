package com.stfalcon.chatkit.commons.models;

import java.util.List;

/** Stand-in for ChatKit's dialog model (ChatKit is not served). */
public interface IDialog<MESSAGE extends IMessage> {

    String getId();

    String getDialogPhoto();

    String getDialogName();

    List<? extends IUser> getUsers();

    MESSAGE getLastMessage();

    void setLastMessage(MESSAGE message);

    int getUnreadCount();
}
