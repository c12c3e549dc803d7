package com.jalvivex.mobivement.ui.messages;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.core.ServiceActions;
import app.dayLimit.BonusTimeStore;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.firebase.messages.ExtendTimeRequest;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.ParentHomeScreens;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.jalvivex.mobivement.command.ServerCommandWorker;

@RunWith(RobolectricTestRunner.class)
public class MessengerRequestTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theParentGrantsAChildsTimeRequestAndTheChildGetsTheTime() throws Exception {
        final CommandsFamily family = new CommandsFamily();
        CommandsFamily.playDevice(family.parent);
        final Context context = RuntimeEnvironment.getApplication();
        final DeviceModel childDevice = new DeviceModel(family.childToken(), "Kid phone", 0, 1, null, 0, true, 0, 0, 0, 0, "", 0, 0);

        final MessengerChatActivity screen = Robolectric.buildActivity(MessengerChatActivity.class,
                MessengerChatActivity.createIntent(context, childDevice)).setup().get();
        final MessengerChatFragment chat = (MessengerChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.chat_list);
        PolicyServerHelper.waitFor(() -> chat.firebaseService.isSignedIn());

        // the child's request, as its dashboard writes it into the chat with the parent
        final DatabaseReference chatRef = chat.firebaseService.getPersonalChatReference(family.parentToken(), family.childToken(), true);
        final Map<String, Object> request = new HashMap<>();
        request.put("senderId", family.childToken());
        request.put("senderDisplayName", "Kid phone");
        request.put("text", "Ten more minutes please");
        request.put("date", System.currentTimeMillis() / 1000);
        request.put("action", ServiceActions.extendTimeAction);
        request.put("commandId", "request-1");
        chatRef.push().setValue(request);
        PolicyServerHelper.waitFor(() -> requestRow(chat.getListAdapter()) >= 0);

        final ListAdapter adapter = chat.getListAdapter();
        final View row = adapter.getView(requestRow(adapter), null, chat.getListView());
        row.findViewById(R.id.message_primary_button).performClick();
        // the time dialog's Set sends the chosen time, 15 minutes at first
        setTime();

        final Object[] status = new Object[1];
        // request statuses are kept beside the family chat's messages
        chat.firebaseService.getFamilyChatReference(true).child("_commandStatus_request-1").child("status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                status[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        PolicyServerHelper.waitFor(() -> "resolved".equals(status[0]));

        // the child's device runs the parent's command at its next poll
        CommandsFamily.playDevice(family.child);
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runWorker(ServerCommandWorker.class, Data.EMPTY));
        CommandsFamily.await(() -> new BonusTimeStore(MobivementApplication.getMobivementContext().getStorageProvider()
                .getSettingsStore()).getBonusSeconds() == 900);
    }

    @Test
    public void aRequestAnotherParentResolvedIsNotGrantedTwice() throws Exception {
        final CommandsFamily family = new CommandsFamily();
        CommandsFamily.playDevice(family.parent);
        final DeviceModel childDevice = new DeviceModel(family.childToken(), "Kid phone", 0, 1, null, 0, true, 0, 0, 0, 0, "", 0, 0);
        final MessengerChatActivity screen = Robolectric.buildActivity(MessengerChatActivity.class,
                MessengerChatActivity.createIntent(RuntimeEnvironment.getApplication(), childDevice)).setup().get();
        final MessengerChatFragment chat = (MessengerChatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.chat_list);
        PolicyServerHelper.waitFor(() -> chat.firebaseService.isSignedIn());

        final Map<String, Object> request = new HashMap<>();
        request.put("senderId", family.childToken());
        request.put("text", "Ten more minutes please");
        request.put("date", System.currentTimeMillis() / 1000);
        request.put("action", ServiceActions.extendTimeAction);
        request.put("commandId", "request-2");
        chat.firebaseService.getPersonalChatReference(family.parentToken(), family.childToken(), true).push().setValue(request);
        chat.firebaseService.getFamilyChatReference(true).child("_commandStatus_request-2").child("status").setValue("resolved");
        PolicyServerHelper.waitFor(() -> requestRow(chat.getListAdapter()) >= 0);

        final ListAdapter adapter = chat.getListAdapter();
        adapter.getView(requestRow(adapter), null, chat.getListView()).findViewById(R.id.message_primary_button).performClick();
        setTime();
        PolicyServerHelper.waitFor(() -> chat.currentRequest == null);

        assertEquals(0, family.childsQueue().size());
    }

    private static void setTime() {
        ShadowLooper.idleMainLooper();
        ParentHomeScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Set").performClick();
    }

    private static int requestRow(ListAdapter adapter) {
        if (adapter == null) {
            return -1;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ExtendTimeRequest) {
                return i;
            }
        }
        return -1;
    }
}
