package us.VeldeNex.VirtualGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import co.intentservice.chatui.ChatView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatWithGirlTest {

    static void send(ChatWithGirl activity, String text) {
        ChatView chat = activity.findViewById(R.id.ccdce);
        ((EditText) chat.getChildAt(1)).setText(text);
        chat.getChildAt(2).performClick();
    }

    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static ViewGroup messages(ChatWithGirl activity) {
        ChatView chat = activity.findViewById(R.id.ccdce);
        return (ViewGroup) ((ScrollView) chat.getChildAt(0)).getChildAt(0);
    }

    static String last(ChatWithGirl activity) {
        ViewGroup list = messages(activity);
        return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
    }

    static String[] script(String name) throws Exception {
        java.lang.reflect.Field field = ChatWithGirl.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String[]) field.get(null);
    }

    @Test
    public void launchShowsChatAndRecordsFirstLaunch() {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        assertTrue(activity.findViewById(R.id.ccdce).isShown());
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("first", true));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void chatAnswersInScriptOrderThenEchoes() throws Exception {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        String[] order = {"greetings", "partyQuestions", "invitations", "promises",
                "photoInstallHint", "galleryHint", "photoFallbackHint", "adultOptionHint"};
        for (int i = 0; i < order.length; i++) {
            send(activity, "message " + i);
            assertEquals("message " + i, last(activity));
            wait(3);
            assertTrue(Arrays.asList(script(order[i])).contains(last(activity)));
        }
        send(activity, "I am Tom");
        wait(3);
        assertEquals("I am Tom", last(activity));

        int shown = messages(activity).getChildCount();
        send(activity, "   ");
        wait(3);
        assertEquals(shown, messages(activity).getChildCount());
    }

    @Test
    public void rewardedVideoFollowsFifthAndSeventhReply() {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        for (int i = 0; i < 5; i++) {
            send(activity, "hi");
            wait(3);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        wait(5);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Install this app to download shared photos"));
        assertEquals("Shared photos were saved to phone's gallery!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            send(activity, "hi");
            wait(3);
        }
        wait(5);
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void offlineDialogClosesTheApp() {
        ActivityController<ChatWithGirl> controller = Robolectric.buildActivity(ChatWithGirl.class);
        ChatWithGirl activity = controller.get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheApp() {
        ChatWithGirl activity = Robolectric.setupActivity(ChatWithGirl.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
