/*
 * Two sends, one for a data report and one for identity data, each with a ResultCallback.
 */
package app.command;

import com.jalvivex.core.model.DataReportModel;
import com.jalvivex.core.model.IdentityModel;

public interface IdentitySink {
    void sendDataReport(DataReportModel model, ResultCallback callback);

    void sendIdentity(IdentityModel model, ResultCallback callback);
}
