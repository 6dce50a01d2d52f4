package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.models.IMessage;

/** Stand-in for ChatKit's message holders (ChatKit is not served). */
public class MessageHolders {

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.messageText);
        }

        /**
         * This sets only the text, while ChatKit's holders also show the message time.
         */
        public void onBind(MESSAGE message) {
            text.setText(message.getText());
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends IncomingTextMessageViewHolder<MESSAGE> {

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
