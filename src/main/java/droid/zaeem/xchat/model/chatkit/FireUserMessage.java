/*
 * Adapts a chat message to ChatKit's IMessage. The id, text, sender and creation time are fixed by
 * the constructor, while a video is attached afterwards through setVideo and stays null for a
 * plain text message.
 */
package droid.zaeem.xchat.model.chatkit;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/** A chat message; a video message also has its video. */
public class FireUserMessage implements IMessage {

    private String id;
    private String text;
    private FireUser user;
    private Date createdAt;
    private Video video;

    /**
     * createdAt is kept as given; MessageListFragment passes new Date(0) when a chat's lastMessage
     * has no createdAt.
     */
    public FireUserMessage(String id, FireUser user, String text, Date createdAt) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public FireUser getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Holds only the video's URL; being static, it is created on its own, as new
     * FireUserMessage.Video(url), and then handed to setVideo.
     */
    public static class Video {

        private String url;

        public Video(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
