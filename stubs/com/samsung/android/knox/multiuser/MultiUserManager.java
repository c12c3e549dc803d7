// Stand-in for Samsung Knox's MultiUserManager (Samsung Knox SDK, not served). Only the called
// members.
package com.samsung.android.knox.multiuser;

public class MultiUserManager {
}
