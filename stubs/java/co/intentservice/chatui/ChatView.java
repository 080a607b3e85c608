// Small working replacement for the chat view library co.intentservice.chatui, which is not served here.
// A list of the sent and received messages, an input box and a send button.
package co.intentservice.chatui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.intentservice.chatui.models.ChatMessage;

public class ChatView extends LinearLayout {
    public interface OnSentMessageListener {
        boolean sendMessage(ChatMessage chatMessage);
    }

    private final ScrollView scroll;
    private final LinearLayout list;
    private final EditText input;
    private OnSentMessageListener listener;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        input = new EditText(context);
        input.setHint("Type a message");
        addView(input);
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().length() == 0) {
                    return;
                }
                ChatMessage message = new ChatMessage(text, System.currentTimeMillis(), ChatMessage.Type.SENT);
                if (listener != null && listener.sendMessage(message)) {
                    addMessage(message);
                    input.setText("");
                }
            }
        });
        addView(send);
    }

    public void setOnSentMessageListener(OnSentMessageListener listener) {
        this.listener = listener;
    }

    public void addMessage(ChatMessage message) {
        TextView view = new TextView(getContext());
        view.setText(message.getMessage());
        view.setPadding(24, 12, 24, 12);
        view.setTextColor(Color.BLACK);
        if (message.getType() == ChatMessage.Type.SENT) {
            view.setGravity(Gravity.END);
            view.setBackgroundColor(Color.rgb(200, 230, 255));
        } else {
            view.setGravity(Gravity.START);
            view.setBackgroundColor(Color.rgb(255, 220, 235));
        }
        list.addView(view);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(FOCUS_DOWN);
            }
        });
    }
}
