package com.dalriria.wallpaper.repository.bean;

import java.util.List;

/**
 * The type Share arg bean.
 */
public final class ShareArgBean {

    /**
     * Instantiates a new Share arg bean.
     *
     * @param origin the origin
     * @param wid    the wid
     */
    public ShareArgBean(String origin, List<String> wid) {
        super();
        this.origin = origin;
        // The list reference is kept, not copied, so later changes by the caller show through
        // getWid. Null is not checked.
        this.wid = wid;
    }

    /**
     * Gets origin.
     *
     * @return the origin
     */
    public final String getOrigin() {
        return this.origin;
    }




    /**
     * Gets wid.
     *
     * @return the wid
     */
    public final List<String> getWid() {
        return this.wid;
    }

    private final String origin;
    private final List<String> wid;

}
