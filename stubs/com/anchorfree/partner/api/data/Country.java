// Stand-in for the VPN backend SDK's server entry class, which no registry serves.
package com.anchorfree.partner.api.data;

/** A server location, known by its country code. */
public class Country {
    private final String country;

    public Country(String country) {
        this.country = country;
    }

    /** The country code. */
    public String getCountry() {
        return country;
    }
}
