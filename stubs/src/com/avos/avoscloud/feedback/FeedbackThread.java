// Stand-in for the LeanCloud feedback SDK's feedback thread: the contact is only kept.
package com.avos.avoscloud.feedback;

public class FeedbackThread {
    private String contact;

    FeedbackThread() {
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
