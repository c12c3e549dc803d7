package com.jalvivex.mobivement.ui.messages;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.firebase.messages.FirebaseMessage;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessengerChatTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theParentAndAChildExchangeMessagesInTheirChat() throws Exception {
        final ParentHomeFamily family = new ParentHomeFamily();
        family.enrollParent();
        final String parent = ParentHomeFamily.token(family.parent);
        final String child = ParentHomeFamily.token(family.firstChild);
        final DeviceModel childDevice = new DeviceModel(child, "Anna's phone", 0, 1, null, 0, true, 0, 0, 0, 0, "", 0, 0);
        final Context context = RuntimeEnvironment.getApplication();

        final MessengerChatActivity screen = Robolectric.buildActivity(MessengerChatActivity.class,
                MessengerChatActivity.createIntent(context, childDevice)).setup().get();
        final MessengerChatFragment chat = (MessengerChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.chat_list);
        final EditText input = screen.findViewById(R.id.message_input_text);
        input.setText("Dinner at six");
        PolicyServerHelper.waitFor(() -> screen.findViewById(R.id.send_message_button).isEnabled());
        screen.findViewById(R.id.send_message_button).performClick();

        final DatabaseReference chatRef = chat.firebaseService.getPersonalChatReference(parent, child, true);
        final List<Object> texts = new ArrayList<>();
        chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                texts.clear();
                for (DataSnapshot message : snapshot.getChildren()) {
                    texts.add(((Map<?, ?>) message.getValue()).get("text"));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        PolicyServerHelper.waitFor(() -> texts.contains("Dinner at six"));

        // the child answers: its message is written in the same chat
        final Map<String, Object> answer = new HashMap<>();
        answer.put("senderId", child);
        answer.put("senderDisplayName", "Anna's phone");
        answer.put("text", "OK!");
        answer.put("date", System.currentTimeMillis());
        chatRef.push().setValue(answer);
        PolicyServerHelper.waitFor(() -> shows(chat.getListAdapter(), "OK!"));
        assertTrue(shows(chat.getListAdapter(), "Dinner at six"));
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
