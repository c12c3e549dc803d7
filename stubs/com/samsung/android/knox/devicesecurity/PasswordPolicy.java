// Stand-in for Samsung Knox's PasswordPolicy (Samsung Knox SDK, not served). Only the called
// members.
package com.samsung.android.knox.devicesecurity;

public class PasswordPolicy {
}
