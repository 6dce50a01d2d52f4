package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/** Stand-in for ChatKit's message model (ChatKit is not served). */
public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
