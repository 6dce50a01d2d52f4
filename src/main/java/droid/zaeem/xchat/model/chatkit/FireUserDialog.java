/*
 * ChatKit dialog model. The constructor sets the id, name, photo, participants and unread count,
 * and only the last message can change afterwards, through setLastMessage. The getters return the
 * stored fields directly, so the users list is shared with the caller that passed it in, and
 * changes made on either side are visible to both.
 */
package droid.zaeem.xchat.model.chatkit;

import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;

public class FireUserDialog implements IDialog<FireUserMessage> {

    private String id;
    private String dialogPhoto;
    private String dialogName;
    private ArrayList<FireUser> users;
    private FireUserMessage lastMessage;
    /**
     * Set only by the constructor, and nothing here updates it when lastMessage changes.
     */
    private int unreadCount;

    public FireUserDialog(String id, String dialogName, String dialogPhoto, ArrayList<FireUser> users, FireUserMessage lastMessage, int unreadCount) {
        this.id = id;
        this.dialogName = dialogName;
        this.dialogPhoto = dialogPhoto;
        this.users = users;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDialogPhoto() {
        return dialogPhoto;
    }

    @Override
    public String getDialogName() {
        return dialogName;
    }

    @Override
    public ArrayList<FireUser> getUsers() {
        return users;
    }

    @Override
    public FireUserMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public void setLastMessage(FireUserMessage message) {
        lastMessage = message;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }
}
