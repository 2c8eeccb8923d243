/*
 * Has no setters, so the title and text stay as given to the constructor; CenterFragment lists
 * items by title.
 */
package com.cyvono.uojfwrg.model;

/**
 * One knowledge item: a title and its text.
 */
public class KnowledgeModel {
    private String title;
    private String content;

    public KnowledgeModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
