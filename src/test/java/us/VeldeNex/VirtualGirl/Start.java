/*
 * Runs the app as a console demo inside Robolectric. It sets the device language, starts the
 * translation server when that language is not English, launches ChatWithGirl and sends each
 * message from -Dsay. After every 100 ms of looper time it prints any chat messages, toasts and
 * dialog titles not yet printed. The counters are the only state shared between show() calls.
 */
package us.VeldeNex.VirtualGirl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here: launches ChatWithGirl under Robolectric on a device in the language -Dlang
 * (default en), types each message of -Dsay (split at "|"), lets the reply delays pass and prints
 * every chat message, toast and dialog title as it appears. Run with: mvn -q test -Dtest=Start -Dlang=es -Dsay="Hi|I am Tom|Sure"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private ChatWithGirl activity;
    /**
     * Counts of messages, toasts and dialogs already printed. show() resumes from these, so each
     * item prints exactly once.
     */
    private int messages = 0;
    private int toasts = 0;
    private int dialogs = 0;

    @Test
    public void start() throws Exception {
        String lang = System.getProperty("lang", "en");
        if (!lang.equals("en")) {
            // The leading "+" adds the language qualifier to the current ones instead of replacing
            // them.
            RuntimeEnvironment.setQualifiers("+" + lang);
            ChatWithGirlTest.translateHere();
        }
        System.out.println("device language: " + java.util.Locale.getDefault().getLanguage());
        activity = Robolectric.setupActivity(ChatWithGirl.class);
        show();
        for (String text : System.getProperty("say", "Hi").split("\\|")) {
            ChatWithGirlTest.send(activity, text);
            pass(5);
        }
        pass(5);
    }

    private void pass(int seconds) throws Exception {
        // pass(5) makes 50 ticks, that is 5 s of looper time and at least 2.5 s of real time. The
        // real sleep lets background threads post their replies.
        for (int tick = 0; tick < seconds * 10; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            show();
        }
    }

    private void show() throws Exception {
        ViewGroup list = ChatWithGirlTest.messages(activity);
        for (; messages < list.getChildCount(); messages++) {
            TextView message = (TextView) list.getChildAt(messages);
            // ChatView gives sent messages Gravity.END and received ones Gravity.START, so this
            // bit test tells them apart.
            boolean sent = (message.getGravity() & Gravity.END) == Gravity.END;
            System.out.println((sent ? "you:  " : "girl: ") + message.getText());
        }
        List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // Reads the text through ShadowToast's private field named text, so renaming that
            // field breaks the printout.
            java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            System.out.println("toast: " + text.get(shadowOf(shown.get(toasts))));
        }
        List<Dialog> opened = ShadowDialog.getShownDialogs();
        for (; dialogs < opened.size(); dialogs++) {
            // The cast assumes every shown dialog has a ShadowAlertDialog shadow. Any other kind
            // of dialog throws ClassCastException here.
            System.out.println("dialog: " + ((ShadowAlertDialog) shadowOf(opened.get(dialogs))).getTitle());
        }
    }
}
