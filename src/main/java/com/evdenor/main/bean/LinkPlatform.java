package com.evdenor.main.bean;

import java.io.Serializable;

/**
 * One "Follow us" platform: drawable id of its icon, string id of its name and string id of its
 * link.
 */
public class LinkPlatform implements Serializable {
    private static final long serialVersionUID = 1L;
    private int icon = 0;
    private int text = 0;
    private int link = 0;

    /**
     * The values are resource ids, fixed after construction; ActivityFollowUs resolves the link
     * with getString.
     */
    public LinkPlatform(int icon, int text, int link) {
        this.icon = icon;
        this.text = text;
        this.link = link;
    }

    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }

    public int getLink() {
        return link;
    }
}
