package com.jalvivex.mobivement.ui.messages;

import static com.jalvivex.mobivement.host.ParentHomeScreens.findText;
import static com.jalvivex.mobivement.host.ParentHomeScreens.listedTitles;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.firebase.messages.FirebaseMessage;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;

import app.firebase.FirebaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessengerChatTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theParentAndAChildExchangeMessagesInTheirChat() throws Exception {
        final ParentHomeFamily family = new ParentHomeFamily();
        family.enrollParent();
        // the family's name has capitals: the chat is kept under its lower-cased name, and what
        // was written under the name as typed is moved into it when the chat opens
        MobivementApplication.getMobivementContext().getApplicationSettings().setGroupName("Parent");
        final String parent = ParentHomeFamily.token(family.parent);
        final String child = ParentHomeFamily.token(family.firstChild);

        // the home's add button offers the messenger, whose list opens the child's chat
        final CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        waitUntil(() -> listedTitles(home.findViewById(android.R.id.list)).size() == 2);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.add_device_button_top).performClick();
        ((View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Messenger").getParent()).performClick();
        final Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MessengerActivity.class.getName(), started.getComponent().getClassName());
        final MessengerActivity messenger = Robolectric.buildActivity(MessengerActivity.class, started).setup().get();
        final ListView children = messenger.findViewById(android.R.id.list);
        waitUntil(() -> listedTitles(children).contains("Anna's phone"));
        final FirebaseService firebase = ((MessengerDeviceListFragment) messenger.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer)).firebaseService;
        PolicyServerHelper.waitFor(() -> firebase.isSignedIn());
        firebase.getPersonalChatReference(parent, child, true).push().setValue(message(child, "Already in the chat"));
        firebase.getPersonalChatReference(parent, child, false).push().setValue(message(child, "Under the typed name"));
        for (int i = 0; i < children.getAdapter().getCount(); i++) {
            if (children.getAdapter().getItem(i) instanceof DeviceModel
                    && "Anna's phone".equals(((DeviceModel) children.getAdapter().getItem(i)).getTitle())) {
                children.performItemClick(null, i, i);
            }
        }
        final Intent chatScreen = shadowOf(messenger).getNextStartedActivity();
        assertEquals(MessengerChatActivity.class.getName(), chatScreen.getComponent().getClassName());
        final MessengerChatActivity screen = Robolectric.buildActivity(MessengerChatActivity.class, chatScreen).setup().get();
        final MessengerChatFragment chat = (MessengerChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.chat_list);
        final EditText input = screen.findViewById(R.id.message_input_text);
        input.setText("Dinner at six");
        PolicyServerHelper.waitFor(() -> screen.findViewById(R.id.send_message_button).isEnabled());
        screen.findViewById(R.id.send_message_button).performClick();

        final DatabaseReference chatRef = chat.firebaseService.getPersonalChatReference(parent, child, true);
        final List<Object> texts = PolicyServerHelper.chatTexts(chatRef);
        PolicyServerHelper.waitFor(() -> texts.contains("Dinner at six"));

        // the child answers: its message is written in the same chat
        chatRef.push().setValue(message(child, "OK!"));
        PolicyServerHelper.waitFor(() -> shows(chat.getListAdapter(), "OK!"));
        assertTrue(shows(chat.getListAdapter(), "Dinner at six"));
        // the moved message joins the one already in the chat: both are kept and shown
        PolicyServerHelper.waitFor(() -> texts.contains("Under the typed name"));
        assertTrue(texts.toString(), texts.contains("Already in the chat"));
        assertTrue(shows(chat.getListAdapter(), "Already in the chat") && shows(chat.getListAdapter(), "Under the typed name"));
    }

    private static Map<String, Object> message(String sender, String text) {
        final Map<String, Object> message = new HashMap<>();
        message.put("senderId", sender);
        message.put("senderDisplayName", "Anna's phone");
        message.put("text", text);
        message.put("date", System.currentTimeMillis());
        return message;
    }

    private static boolean shows(ListAdapter adapter, String text) {
        if (adapter == null) {
            return false;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final Object item = adapter.getItem(i);
            if (item instanceof FirebaseMessage && text.equals(((FirebaseMessage) item).getText())) {
                return true;
            }
        }
        return false;
    }
}
