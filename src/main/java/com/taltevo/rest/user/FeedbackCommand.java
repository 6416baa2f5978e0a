/*
 * Request bean for submitting feedback. It holds a feedback type, the target the feedback concerns
 * (id, type and an extra string parameter), contact text, a content category id, a subject and the
 * body. Fields are written only through setters and have no defaults, so any field left unset
 * stays null.
 */
package com.taltevo.rest.user;

public class FeedbackCommand {

    private Byte feedbackType;
    private Long targetId;
    /**
     * This is a Byte here, while the favorite and session commands use a String targetType, so
     * values do not carry across between them directly.
     */
    private Byte targetType;
    private String targetParam;
    private String contact;
    private Long contentCategory;
    private String subject;
    private String content;

    public void setFeedbackType(Byte feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public void setTargetParam(String targetParam) {
        this.targetParam = targetParam;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
