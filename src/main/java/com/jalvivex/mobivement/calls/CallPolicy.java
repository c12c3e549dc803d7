/*
 * Holds one call policy built from a PolicyModel: its number list, a subType bit mask, CallsModel
 * properties and an optional schedule. Each list entry is matched against a number by exact text,
 * then as a full regular expression, then by Android's loose phone number comparison. A literal
 * "<unknown>" entry matches calls that have no number.
 */
package com.jalvivex.mobivement.calls;

import android.telephony.PhoneNumberUtils;

import com.jalvivex.core.model.CallsModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.ScheduledPolicyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPolicy extends ScheduledPolicyModel {

    public List incomingNumbers = new ArrayList();
    private List outgoingNumbers;
    final boolean notifyUser;
    final boolean notifyServer;
    public final int subType;
    public final CallsModel callsModel;

    public CallPolicy(PolicyModel model) throws JSONException {
        this.subType = model.getSubType();
        this.outgoingNumbers = new ArrayList();
        // Both fields end up referring to the one list returned by getContent, so incoming and
        // outgoing matching read the same entries. The ArrayList created just above is replaced.
        this.incomingNumbers = outgoingNumbers = model.getContent();
        notifyUser = true;
        notifyServer = true;
        CallsModel props = model.getProps(CallsModel.class);
        // A missing CallsModel falls back to a default instance, so callsModel is never null. No
        // schedule is read in that case.
        this.callsModel = props == null ? new CallsModel() : props;
        if (props != null) {
            // Malformed properties JSON throws JSONException out of the constructor.
            // CallsManagementService.createCallPolicies logs such a policy and leaves it out.
            JSONObject propsJson = new JSONObject(model.getProperties());
            boolean containsKey = propsJson.has("Schedule");
            if (containsKey) {
                String schedule = propsJson.getString("Schedule");
                InitializeSchedule(schedule);
            }
        }
    }

    /**
     * An invalid pattern counts as no match. For example, the entry "+15551234" starts with a
     * dangling quantifier, so Pattern.compile throws and this returns false, leaving the
     * PhoneNumberUtils pass to compare it.
     */
    private static boolean matchesRegex(String number, String regex) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(number);
            return matcher.matches();
        } catch (PatternSyntaxException ex) {
            return false;
        }
    }

    private boolean hasUnknownIncoming()
    {
        return containsUnknownNumber(incomingNumbers);
    }

    private static boolean matchesNumber(String phoneNumber, List numbers) {
        if (phoneNumber == null) {
            return false;
        }

        // Every entry is tried for an exact or regex hit before the looser comparison pass starts.
        // The second loop runs only when no entry matched in one of those two ways.
        for (String number : (List<String>) numbers) {
            if (number.equals(phoneNumber)) {
                return true;
            }
            if (matchesRegex(phoneNumber, number)) {
                return true;
            }
        }
        for (String number : (List<String>) numbers) {
            if (phoneNumbersEqual(number, phoneNumber)) {
                return true;
            }
        }

        return false;
    }

    private boolean hasUnknownOutgoing()
    {
        return containsUnknownNumber(outgoingNumbers);
    }

    private static boolean containsUnknownNumber(final List numbers)
    {
        for (String number : (List<String>) numbers) {
            String unknownNumber = "<unknown>";
            if (unknownNumber.equals(number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any runtime exception raised by the comparison is treated as no match.
     */
    private static boolean phoneNumbersEqual(final String a, final String b)
    {
        try
        {
            return PhoneNumberUtils.compare(a, b);
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }

    public boolean matchesIncomingNumber(String number) {
        // && binds tighter than ||. A null number therefore matches only when the list holds
        // "<unknown>", because matchesNumber returns false for null.
        return number == null && hasUnknownIncoming() || matchesNumber(number, incomingNumbers);
    }

    public boolean matchesOutgoingNumber(String number) {
        return number == null && hasUnknownOutgoing() || matchesNumber(number, outgoingNumbers);
    }

    public boolean getObeyScreenTime() {
        return callsModel.obeyScreenTime;
    }

    public void setObeyScreenTime(boolean value) {
        callsModel.obeyScreenTime = value;
    }

    /**
     * subType is read as a bit mask. Example: subType 6 gives 6&1=0 and 6&2=2, so this method and
     * isFlagFourOnly both return true. Subtype 3 gives 3&1=1 and 3&2=2, so only hasFlagsOneAndTwo
     * is true.
     */
    public boolean isFlagTwoOnly() {
        return ((this.subType & 1) == 0) &&
                ((this.subType & 2) > 0);
    }

    public boolean isFlagFourOnly() {
        return ((this.subType & 1) == 0) &&
                ((this.subType & 4) > 0);
    }

    public boolean hasFlagsOneAndTwo() {
        return ((this.subType & 1) > 0) &&
                ((this.subType & 2) > 0);
    }

    public boolean hasFlagsOneAndFour() {
        return ((this.subType & 1) > 0) &&
                ((this.subType & 4) > 0);
    }

    public boolean isNotifyServer() {
        return notifyServer;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CallPolicy)) return false;
        final CallPolicy other = (CallPolicy) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain CallPolicy,
        // which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        if (this.subType != other.subType) return false;
        if (this.isNotifyServer() != other.isNotifyServer()) return false;
        if (this.isNotifyUser() != other.isNotifyUser()) return false;
        final Object this$callsModel = this.callsModel;
        final Object other$callsModel = other.callsModel;
        if (this$callsModel == null ? other$callsModel != null : !this$callsModel.equals(other$callsModel))
            return false;
        final Object this$IncomingNumbers = this.incomingNumbers;
        final Object other$IncomingNumbers = other.incomingNumbers;
        if (this$IncomingNumbers == null ? other$IncomingNumbers != null : !this$IncomingNumbers.equals(other$IncomingNumbers))
            return false;
        final Object this$outgoingNumbers = this.outgoingNumbers;
        final Object other$outgoingNumbers = other.outgoingNumbers;
        if (this$outgoingNumbers == null ? other$outgoingNumbers != null : !this$outgoingNumbers.equals(other$outgoingNumbers))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CallPolicy;
    }

    @Override
    public int hashCode() {
        // Mixes in the same fields that equals compares, using 59 as the multiplier, 79 or 97 for
        // true or false, and 43 for null. Equal policies therefore hash alike.
        int result = super.hashCode();
        result = result * 59 + this.subType;
        result = result * 59 + (this.isNotifyServer() ? 79 : 97);
        result = result * 59 + (this.isNotifyUser() ? 79 : 97);
        final Object $callsModel = this.callsModel;
        result = result * 59 + ($callsModel == null ? 43 : $callsModel.hashCode());
        final Object $IncomingNumbers = this.incomingNumbers;
        result = result * 59 + ($IncomingNumbers == null ? 43 : $IncomingNumbers.hashCode());
        final Object $outgoingNumbers = this.outgoingNumbers;
        result = result * 59 + ($outgoingNumbers == null ? 43 : $outgoingNumbers.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CallPolicy{" +
                "IncomingNumbers=" + incomingNumbers +
                ", outgoingNumbers=" + outgoingNumbers +
                ", subType=" + subType +
                ", notifyServer: " + notifyServer + "; " +
                "notifyUser: " + notifyUser + "; " +
                "}";
    }
}
