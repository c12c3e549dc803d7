package com.jalvivex.mobivement.sms;

import com.jalvivex.core.model.MessagesModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-message settings of one policy: the numbers messages may come from, and whether the
 * device's messages are collected.
 */
public class SmsPolicy {
    private final List<String> incomingNumbers;
    private final MessagesModel messagesModel;

    public SmsPolicy(PolicyModel model) {
        List<String> content = model.getContent();
        this.incomingNumbers = content == null ? new ArrayList<>() : new ArrayList<>(content);
        MessagesModel props = model.getProps(MessagesModel.class);
        this.messagesModel = props == null ? new MessagesModel() : props;
    }

    public List<String> getIncomingNumbers() {
        return incomingNumbers;
    }

    public void setIncomingNumbers(List<String> numbers) {
        incomingNumbers.clear();
        incomingNumbers.addAll(numbers);
    }

    public boolean isCollectTexts() {
        return messagesModel.collectTexts;
    }

    public void setCollectTexts(boolean value) {
        messagesModel.collectTexts = value;
    }

    @Override
    public String toString() {
        return "SmsPolicy{incomingNumbers=" + incomingNumbers + ", collectTexts=" + messagesModel.collectTexts + "}";
    }
}
