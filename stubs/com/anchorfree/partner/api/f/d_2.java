// Stand-in for the VPN backend SDK's server entry class, which no registry serves.
package com.anchorfree.partner.api.f;

/** A server location, known by its country code. */
public class d_2 {
    private final String country;

    public d_2(String country) {
        this.country = country;
    }

    /** The country code. */
    public String a() {
        return country;
    }
}
