package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.command.ComponentRegistry;
import app.command.ResultCallback;

import com.jalvivex.core.model.ApplyPolicyRequestModel;
import com.jalvivex.core.model.CPolicyModel;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.core.model.LoginWizardModel;
import com.jalvivex.core.model.RegistrationModel;
import com.jalvivex.core.model.UpdateStatusModel;
import com.jalvivex.core.model.command.send.ServerCommandModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.StandInServerRule;

import command.ServiceCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's server services, as the component builds them, over HTTP to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RestServicesTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final ComponentRegistry remote = MobivementApplication.getMobivementContext().getRemoteServiceProvider();

    /** Waits for a call's result; a failure or an error fails the wait. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<ResultCallback<Object, Object>> call) throws Exception {
        CompletableFuture<Object> outcome = new CompletableFuture<>();
        call.accept(new ResultCallback<Object, Object>() {
            @Override
            public void onSuccess(Object result) {
                outcome.complete(result);
            }

            @Override
            public void onError(Object error) {
                outcome.completeExceptionally(new Exception(String.valueOf(error)));
            }

            @Override
            public void onFatal(Throwable throwable) {
                outcome.completeExceptionally(throwable);
            }
        });
        return (T) outcome.get(10, TimeUnit.SECONDS);
    }

    private DeviceStateModel registerParent() throws Exception {
        return await(cb -> remote.getTransport().register(
                new RegistrationModel("", "serial-p", "mum@example.org", "Mum", "secret", "Phone", 2, 0), cb));
    }

    /** The child's device logs in to the parent's account; null when the server refuses. */
    private DeviceStateModel loginChild(String password) throws Exception {
        CompletableFuture<DeviceStateModel> outcome = new CompletableFuture<>();
        remote.getTransport().login(new LoginWizardModel("mum@example.org", password, "serial-c", "Tablet", "", 1, 9, 0, 0),
                new ServiceCallback<DeviceStateModel, String>() {
                    @Override
                    public void onSuccess(DeviceStateModel result) {
                        outcome.complete(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        outcome.complete(null);
                    }

                    @Override
                    public void onFatal(Throwable throwable) {
                        outcome.completeExceptionally(throwable);
                    }
                });
        return outcome.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void accountsRegisterAndLogInAndAWrongPasswordIsRefused() throws Exception {
        assertEquals(2, registerParent().getStatus().getStatusId());
        assertEquals(1, loginChild("secret").getStatus().getStatusId());
        assertNull(loginChild("wrong"));
    }

    @Test
    public void aPolicySetByTheParentComesBackInTheChildsCheckIn() throws Exception {
        DeviceStateModel parent = registerParent();
        DeviceStateModel child = loginChild("secret");
        await(cb -> remote.getPolicySink().applyPolicy(new ApplyPolicyRequestModel<>(parent.getDeviceToken(),
                parent.getStatus().getApiToken(), child.getDeviceToken(), new CPolicyModel<>(10125, "{\"Limit\":60}")), cb));

        DeviceStatusModel status = await(cb -> remote.getDeviceSink().updateStatus(new UpdateStatusModel(child.getDeviceToken()), cb));

        assertNotNull(status.getPolicy(10125));
    }

    @Test
    public void aQueuedCommandReachesTheTargetsPollAndTheFamilyListsBothDevices() throws Exception {
        DeviceStateModel parent = registerParent();
        DeviceStateModel child = loginChild("secret");
        await(cb -> remote.getCommandSink().sendCommand(
                new ServerCommandModel(parent.getDeviceToken(), 7L, child.getDeviceToken(), 40, "{}"), cb));

        JSONObject commands = await(cb -> remote.getCommandSink().sendDeviceToken(new DeviceTokenModel(child.getDeviceToken()), cb));
        List<DeviceModel> devices = await(cb -> remote.getTokenSink().refreshToken(new DeviceTokenModel(parent.getDeviceToken()), cb));

        assertEquals(40, commands.getJSONArray("Commands").getJSONObject(0).getInt("Type"));
        List<String> tokens = new ArrayList<>();
        for (DeviceModel device : devices) {
            tokens.add(device.getDeviceToken());
        }
        assertEquals(2, tokens.size());
        assertTrue(tokens.contains(child.getDeviceToken()));
    }
}
