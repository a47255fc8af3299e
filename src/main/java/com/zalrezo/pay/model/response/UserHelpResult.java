package com.zalrezo.pay.model.response;

/**
 * One help entry (field names are the reply's JSON keys).
 */
public class UserHelpResult {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
