/*
 * Chat bubble for a sent video message, built on ChatKit's outgoing text layout. Binding writes
 * the creation time and asks Glide for a preview frame of the video URL. A new decoder is built on
 * every bind: it extracts one frame at a fixed offset and decodes it as ARGB_8888, reusing bitmaps
 * from Glide's shared pool.
 */
package droid.zaeem.xchat.model.chatkit.holders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;

import droid.zaeem.xchat.App;
import droid.zaeem.xchat.R;
import droid.zaeem.xchat.model.chatkit.FireUserMessage;

public class OutcomingVideoMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<FireUserMessage> {
    private TextView tvTime;
    private ImageView videoPreview;

    public OutcomingVideoMessageViewHolder(View itemView) {
        super(itemView);
        tvTime = (TextView) itemView.findViewById(R.id.time);
        videoPreview = (ImageView) itemView.findViewById(R.id.videoPreview);
    }

    @Override
    public void onBind(FireUserMessage message) {
        super.onBind(message);
        // Uses DateFormatter's TIME template, so the bubble shows only the time of day.
        tvTime.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));

        BitmapPool bitmapPool = Glide.get(App.getInstance().getApplicationContext()).getBitmapPool();
        // VideoBitmapDecoder takes its offset in microseconds, so 4000000 selects the frame 4
        // seconds in.
        int microSecond = 4000000;
        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(microSecond);
        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder,
                bitmapPool, DecodeFormat.PREFER_ARGB_8888);

        // Loading through the application context keeps the request tied to the app rather than to
        // the hosting screen. The frame is resized to 80×80 pixels, and getVideo() and its URL
        // must be present for Uri.parse to succeed.
        Glide.with(App.getInstance().getApplicationContext())
                .load(Uri.parse(message.getVideo().getUrl()))
                .asBitmap()
                .override(80, 80)
                .videoDecoder(fileDescriptorBitmapDecoder)
                .into(videoPreview);

    }
}
