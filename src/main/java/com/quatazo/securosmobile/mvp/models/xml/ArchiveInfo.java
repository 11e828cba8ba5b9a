package com.quatazo.securosmobile.mvp.models.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One archive record interval; from and to as yyyy-MM-dd HH:mm:ss.
 */
@Root(name = "interval", strict = false)
public class ArchiveInfo {
    /**
     * Both attributes are required; an interval lacking either fails the parse.
     */
    @Attribute(name = "from")
    private String from;
    @Attribute(name = "to")
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
