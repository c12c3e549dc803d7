/*
 * Pending action kinds, each with an int code used by toInt and fromInt and a priority used to
 * order PendingAction.
 */
package com.jalvivex.core.model;

public enum PendingActionType {
    ELM_ACTIVATE_LICENSE(11, 1),
    ELM_INVALID_LICENSE(12, 1);
    private final int priority;


    private final int type;

    PendingActionType(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    /**
     * Reverse of toInt(). An unknown code such as 13 returns null.
     */
    public static PendingActionType fromInt(int type) {
        for (PendingActionType actionType : values()) {
            if(actionType.type == type){
                return actionType;
            }
        }
        return null;
    }

    public int getPriority() {
        return priority;
    }

    public int toInt() {
        return type;
    }
}
