package com.nortalin.deathpig.model;

import java.io.Serializable;

/** A farming tip / news article; travels whole in extra "data". */
public class Information implements Serializable {
    private String title;
    private Long createdAt;
    private String img;
    private String content;

    public String getTitle() {
        return title;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
