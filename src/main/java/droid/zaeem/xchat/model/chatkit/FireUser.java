/*
 * Adapts a conversation member to ChatKit's IUser so the dialogs list can show a name and load an
 * avatar URL; MessageListFragment builds one per child of a chat's users node, with the child key
 * as id.
 */
package droid.zaeem.xchat.model.chatkit;

import com.stfalcon.chatkit.commons.models.IUser;

/** A member of a conversation, as "chats/<id>/users/<uid>" holds them. */
public class FireUser implements IUser {

    private String id;
    private String name;
    private String avatar;

    public FireUser(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
