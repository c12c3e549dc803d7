/*
 * Turns a Throwable into a toast message and one network diagnostic log line. showErrorToast logs
 * the stack trace and, for a non-null error, calls logNetworkDiagnostics, which labels the cause
 * chain through describeErrorCause and adds the connection manager's network-state snapshot.
 * isConnectException walks the same chain to choose between a connection-error string and the
 * exception's own localized message. showError does the same with the application context.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import http.HttpStatusException;
import http.NetworkException;

public abstract class ErrorHandler {

    /**
     * Walks the cause chain from e inward and returns the label of the first link that matches a
     * known type. The types are tested in order on each link before moving to its cause, so a
     * ConnectException wrapping a SocketTimeoutException gives "connect_failed". When no link
     * matches, the result is the simple class name of the outermost exception.
     */
    private static String describeErrorCause(Throwable e) {
        Throwable t = e;
        if (t == null) {
            return "unknown";
        }
        for (Throwable cur = t; cur != null; cur = cur.getCause()) {
            if (cur instanceof SocketTimeoutException) {
                return "timeout";
            }
            if (cur instanceof UnknownHostException) {
                return "dns_unknown_host";
            }
            if (cur instanceof NoRouteToHostException) {
                return "no_route_to_host";
            }
            if (cur instanceof ConnectException) {
                return "connect_failed";
            }
            if (cur instanceof SSLException) {
                return "ssl_error";
            }
            if (cur instanceof HttpStatusException) {
                return "http_status_" + ((HttpStatusException) cur).getStatusCode().value();
            }
            if (cur instanceof NetworkException) {
                return "resource_access";
            }
        }
        return e.getClass().getSimpleName();
    }

    public static void logNetworkDiagnostics(String tag, Throwable error) {
        String reason = describeErrorCause(error);
        // Falls back to "snapshot=unavailable" when the application context or its connection
        // manager is null, so a diagnostic line is still written.
        String diag = MobivementApplication.getMobivementContext() != null
                && MobivementApplication.getMobivementContext().getInternetConnectionManager() != null
                ? MobivementApplication.getMobivementContext().getInternetConnectionManager().getNetworkState().describe()
                : "snapshot=unavailable";

        // TagLogger.logInfo forwards to the underlying logger's warning level.
        TagLogger.logInfo(tag, "Network diag ts=%d thread=%s reason=%s %s",
                System.currentTimeMillis(),
                Thread.currentThread().getName(),
                reason,
                diag);
    }

    public static void showErrorToast(Context context, Throwable error) {
        // Runs before the null check, so a null error is logged here as well.
        TagLogger.logErrorWithStack("Error", "", error);
        String message;
        if (error != null) {
            logNetworkDiagnostics("ErrorHandler", error);
            // Only unknown-host, connect and no-route failures anywhere in the chain get the
            // connection string. Timeouts and SSL errors fall through to their own message.
            if (isConnectException(error)) {
                message = context.getString(R.string.connection_error);
            } else {
                // A null or empty localized message falls back to the generic string.
                if (!TextUtils.isEmpty(error.getLocalizedMessage())) {
                    message = error.getLocalizedMessage();
                } else {
                    message = context.getString(R.string.something_went_wrong);
                }
            }
        } else {
            message = context.getString(R.string.something_went_wrong);
        }

        ToastUtils.makeToast(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Throwable e) {
        showErrorToast(MobivementApplication.getContext(), e);
    }

    /**
     * Checks the same chain as describeErrorCause, but only against these three types.
     */
    private static boolean isConnectException(Throwable e) {
        while (e != null) {
            if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }
}
